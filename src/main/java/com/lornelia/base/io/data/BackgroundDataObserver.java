package com.lornelia.base.io.data;

import java.util.HashMap;

/**
 * Observer of push messages: preRefresh(code) announces a message of that type, refresh(code,
 * value) hands over its parsed payload (null when there is none).
 */
public interface BackgroundDataObserver {
    void preRefresh(int code);

    void refresh(int code, HashMap<String, Object> value);
}
