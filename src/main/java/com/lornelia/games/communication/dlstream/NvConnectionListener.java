package com.lornelia.games.communication.dlstream;

/**
 * Callbacks from NvConnection and the native bridge about connection state, stream statistics and
 * cursor updates.
 */
public interface NvConnectionListener {
// 连接事件监听，进行对应的逻辑处理

    /**
     * connectionTerminated - failure or termination of stream.
     * @param errorCode error code
     */
    void connectionTerminated(int errorCode);

    /**
     * connectionStarted - connection to the video server succeeded,
     * streaming will begin.
     */
    void connectionStarted();

    /**
     * requestIdr - video render needs a key frame.
     */
    void requestIdr();

    /**
     * notifyNetworkDelay - average network delay.
     * @param networkDelay network delay.
     */
    void notifyNetworkDelay(int networkDelay);

    /**
     * notifyPacketLossRate - lost packet rate in video stream.
     * @param lossRate packet loss rate.
     */
    void notifyPacketLossRate(float lossRate);

    /**
     * notifyRealFps - actual FPS in client.
     * @param fps actual FPS
     */
    void notifyRealFps(int fps);

    /**
     *
     * @param action action
     * @param data 数据
     */
    void notifyMessage(int action, int data);

    /**
     * notifyMouseCursor - send mouse
     * @param cursorImage  mouse cursor image
     * @param width the width of image
     * @param height the height of image
     * @param hotX hotspot x of the cursor
     * @param hotY hotspot y of the cursor
     */
    void notifyMouseCursor(byte[] cursorImage, int width, int height, int hotX, int hotY);

    /**
     * 对话框消息。
     * @param message 消息内容
     */
    void displayMessage(String message);

    /**
     * NvConnection.reconnect calls this right after connectionTerminated with the same failure.
     */
    void reconnect();

    /**
     * Called with portFlags 0 when waiting for the connection permit is interrupted; native setup
     * is then skipped.
     */
    void stageFailed(String stage, int portFlags);

    void setClientId(int clientId);
    void multiPTask(String json);

    /**
     * Forwarded unchanged from the RTSP connection's stage reports.
     */
    void onStage(String stage, int portFlags, int errorCode);
}
