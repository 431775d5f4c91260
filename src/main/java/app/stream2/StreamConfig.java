/*
 * Holds the settings for one stream session, filled through the nested builder or by writing the
 * public fields directly. StreamConnection copies width, height and refresh rate into its context
 * when it is constructed. It reads the audio configuration and HEVC flag when it starts the native
 * bridge. The builder keeps the audio mask and channel count matching the audio configuration
 * code, but direct field writes do not.
 */
package app.stream2;

import apps.StreamApp;

public class StreamConfig {
    public StreamApp app = new StreamApp("Stream");
    public int width = 1280;
    public int height = 720;
    public int refreshRate = 60;
    /**
     * This field, hevcBitratePercentageMultiplier and enableHdr have no builder method, so they
     * change only through direct field writes.
     */
    public int clientRefreshRateX100;
    public int bitrate = 10000;
    public boolean sops = true;
    public boolean enableAdaptiveResolution = false;
    public boolean playLocalAudio;
    public int maxPacketSize = 1024;
    public int remote;
    /**
     * The default mask and count equal what audioConfiguration(0) sets, so a config that never
     * calls it is already in the stereo state.
     */
    public int audioChannelMask = 3;
    public int audioChannelCount = 2;
    /**
     * Stays 0 unless set, and getAudioConfiguration returns this code, not the mask or count.
     */
    public int audioConfiguration;
    public boolean supportsHevc = false;
    public int hevcBitratePercentageMultiplier;
    public boolean enableHdr;

    public StreamConfig() {
    }

    /**
     * A plain write with no range check, so zero or negative values are stored as given.
     */
    public void updateBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getAudioConfiguration() {
        return this.audioConfiguration;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isSupportsHevc() {
        return this.supportsHevc;
    }

    public int getRefreshRate() {
        return this.refreshRate;
    }

    @Override
    public String toString() {
        // Uses the label StreamConfiguration rather than the class name, and lists all seventeen
        // fields so a log line shows the full state.
        return "StreamConfiguration{app=" + this.app + ", width=" + this.width + ", height=" + this.height + ", refreshRate=" + this.refreshRate + ", clientRefreshRateX100=" + this.clientRefreshRateX100 + ", bitrate=" + this.bitrate + ", sops=" + this.sops + ", enableAdaptiveResolution=" + this.enableAdaptiveResolution + ", playLocalAudio=" + this.playLocalAudio + ", maxPacketSize=" + this.maxPacketSize + ", remote=" + this.remote + ", audioChannelMask=" + this.audioChannelMask + ", audioChannelCount=" + this.audioChannelCount + ", audioConfiguration=" + this.audioConfiguration + ", supportsHevc=" + this.supportsHevc + ", hevcBitratePercentageMultiplier=" + this.hevcBitratePercentageMultiplier + ", enableHdr=" + this.enableHdr + "}";
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Wraps the one StreamConfig created in the constructor. Each setter mutates it and returns
     * this for chaining, and build hands out that same instance, so setters called after build
     * keep changing the returned config.
     */
    public static class StreamConfigBuilder {
        public StreamConfig config;

        public StreamConfigBuilder() {
            this.config = new StreamConfig();
        }

        public app.stream2.StreamConfig.StreamConfigBuilder refreshRate(int refreshRate) {
            this.config.refreshRate = refreshRate;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder enableAdaptiveResolution(boolean enableAdaptiveResolution) {
            this.config.enableAdaptiveResolution = enableAdaptiveResolution;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder playLocalAudio(boolean playLocalAudio) {
            this.config.playLocalAudio = playLocalAudio;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder maxPacketSize(int maxPacketSize) {
            this.config.maxPacketSize = maxPacketSize;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder remote(int remote) {
            this.config.remote = remote;
            return this;
        }

        /**
         * Width and height are set together, with no aspect or range check.
         */
        public app.stream2.StreamConfig.StreamConfigBuilder resolution(int width, int height) {
            this.config.width = width;
            this.config.height = height;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder app(StreamApp app) {
            this.config.app = app;
            return this;
        }

        /**
         * Code 0 gives mask 3 with two channels and code 1 gives mask 252 with six, so the number
         * of set bits in the mask equals the channel count. Any other code throws before anything
         * is written, which leaves the config unchanged.
         */
        public app.stream2.StreamConfig.StreamConfigBuilder audioConfiguration(int audioConfiguration) {
            if (audioConfiguration == 0) {
                this.config.audioChannelMask = 3;
                this.config.audioChannelCount = 2;
            } else {
                if (audioConfiguration != 1) {
                    throw new IllegalArgumentException("Invalid audio configuration");
                }

                this.config.audioChannelMask = 252;
                this.config.audioChannelCount = 6;
            }

            this.config.audioConfiguration = audioConfiguration;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder bitrate(int bitrate) {
            this.config.bitrate = bitrate;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder sops(boolean sops) {
            this.config.sops = sops;
            return this;
        }

        public app.stream2.StreamConfig.StreamConfigBuilder supportsHevc(boolean supportsHevc) {
            this.config.supportsHevc = supportsHevc;
            return this;
        }

        /**
         * Returns the live config rather than a copy, so the builder and the caller share it.
         */
        public StreamConfig build() {
            return this.config;
        }
    }
}
