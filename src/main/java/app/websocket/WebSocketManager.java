/*
 * Holds a single shared instance of the WebSocket client, messaging handler, business callback
 * stub, active flag and callback. Every field is public, mutable and unsynchronized.
 */
package app.websocket;

import com.lornelia.pelritec.core.websocket.CloudPcWebsocketHandleStub;
import com.google.android.material.navigation.l_2;

import okhttp3.OkHttpClient;

import websocket.WebSocketClient;

public final class WebSocketManager {
    public static final WebSocketManager INSTANCE = new WebSocketManager();

    public OkHttpClient webSocketClient;

    public WebSocketClient messagingHandler;

    // 业务层 回调
    public CloudPcWebsocketHandleStub handleStub;

    // 执行状态
    public boolean isActive = false;

    public final l_2 callback = new l_2(this, 23);

}
