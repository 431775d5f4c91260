/*
 * Wraps one WebSocketClientG built on an OkHttpClient, which must be supplied through
 * initOkhttpClient before connect, and forwards every socket callback to a single
 * AbstractWebSocketHandleStub. The anonymous handler keeps two flags: isConnected follows the live
 * socket, turning true on open and false on close or failure, while hasConnected records an open
 * since the last disConnect. Each connect builds a fresh client but starts it only when a stub is
 * set. send and disConnect then act on the client from the latest connect.
 */
package com.lornelia.base.communication.websocketg.business;

import com.lornelia.base.communication.websocketg.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocketg.WebSocketClientG;
import com.lornelia.base.communication.websocketg.WebSocketClientWrapperG;
import com.lornelia.pelritec.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClientWrapperIpG {

    /**
     * Null until initOkhttpClient runs; connect throws IllegalStateException while it is null.
     */
    public OkHttpClient innerOkhttpClient;
    /**
     * Replaced by every connect and null before the first one.
     */
    public WebSocketClientG mWebSocketClientG;
    /**
     * connect status
     */
    public boolean isConnected = false;
    /**
     * Set on open and cleared only by disConnect, never by a close or a failure.
     */
    public boolean hasConnected;

    public static final WebSocketClientWrapperG INSTANCE = new WebSocketClientWrapperG();

    public void initOkhttpClient(OkHttpClient okhttpClient) {
        this.innerOkhttpClient = okhttpClient;
    }


    /**
     * Every callback is a no-op for the stub when none is registered, but close and failure still
     * clear isConnected.
     */
    public WebSocketClientG.WebSocketHandler mWebSocketHandler = new WebSocketClientG.WebSocketHandler() {
        @Override
        public void preParseOnOpen(WebSocket webSocket, Response response) {
            // Both flags are set only inside this check, so an open with no stub registered leaves
            // them unchanged.
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleConnect(webSocket, response);
                isConnected = true;
                hasConnected = true;
            }
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, String text) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, text);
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
            isConnected = false;
        }
    };

    public AbstractWebSocketHandleStub mWebSocketHandleStub;

    public void setWebSocketHandleStub(AbstractWebSocketHandleStub webSocketHandleStub) {
        this.mWebSocketHandleStub = webSocketHandleStub;
        // initListener runs each time a non-null stub is set. Passing null detaches the stub, so
        // callbacks are dropped and later connects build a client without starting it.
        if (mWebSocketHandleStub != null) {
            mWebSocketHandleStub.initListener();
        }
    }

    public AbstractWebSocketHandleStub getWebSocketHandleStub() {
        return mWebSocketHandleStub;
    }

    public void connect(String wssUrl) {
        if (innerOkhttpClient == null) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }
        mWebSocketClientG = new WebSocketClientG(innerOkhttpClient, wssUrl, mWebSocketHandler);
        // Without a stub the client is built but never started, so isConnected stays false.
        if (mWebSocketHandleStub != null) {
            mWebSocketClientG.connect();
        }
    }

    public boolean send(Object data) {
        GSLog.info("WebSocket ClientWrapper  send: " + data);
        // Requires a prior connect, since it calls the client built there. The boolean comes
        // straight from WebSocketClientG.send.
        return mWebSocketClientG.send(data);
    }


    /**
     * Clears both flags, even when no client exists yet.
     */
    public void disConnect() {
        if (mWebSocketClientG != null) {
            // The client reference is kept afterwards, so send still reaches this disconnected
            // client until the next connect replaces it.
            mWebSocketClientG.disConnect();
        }
        isConnected = false;
        hasConnected = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean hasConnected() {
        return hasConnected;
    }
}
