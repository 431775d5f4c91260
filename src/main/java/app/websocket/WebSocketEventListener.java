/*
 * Declares the callbacks for a WebSocket's lifecycle: open, text and binary messages, closing,
 * closed and failure, each receiving the socket and event details.
 */
package app.websocket;

import okhttp3.internal.ws.g_2;
import okhttp3.n0_2;
import okhttp3.s0_2;

import okio.ByteString;

/**
 * onOpen receives an s0_2 socket while all later callbacks receive g_2, so implementers cannot
 * rely on one socket type across the calls.
 */
public interface WebSocketEventListener {
    /**
     * 连接成功
     *
     * @param webSocket WebSocket对象
     * @param response  Response对象
     */
    void onOpen(s0_2 webSocket,
                n0_2 response);

    /**
     * 收到String消息
     *
     * @param webSocket WebSocket对象
     * @param text      接收到的消息
     */
    void onTextMessage(g_2 webSocket,
                          String text);

    /**
     * 收到Binary消息（ByteString）
     *
     * @param webSocket WebSocket对象
     * @param bytes     接收到的消息
     */
    void onBinaryMessage(g_2 webSocket,
                            ByteString bytes);

    /**
     * Server 开始关闭连接
     *
     * @param webSocket WebSocket对象
     * @param code      关闭的代码
     * @param reason    关闭原因
     */
    void onClosing(g_2 webSocket,
                      int code, String reason);

    /**
     * Server 完全关闭连接
     *
     * @param webSocket WebSocket对象
     * @param code      关闭的代码
     * @param reason    关闭原因
     */
    void onClosed(g_2 webSocket,
                     int code, String reason);

    /**
     * 连接失败
     *
     * @param webSocket WebSocket对象
     * @param t         Throwable对象
     * @param response  Response对象(可以为空)
     */
    void onFailure2(g_2 webSocket,
                     Throwable t,
                     n0_2 response);
}
