/*
 * Reports when the app moves to the foreground or the background.
 */
package com.quariza.cloudgames.community.components.callback;

/**
 * 描述：监听应用程序的前后台状态
 */
public interface OnAppStatusChangedCallback {

    void onForeground();

    void onBackground();
}
