package com.quariza.cloudgames.community.callback;

/**
 * @Description: 回调
 */
public interface SimpleCallback {
    /**
     * callback
     */
    void callback();
}
