package com.quariza.cloudgames.community.callback;

/**
 * @Description: 回调
 */
public interface ConfirmCallback {
    /**
     * confirm
     */
    void onConfirm(String feedback);
}
