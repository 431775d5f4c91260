package com.quariza.cloudgames.community.callback;

/**
 * @Description: 回调
 */
public interface CommonConfirmCallback {
    /**
     * left
     */
    void onLeft();

    /**
     * right
     */
    void onRight();
}
