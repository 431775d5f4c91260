/*
 * Thin wrapper that owns a WebSocketClientImpl for one URL. connect creates a new impl and starts
 * it, send and close delegate to it, and a null impl stands for not connected.
 */
package websocket;

import com.lornelia.pelritec.core.utils.GSLog;

import app.websocket.WebSocketEventListener;

import okhttp3.OkHttpClient;

public class WebSocketClient {
    public final String url;
    public final WebSocketEventListener listener;
    public OkHttpClient client;
    public WebSocketClientImpl socketImpl;

    public WebSocketClient(OkHttpClient client, String url, WebSocketEventListener listener) {
        this.client = client;
        this.url = url;
        this.listener = listener;
    }

    public void connect() {
        int code = 0;
        Throwable t = null;
        try {
            socketImpl = new WebSocketClientImpl(client, listener);
            socketImpl.connect(url);
        } catch (Exception e) {
            // Any exception thrown while creating or starting the connection is reported to the
            // listener as a failure, with no socket and no response.
            code = 9;
            t = new Throwable(e);
        }
        if (code != 0) {
            listener.onFailure2(null, t, null);
        }
    }

    public void close() {
        if (socketImpl != null) {
            socketImpl.close();
            socketImpl = null;
        }
    }

    public boolean isConnected() {
        // True as soon as connect has created an impl, before the server has answered.
        return socketImpl != null;
    }

    public boolean send(Object msg) {
        if (socketImpl != null) {
            return socketImpl.send(msg);
        }
        GSLog.info("WebSocketClientSocket not connected");
        return false;
    }
}
