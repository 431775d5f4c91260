/*
 * Mutable holder with public fields for one connection: server address, stream configuration,
 * listener, Android context, session identifiers and the ports, size, frame rate, bitrate and HDR
 * values settled for the stream.
 */
package com.lornelia.games.communication.dlstream;

import android.content.Context;

public class ConnectionContext {
    public short clientVersion = 0x1a;

    public String serverAddress;

    public int rtspTcpPort;
    public StreamConfiguration streamConfig;
    public NvConnectionListener connListener;

    public Context context;

    public String sessionId;

    public int negotiateVideoPort, negotiateAudioPort, negotiateControlPort;
    public int negotiateMousePort, negotiateTestNetDelayPort;
    public int negotiatedWidth, negotiatedHeight, negotiatedFps;
    public int negotiatedBitrate;

    public int videoCapabilities;
    public int appId;
    public boolean negotiateHdr;

    // Session key
    public String sessionKey;

    // Test Net Delay
    public boolean isLoadingFinsh;
    public boolean isEnableTestNetDelay;

    /**
     * Only the context is set here, so every other field keeps its Java default (null, 0 or false)
     * until assigned.
     */
    public ConnectionContext(Context context) {
        this.context = context;
    }


}
