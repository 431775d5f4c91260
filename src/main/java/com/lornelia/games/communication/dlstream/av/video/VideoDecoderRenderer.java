/*
 * Abstract contract for a video decoder and renderer: setup takes format, size and redraw rate,
 * start, stop and cleanup manage its life, and decode units arrive with length, type, frame number
 * and receive time.
 */
package com.lornelia.games.communication.dlstream.av.video;

public abstract class VideoDecoderRenderer {

    public abstract void start();

    public abstract void stop();

    public abstract void cleanup();

    public abstract int setup(int format, int width, int height, int redrawRate);

    public abstract int getCapabilities();

    // Decode a video frame
    public abstract int submitDecodeUnit(byte[] decodeUnitData, int decodeUnitLength,
                                         int decodeUnitType, int frameNumber, long receiveTimeMs);
    /**
     * Takes the submitDecodeUnit arguments plus a nextFrameTimeMs value.
     */
    public abstract int submitDecodeUnitImmediately(byte[] decodeUnitData, int decodeUnitLength,
                                                    int decodeUnitType, int frameNumber, long receiveTimeMs, int nextFrameTimeMs);

    public abstract void RenderFrame();
    public abstract int BufferCheck();
    public abstract void ReleaseFrame();
}
