/*
 * Holds one process-wide connection and bridges its events to a swappable
 * AbstractWebSocketHandleStub. The expected order is initOkhttpClient, then
 * setWebSocketHandleStub, then connect(url). Each connect closes any previous client and builds a
 * new WebSocketClientG wired to mWebSocketHandler, which forwards every event to the stub and
 * keeps isConnected and hasConnected in step.
 */
package com.lornelia.base.communication.websocketg;

import com.lornelia.pelritec.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClientWrapperG {
    public OkHttpClient innerOkhttpClient;
    public AbstractWebSocketHandleStub mWebSocketHandleStub;
    public WebSocketClientG mWebSocketClientG;
    public boolean isConnected = false;
    /**
     * Static, unlike isConnected; it is set on a successful open and cleared only by disConnect.
     */
    public static boolean hasConnected = false;

    public final static WebSocketClientWrapperG INSTANCE = new WebSocketClientWrapperG();

    public static WebSocketClientWrapperG getInstance() {
        return INSTANCE;
    }

    public void initOkhttpClient(OkHttpClient client) {
        innerOkhttpClient = client;
    }

    public void setWebSocketHandleStub(AbstractWebSocketHandleStub stub) {
        mWebSocketHandleStub = stub;
        if (stub != null) {
            // Creates the stub's listener adapters before any event can reach it.
            mWebSocketHandleStub.initListener();
        }
    }

    public AbstractWebSocketHandleStub getWebSocketHandleStub() {
        return mWebSocketHandleStub;
    }

    /**
     * 连接远端websocket
     *
     * @param url websocket
     */
    public void connect(String url) {
        if (innerOkhttpClient == null) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }
        if (mWebSocketClientG != null) {
            mWebSocketClientG.disConnect();
        }
        mWebSocketClientG = new WebSocketClientG(innerOkhttpClient, url, mWebSocketHandler);
        // Without a stub, the client is stored but never connected, so send returns false and
        // isSocketExist stays false.
        if (mWebSocketHandleStub != null) {
            mWebSocketClientG.connect();
        }
    }

    /**
     * 发送消息
     *
     * @param msg String or ByteString
     */
    public boolean send(Object msg) {
        GSLog.info("WebSocket ClientWrapper  send: " + msg);
        if (mWebSocketClientG != null) {
            return mWebSocketClientG.send(msg);
        }
        return false;
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        if (mWebSocketClientG != null) {
            mWebSocketClientG.disConnect();
        }
        isConnected = false;
        hasConnected = false;
    }

    public boolean isSocketExist() {
        return mWebSocketClientG != null && mWebSocketClientG.isSocketExist();
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    /**
     * Every callback skips the stub when none is set; isConnected still drops on close and
     * failure, but only rises on open when a stub is present.
     */
    public WebSocketClientG.WebSocketHandler mWebSocketHandler = new WebSocketClientG.WebSocketHandler() {


        @Override
        public void preParseOnOpen(WebSocket webSocket, Response response) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleConnect(webSocket, response);
                isConnected = true;
                hasConnected = true;
            }
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, String msg) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, msg);
            }
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, ByteString bytes) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, bytes);
            }
        }

        @Override
        public void preParseOnClosing(WebSocket webSocket, int code, String reason) {
            // Both closing and closed pass through handleCloseInfo, so a close that reports both
            // reaches the stub's close task twice.
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }
        }

        @Override
        public void preParseOnClosed(WebSocket webSocket, int code, String reason) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }
            isConnected = false;

        }

        @Override
        public void preParseOnFailure(WebSocket webSocket, Throwable t, Response response) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleFailure(webSocket, t, response);
            }
            // A failure raised in WebSocketClientG.connect also arrives here, with a null socket
            // and response.
            isConnected = false;

        }
    };


}
