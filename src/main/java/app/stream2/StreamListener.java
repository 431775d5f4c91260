/*
 * Callback set that StreamConnection forwards RTSP status, server messages, bitrate changes and
 * errors to. onTerminated receives 2000 when the host lookup or the connect fails.
 */
package app.stream2;

public interface StreamListener {
    void onStatusChanged(String tokent, int code, int muid);

    void onStatusCode(int msgId);

    void onMessage(String msg);

    void onReady();

    void onStarted();

    void onQuality(int qulity);

    void onDataReceived(byte[] data, int length, int type, int packageLossPrevCount, int packageLossCount);

    void onTerminated(int errorCode);

    void onLatencyChanged(int latency);

    void onError(String errorMsg);

    void onAlert(String alertMsg, int msgId);

    void onSpeedChanged(float speed);

    void notifyMessage(int msgId, int param);

    void onReconnecting();
}
