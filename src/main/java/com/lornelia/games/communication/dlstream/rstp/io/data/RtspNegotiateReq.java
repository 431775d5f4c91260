/*
 * A plain bean for the negotiate request: each of its twelve fields has a getter and a setter that
 * return or store the value unchanged, with no checks. Every value must therefore already be in
 * the units the host expects before it is set. Int fields that are never set stay 0, and type
 * stays null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * The initStateSync request: the stream parameters the client asks for (bitrate in kbps, fps, video codec 2 H.264 / 3 H.265, encode size, audio, lock keys, input model).
 */
public class RtspNegotiateReq implements INoProguard {
    /**
     * Null until setType is called; this class does not fill in initStateSync itself.
     */
    private String type;
    private int clientId;
    private int audioChannels;
    /**
     * In kbps, unlike StreamConfiguration's bitrate in bps: 10,000,000 bps is 10000 here.
     */
    private int bitrate;
    private int capslock;
    private int numlock;
    private int fps;
    /**
     * Stored exactly as given; the setter does not check the value against 2 or 3.
     */
    private int videoCode;
    private int sampleRate;
    private int encodeWidth;
    private int encodeHeight;
    private int model;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getCapslock() {
        return capslock;
    }

    public void setCapslock(int capslock) {
        this.capslock = capslock;
    }

    public int getNumlock() {
        return numlock;
    }

    public void setNumlock(int numlock) {
        this.numlock = numlock;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(int videoCode) {
        this.videoCode = videoCode;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getEncodeWidth() {
        return encodeWidth;
    }

    public void setEncodeWidth(int encodeWidth) {
        this.encodeWidth = encodeWidth;
    }

    public int getEncodeHeight() {
        return encodeHeight;
    }

    public void setEncodeHeight(int encodeHeight) {
        this.encodeHeight = encodeHeight;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
