/*
 * Declares the callbacks for a WebSocket's lifecycle: open, text and binary messages, closing,
 * closed and failure, each receiving the socket and event details.
 */
package app.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;


public interface WebSocketEventListener {
    /**
     * 连接成功
     *
     * @param webSocket WebSocket对象
     * @param response  Response对象
     */
    void onOpen(WebSocket webSocket,
                Response response);

    /**
     * 收到String消息
     *
     * @param webSocket WebSocket对象
     * @param text      接收到的消息
     */
    void onTextMessage(WebSocket webSocket,
                          String text);

    /**
     * 收到Binary消息（ByteString）
     *
     * @param webSocket WebSocket对象
     * @param bytes     接收到的消息
     */
    void onBinaryMessage(WebSocket webSocket,
                            ByteString bytes);

    /**
     * Server 开始关闭连接
     *
     * @param webSocket WebSocket对象
     * @param code      关闭的代码
     * @param reason    关闭原因
     */
    void onClosing(WebSocket webSocket,
                      int code, String reason);

    /**
     * Server 完全关闭连接
     *
     * @param webSocket WebSocket对象
     * @param code      关闭的代码
     * @param reason    关闭原因
     */
    void onClosed(WebSocket webSocket,
                     int code, String reason);

    /**
     * 连接失败
     *
     * @param webSocket WebSocket对象
     * @param t         Throwable对象
     * @param response  Response对象(可以为空)
     */
    void onFailure2(WebSocket webSocket,
                     Throwable t,
                     Response response);
}
