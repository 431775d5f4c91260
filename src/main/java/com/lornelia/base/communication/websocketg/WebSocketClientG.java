/*
 * Owns one connection attempt for a fixed client, URL and handler. connect builds a
 * WebSocketClientImpG and opens it, send forwards to it, and disConnect closes and drops it.
 * Errors thrown while starting the connection reach the handler as a failure with a null socket
 * and response.
 */
package com.lornelia.base.communication.websocketg;

import com.lornelia.pelritec.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClientG {
    public OkHttpClient mOkhttpClient;
    public final String mUrl;

    public final WebSocketHandler mWebSocketHandler;
    public WebSocketClientImpG mSocket;


    public interface WebSocketHandler {
        void preParseOnOpen(WebSocket webSocket, Response response);

        void preParseOnMessage(WebSocket webSocket, String text);

        void preParseOnMessage(WebSocket webSocket, ByteString bytes);

        void preParseOnClosing(WebSocket webSocket, int code, String reason);

        void preParseOnClosed(WebSocket webSocket, int code, String reason);

        void preParseOnFailure(WebSocket webSocket, Throwable t, Response response);

    }

    public WebSocketClientG(OkHttpClient client, String url, WebSocketHandler webSocketHandler) {
        this.mOkhttpClient = client;
        this.mUrl = url;
        this.mWebSocketHandler = webSocketHandler;
    }


    public void connect() {
        // code is only a flag: any nonzero value triggers the failure callback, which carries the
        // wrapped exception and not the code.
        int code = 0;
        Throwable cause = null;
        try {
            mSocket = new WebSocketClientImpG(mOkhttpClient, mWebSocketHandler);
            mSocket.connect(mUrl);
        } catch (Exception e) {
            code = 9;
            cause = new Throwable(e);
        }
        if (code != 0) {
            mWebSocketHandler.preParseOnFailure(null, cause, null);
        }
    }

    public void disConnect() {
        if (mSocket != null) {
            mSocket.closeBySelf();
            // Dropping the reference makes send return false and isSocketExist report false, even
            // while the close handshake is still running.
            mSocket = null;
        }
    }

    public boolean isSocketExist() {
        return mSocket != null;
    }

    public boolean send(Object msg) {
        if (mSocket != null) {
            return mSocket.sendObject(msg);
        }
        GSLog.info("WebSocketClientSocket not connected");
        return false;
    }
}
