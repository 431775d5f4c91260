/*
 * Holds the stream settings as plain fields that only the nested Builder can fill, because the
 * constructor is private. Each Builder setter writes one or two fields of the single instance the
 * builder owns and returns the builder, so calls can be chained in any order before build(). After
 * that, setBitrate is the only way to change a value, and every getter just returns its field. Any
 * setting that is never given keeps Java's default of 0, false or a null app.
 */
package com.lornelia.games.communication.dlstream;

import com.lornelia.games.communication.dlstream.http.NvApp;

/**
 * The settings a stream is negotiated and started with: resolution, frame rate, bitrate (bps),
 * packet size, audio configuration, HEVC support, the input model and the app that streams.
 * Built with {@link Builder}; the bitrate can be changed afterwards.
 */
public class StreamConfiguration {
    private NvApp app;
    private int width;
    private int height;
    private int refreshRate;
    /**
     * This is the only field with a public setter on the built object; every other field is set
     * only through the Builder.
     */
    private int bitrate;
    private boolean sops;
    private boolean enableAdaptiveResolution;
    private boolean playLocalAudio;
    private int maxPacketSize;
    private int remote;
    private int model;
    private boolean supportsHevc;
    private int audioConfiguration;

    /**
     * Private, so instances come only from Builder, which writes the fields directly.
     */
    private StreamConfiguration() {
    }

    public NvApp getApp() {
        return app;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Changes the bitrate in place, so every holder of this same instance sees the new value.
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean getSops() {
        return sops;
    }

    public boolean getAdaptiveResolutionEnabled() {
        return enableAdaptiveResolution;
    }

    public boolean getPlayLocalAudio() {
        return playLocalAudio;
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public int getRemote() {
        return remote;
    }

    public int getModel() {
        return model;
    }

    public boolean getHevcSupported() {
        return supportsHevc;
    }

    public int getAudioConfiguration() {
        return audioConfiguration;
    }

    @Override
    public String toString() {
        // Lists every field; app is printed through NvApp.toString, or as null when setApp was
        // never called.
        return "StreamConfiguration{app=" + app + ", width=" + width + ", height=" + height
                + ", refreshRate=" + refreshRate + ", bitrate=" + bitrate + ", sops=" + sops
                + ", enableAdaptiveResolution=" + enableAdaptiveResolution + ", playLocalAudio=" + playLocalAudio
                + ", maxPacketSize=" + maxPacketSize + ", remote=" + remote + ", model=" + model
                + ", supportsHevc=" + supportsHevc + ", audioConfiguration=" + audioConfiguration + '}';
    }

    public static class Builder {
        /**
         * The one instance this builder fills; it exists as soon as the builder does, so setters
         * may run in any order and repeated calls keep the last value.
         */
        private final StreamConfiguration config = new StreamConfiguration();

        public Builder setApp(NvApp app) {
            config.app = app;
            return this;
        }

        /**
         * Width and height are set together; there is no way to set only one of them.
         */
        public Builder setResolution(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setRefreshRate(int refreshRate) {
            config.refreshRate = refreshRate;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            config.bitrate = bitrate;
            return this;
        }

        public Builder setEnableSops(boolean enable) {
            config.sops = enable;
            return this;
        }

        public Builder enableAdaptiveResolution(boolean enable) {
            config.enableAdaptiveResolution = enable;
            return this;
        }

        public Builder enableLocalAudioPlayback(boolean enable) {
            config.playLocalAudio = enable;
            return this;
        }

        public Builder setMaxPacketSize(int size) {
            config.maxPacketSize = size;
            return this;
        }

        public Builder setRemote(int remote) {
            config.remote = remote;
            return this;
        }

        public Builder setModel(int model) {
            config.model = model;
            return this;
        }

        public Builder setHevcSupported(boolean supportsHevc) {
            config.supportsHevc = supportsHevc;
            return this;
        }

        public Builder setAudioConfiguration(int audioConfiguration) {
            config.audioConfiguration = audioConfiguration;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so each build() on one builder
         * gives the same object, and a setter called afterwards changes that object too.
         */
        public StreamConfiguration build() {
            return config;
        }
    }
}
