package app.helper;

import app.stream2.StreamListener;

/**
 * 串流回调接口，沿用 StreamListener
 */
public interface StreamCallback extends StreamListener {
}
