/*
 * Keeps one shared holder that owns a single WebSocketClient connection and forwards its events to
 * a registered WebSocketHandler. setOkHttpClient must be called before connect, which closes any
 * previous connection, creates a new one and opens it only when a handler is set. The listener
 * relays open, message, closing, closed and failure events to the handler and maintains the
 * connected flag: open sets it, but only with a handler present; failure, close and disconnect
 * clear it. send and isSocketOpen consult the current connection and return false when there is
 * none.
 */
package websocket;

import com.lornelia.pelritec.core.utils.GSLog;

import app.websocket.WebSocketEventListener;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClient2 {

    /**
     * Created eagerly; getInstance returns this single object.
     */
    public static final WebSocketClient2 instance = new WebSocketClient2();
    public WebSocketClient connection;
    public OkHttpClient okHttpClient;
    public WebSocketHandler presenter;

    /**
     * Tracked from listener events, separately from isSocketOpen, which asks the connection
     * itself.
     */
    public boolean connected = false;

    /**
     * Handle the connection of a WebSocket
     */
    public WebSocketEventListener listener = new WebSocketEventListener() {

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            if (presenter != null) {
                presenter.handleCloseInfo(socket,code,reason);
            }
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // The flag is set only when a handler receives the open event.
            if (presenter != null) {
                presenter.handleConnect(socket, response);
                connected = true;
                isconnect(true);
                new StringBuilder().append("isconnect0 = ").append(connected);
            }
        }

        @Override
        public void onBinaryMessage(WebSocket socket, ByteString bytes) {
            if (presenter != null) {
                presenter.handleMessage(socket, bytes);
            }
        }

        @Override
        public void onFailure2(WebSocket socket, Throwable throwable, Response response) {
            if (presenter != null) {
                presenter.handleFailure(socket, throwable, response);
            }
            // Cleared whether or not a handler is registered.
            connected = false;
            new StringBuilder().append("isconnect2 = ").append(connected);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (presenter != null) {
                presenter.handleCloseInfo(socket,code,reason);
            }
            connected = false;
            new StringBuilder().append("isconnect1 = ").append(connected);
        }

        @Override
        public void onTextMessage(WebSocket socket, String text) {
            if (presenter != null) {
                presenter.handleMessage(socket, text);
            }
        }
    };

    public static WebSocketClient2 getInstance() {
        return instance;
    }

    /**
     * Establish a WebSocketClient Connection
     */
    public void connect(String url) {
        // connect fails fast when setOkHttpClient was never called.
        if (null == okHttpClient) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }

        // The old connection is closed before being replaced, so only one is kept.
        if (null != connection) {
            connection.close();
        }
        connection = new WebSocketClient(okHttpClient, url, listener);
        // Without a handler, the new connection is created but not opened.
        if (null != presenter) {
            connection.connect();
        }
    }

    public void disconnect() {
        if (null != connection) {
            connection.close();
        }
        // Cleared even when no connection exists.
        connected = false;
        new StringBuilder().append("isconnect3 = ").append(connected);
    }

    public WebSocketHandler getPresenter() {
        return presenter;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public boolean isConnected(){
        new StringBuilder().append("isconnect4 = ").append(connected);
        return connected;
    }

    public boolean isSocketOpen() {
        return null != connection && connection.isConnected();
    }

    /**
     * Method to send a WebSocketClient message
     */
    public boolean send(Object message) {
        GSLog.info("WebSocket ClientWrapper  send: " + message);
        // Logs first, then returns false with no connection, otherwise the connection's own
        // result.
        return null != connection && connection.send(message);
    }

    /**
     * Passing null detaches the handler, after which all events are dropped; a non-null handler
     * has initListener called at once.
     */
    public void setPresenter(WebSocketHandler presenter) {
        this.presenter = presenter;
        if (this.presenter != null) {
            this.presenter.initListener();
        }
    }

    public static boolean isconnect(boolean isconnect) {
        return isconnect;
    }
}
