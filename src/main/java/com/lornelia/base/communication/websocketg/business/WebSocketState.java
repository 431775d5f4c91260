/*
 * Groups websocket connection state in public mutable fields with no locking. keepAliveEnabled is
 * static and so shared by every instance, while manualClose belongs to each instance.
 */
package com.lornelia.base.communication.websocketg.business;

import app.adapter.CallbackAdapter;

import com.google.firebase.messaging.m_2;

import okhttp3.g0_2;

import startup.StartupHook;

public final class WebSocketState {
    /**
     * 心跳包发送开关。
     */
    public static boolean keepAliveEnabled;

    public g0_2 client;
    public WebSocketHandler socket;
    public m_2 messaging;
    public CallbackAdapter listener;
    /**
     * 为 true 时，HTTP 错误状态下不再重连
     */
    public boolean manualClose;

    static {
        new StartupHook();
    }
}
