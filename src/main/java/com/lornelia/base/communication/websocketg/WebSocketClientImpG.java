/*
 * Opens one OkHttp web socket and forwards its listener callbacks to a
 * WebSocketClientG.WebSocketHandler, updating mReadyState on open, closing, closed and failure.
 * connect creates the listener and the socket, closeBySelf starts a normal close, and sendObject
 * enqueues text or binary frames. The callbacks arrive on OkHttp's threads, so the handler code
 * runs there.
 */
package com.lornelia.base.communication.websocketg;

import com.lornelia.pelritec.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClientImpG {

    public final OkHttpClient mClient;
    /**
     * Optional; when set, connect reuses it with the URL replaced, so any headers it carries go on
     * the upgrade request.
     */
    public Request.Builder mRequestBuilder;

    public IWebSocketClientG.ReadyState mReadyState = IWebSocketClientG.ReadyState.CLOSED;

    public WebSocket mWebSocket;
    public WebSocketListener mWebSocketListener;
    public WebSocketClientG.WebSocketHandler mWebSocketHandler;

    public WebSocketClientImpG(OkHttpClient client, WebSocketClientG.WebSocketHandler webSocketHandler) {
        this.mClient = client;
        this.mWebSocketHandler = webSocketHandler;
    }


    public class WebSocketListenerWrapper extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            GSLog.info("WebSocketClientImp webSocket: onOpen: " + response);
            // Replaces the socket returned by newWebSocket with the callback's instance before the
            // handler runs.
            mWebSocket = webSocket;
            mReadyState = IWebSocketClientG.ReadyState.OPEN;
            mWebSocketHandler.preParseOnOpen(webSocket, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            GSLog.info("WebSocketClientImp webSocket: onMessage bytes: " + bytes);
            mWebSocketHandler.preParseOnMessage(webSocket, bytes);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            GSLog.info("WebSocketClientImp webSocket: onMessage text: " + text);
            mWebSocketHandler.preParseOnMessage(webSocket, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            GSLog.info("WebSocketClientImp webSocket: onClosing reason: " + reason);
            mReadyState = IWebSocketClientG.ReadyState.CLOSING;
            mWebSocketHandler.preParseOnClosing(webSocket, code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            GSLog.info("WebSocketClientImp webSocket: onClosed reason: " + reason);
            mReadyState = IWebSocketClientG.ReadyState.CLOSED;
            mWebSocketHandler.preParseOnClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // The state is set and the handler notified before the log line is built; a null
            // Throwable logs an empty message.
            mReadyState = IWebSocketClientG.ReadyState.CLOSED;
            mWebSocketHandler.preParseOnFailure(webSocket, t, response);
            String msg = (t == null) ? "" : " " + t.getMessage();
            GSLog.warning("WebSocketClientImp webSocket: onFailure response: " + response + " message: " + msg);
        }
    }

    /**
     * <p>Connect to the remote websocket specified by {@code url}.</p>
     */
    public void connect(String url) {
        // A new listener on each call, each one writing back into this instance's fields.
        mWebSocketListener = new WebSocketListenerWrapper();
        if (mRequestBuilder == null) {
            mWebSocket = mClient.newWebSocket(
                    new Request.Builder().url(url).build(), mWebSocketListener);
        } else {
            mWebSocket = mClient.newWebSocket(
                    mRequestBuilder.url(url).build(), mWebSocketListener);
        }
        // Set after newWebSocket returns; the open or failure callbacks later move it to OPEN or
        // CLOSED.
        mReadyState = IWebSocketClientG.ReadyState.CONNECTING;
    }


    public boolean closeBySelf() {
        // 1000 is the normal-closure status. OkHttp's close returns false when the socket is
        // already closing or closed, and false is also returned when there is no socket.
        return mWebSocket != null && mWebSocket.close(1000, "Anormalclosure");
    }

    public boolean sendObject(Object msg) {
        // OkHttp's send returns false when the frame cannot be enqueued, for example after close.
        // Anything other than String or ByteString, null included, throws even when no socket
        // exists.
        if (msg instanceof String) {
            return mWebSocket != null && mWebSocket.send((String) msg);
        } else if (msg instanceof ByteString) {
            return mWebSocket != null && mWebSocket.send((ByteString) msg);
        } else {
            throw new IllegalArgumentException("OkhttpWebSocketClient can only send String or ByteString");
        }
    }

}
