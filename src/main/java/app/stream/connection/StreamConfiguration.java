/*
 * Plain settings holder for a stream session: video size, refresh rate, bitrate, audio layout,
 * codec support and the target GameApp. StreamConnection copies width, height and refreshRate from
 * it into its ConnectionContext.
 */
package app.stream.connection;

import model.GameApp;

public final class StreamConfiguration {
    public int width;
    public int height;
    public int refreshRate;
    public boolean sops;
    public boolean enableAdaptiveResolution;
    public boolean playLocalAudio;
    public int maxPacketSize;
    public int remote;
    public int bitrate;
    public int audioChannelCount;
    public int audioChannelMask;
    public int audioConfiguration;

    public boolean supportsHevc;
    public GameApp app;

    @Override
    public final String toString() {
        // clientRefreshRateX100 and hevcBitratePercentageMultiplier always print 0 and enableHdr
        // always prints false, since no fields back them. The other fields print in a fixed order,
        // with app first, and a null app prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("StreamConfiguration{");
        sb.append("app=").append(this.app);
        sb.append(", width=").append(this.width);
        sb.append(", height=").append(this.height);
        sb.append(", refreshRate=").append(this.refreshRate);
        sb.append(", clientRefreshRateX100=").append("0");
        sb.append(", bitrate=").append(this.bitrate);
        sb.append(", sops=").append(this.sops);
        sb.append(", enableAdaptiveResolution=").append(this.enableAdaptiveResolution);
        sb.append(", playLocalAudio=").append(this.playLocalAudio);
        sb.append(", maxPacketSize=").append(this.maxPacketSize);
        sb.append(", remote=").append(this.remote);
        sb.append(", audioChannelMask=").append(this.audioChannelMask);
        sb.append(", audioChannelCount=").append(this.audioChannelCount);
        sb.append(", audioConfiguration=").append(this.audioConfiguration);
        sb.append(", supportsHevc=").append(this.supportsHevc);
        sb.append(", hevcBitratePercentageMultiplier=").append("0");
        sb.append(", enableHdr=").append(false);
        sb.append('}');
        return sb.toString();
    }
}
