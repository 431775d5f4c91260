/*
 * Groups websocket connection state in public mutable fields with no locking. keepAliveEnabled is
 * static and so shared by every instance, while manualClose belongs to each instance.
 */
package com.lornelia.base.communication.websocketg.business;

import app.adapter.CallbackAdapter;

import okhttp3.OkHttpClient;

import startup.StartupHook;

import websocket.WebSocketClient;

public final class WebSocketState {
    /**
     * 心跳包发送开关。
     */
    public static boolean keepAliveEnabled;
    /**
     * Set when a socket opens, cleared when the handler closes it; shared by every instance.
     */
    public static boolean hasConnected;

    public OkHttpClient client;
    public WebSocketHandler socket;
    public WebSocketClient messaging;
    public CallbackAdapter listener;
    /**
     * 为 true 时，HTTP 错误状态下不再重连
     */
    public boolean manualClose;

    static {
        new StartupHook();
    }
}
