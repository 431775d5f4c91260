/*
 * Drives an OkHttp WebSocket and relays its lifecycle to a WebSocketEventListener. connect
 * registers an inner listener and starts the socket. OkHttp then calls that listener, which
 * records the live socket and a ready state before forwarding each event to the callback. close
 * and send act on whichever socket is held at that moment.
 */
package websocket;

import com.lornelia.base.communication.websocketg.IWebSocketClientG;
import app.websocket.WebSocketEventListener;
import com.lornelia.pelritec.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClientImpl {

    public final OkHttpClient client;
    public WebSocketEventListener callback;
    public WebSocket webSocket;
    /**
     * Null until the inner listener's first event sets it.
     */
    public IWebSocketClientG.ReadyState readyState;
    public WebSocketListener listener;
    /**
     * Optional request template; when it is set, connect reuses it and only replaces the URL, so
     * headers added to it go on each connection.
     */
    public Request.Builder requestBuilder;

    public class WebSocketClientImplListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            GSLog.info("WebSocketClientImp webSocket: onOpen: " + response);
            // Points the field at the socket OkHttp reports as open.
            WebSocketClientImpl.this.webSocket = webSocket;
            readyState = IWebSocketClientG.ReadyState.OPEN;
            callback.onOpen(webSocket, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            GSLog.info("WebSocketClientImp webSocket: onMessage text: " + text);
            callback.onTextMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            GSLog.info("WebSocketClientImp webSocket: onMessage bytes: " + bytes);
            callback.onBinaryMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            GSLog.info("WebSocketClientImp webSocket: onClosing reason: " + reason);
            readyState = IWebSocketClientG.ReadyState.CLOSING;
            callback.onClosing(webSocket, code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            GSLog.info("WebSocketClientImp webSocket: onClosed reason: " + reason);
            readyState = IWebSocketClientG.ReadyState.CLOSED;
            callback.onClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            readyState = IWebSocketClientG.ReadyState.CLOSED;
            // The callback runs before the failure is logged, and readyState is already CLOSED
            // when it runs.
            callback.onFailure2(webSocket, t, response);
            String msg = (t == null ? "" : " " + t.getMessage());
            GSLog.warning("WebSocketClientImp webSocket: onFailure response: " + response + " message: " + msg);
        }
    }

    public WebSocketClientImpl(OkHttpClient client, WebSocketEventListener callback) {
        IWebSocketClientG.ReadyState state = IWebSocketClientG.ReadyState.CLOSED;
        this.client = client;
        this.callback = callback;
    }

    public void connect(String url) {
        // A new listener is made on each connect, bound to this instance's fields.
        listener = new WebSocketClientImplListener();
        if (requestBuilder == null) {
            // newWebSocket returns at once; the handshake result arrives later through the
            // listener.
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), listener);
        } else {
            webSocket = client.newWebSocket(requestBuilder.url(url).build(), listener);
        }
        IWebSocketClientG.ReadyState state = IWebSocketClientG.ReadyState.CONNECTING;
    }

    public boolean close() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code; the result is false when nothing was
            // connected or OkHttp refuses the close.
            return webSocket.close(1000, "Anormalclosure");
        }
        return false;
    }

    public boolean send(Object msg) {
        boolean isSuccess;
        if (msg instanceof String) {
            // A null socket gives false rather than an exception.
            isSuccess = webSocket != null && webSocket.send((String) msg);
        } else if (msg instanceof ByteString) {
            isSuccess = webSocket != null && webSocket.send((ByteString) msg);
        } else {
            // Any other type, including null, throws instead of returning false.
            throw new IllegalArgumentException("OkhttpWebSocketClient can only send String or ByteString");
        }
        return isSuccess;
    }
}
