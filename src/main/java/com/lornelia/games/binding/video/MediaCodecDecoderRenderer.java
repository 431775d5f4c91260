/*
 * Decodes the stream's H.264 or H.265 units with MediaCodec onto the SurfaceHolder that the game
 * view gives it. The native stream library calls setup, start, submitDecodeUnit (or the immediate
 * form, which also renders), RenderFrame, ReleaseFrame, stop and cleanup through DLStreamBridge.
 * A decoder exception is reported once to the CrashListener. Latency is the time from a unit's
 * receive time to its rendering; active formats are 1 (H.264), 256 (H.265) and 512 (H.265 Main10).
 */
package com.lornelia.games.binding.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.SurfaceHolder;

import com.lornelia.games.communication.dlstream.av.video.VideoDecoderRenderer;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;

public class MediaCodecDecoderRenderer extends VideoDecoderRenderer {
    public static final int DR_OK = 0;
    public static final int DR_NEED_IDR = -1;
    public static final int FORMAT_H264 = 1;
    public static final int FORMAT_H265 = 256;
    public static final int FORMAT_H265_MAIN10 = 512;

    public final PreferenceConfiguration prefs;
    public final CrashListener crashListener;
    public final int consecutiveCrashCount;
    public final boolean meteredData;
    public final boolean requestedHdr;
    public final String glRenderer;
    public final MediaCodecInfo avcDecoder;
    public final MediaCodecInfo hevcDecoder;
    /** Set by the game view when its surface is ready; the decoder renders into it. */
    public SurfaceHolder surfaceHolder;
    public MediaCodec videoDecoder;
    public int videoFormat;
    public boolean legacyFrameDropRendering;
    public volatile boolean stopping;
    public boolean reportedCrash;
    public int frameCount;
    public long totalLatency;
    public long totalDecoderTimeMs;
    public int decodedFrames;

    public MediaCodecDecoderRenderer(PreferenceConfiguration prefs, CrashListener crashListener, int consecutiveCrashCount,
                                     boolean meteredData, boolean requestedHdr, String glRenderer) {
        this.prefs = prefs;
        this.crashListener = crashListener;
        this.consecutiveCrashCount = consecutiveCrashCount;
        this.meteredData = meteredData;
        this.requestedHdr = requestedHdr;
        this.glRenderer = glRenderer;
        this.avcDecoder = MediaCodecHelper.findDecoder(MediaFormat.MIMETYPE_VIDEO_AVC);
        this.hevcDecoder = MediaCodecHelper.findDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC);
    }

    public boolean isAvcSupported() {
        return avcDecoder != null;
    }

    public boolean isHevcSupported() {
        return hevcDecoder != null;
    }

    public void enableLegacyFrameDropRendering() {
        legacyFrameDropRendering = true;
    }

    /**
     * Nvidia's decoders cannot decode 49 fps streams.
     */
    public boolean is49FpsBlacklisted() {
        return avcDecoder != null && avcDecoder.getName().toLowerCase().startsWith("omx.nvidia");
    }

    @Override
    public int getCapabilities() {
        return 0;
    }

    public int getActiveVideoFormat() {
        return videoFormat;
    }

    public int getAverageDecoderLatency() {
        return decodedFrames == 0 ? 0 : (int) (totalDecoderTimeMs / decodedFrames);
    }

    public int getAverageEndToEndLatency() {
        return frameCount == 0 ? 0 : (int) (totalLatency / frameCount);
    }

    /**
     * The bridge passes the stream size and redraw rate; H.265 is used when the preferences ask
     * for it (video format -1 forces it) and the device can decode it.
     */
    @Override
    public int setup(int width, int height, int redrawRate, int drFlags) {
        boolean useHevc = hevcDecoder != null && prefs != null && prefs.videoFormat != 0;
        MediaCodecInfo decoder = useHevc ? hevcDecoder : avcDecoder;
        if (decoder == null || surfaceHolder == null) {
            GSLog.warning("MediaCodecDecoderRenderer setup: no decoder or surface");
            return -1;
        }
        String mime = useHevc ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        videoFormat = useHevc ? FORMAT_H265 : FORMAT_H264;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, redrawRate);
            videoDecoder = MediaCodec.createByCodecName(decoder.getName());
            videoDecoder.configure(format, surfaceHolder.getSurface(), null, 0);
        } catch (Exception e) {
            GSLog.warning("MediaCodecDecoderRenderer setup failed: " + e.getMessage());
            reportCrash(e);
            return -2;
        }
        return 0;
    }

    @Override
    public void start() {
        stopping = false;
        if (videoDecoder != null) {
            videoDecoder.start();
        }
    }

    @Override
    public void stop() {
        stopping = true;
        if (videoDecoder != null) {
            try {
                videoDecoder.stop();
            } catch (Exception e) {
                GSLog.warning("MediaCodecDecoderRenderer stop: " + e.getMessage());
            }
        }
    }

    @Override
    public void cleanup() {
        if (videoDecoder != null) {
            videoDecoder.release();
            videoDecoder = null;
        }
    }

    @Override
    public int submitDecodeUnit(byte[] decodeUnitData, int decodeUnitLength, int decodeUnitType, int frameNumber, long receiveTimeMs) {
        if (stopping || videoDecoder == null) {
            return DR_OK;
        }
        try {
            int index = videoDecoder.dequeueInputBuffer(10000);
            if (index < 0) {
                // No free input buffer: the frame is lost, so ask for a new key frame.
                return DR_NEED_IDR;
            }
            ByteBuffer buffer = videoDecoder.getInputBuffer(index);
            buffer.clear();
            buffer.put(decodeUnitData, 0, decodeUnitLength);
            videoDecoder.queueInputBuffer(index, 0, decodeUnitLength, receiveTimeMs * 1000, 0);
        } catch (Exception e) {
            reportCrash(e);
            return DR_NEED_IDR;
        }
        return DR_OK;
    }

    @Override
    public int submitDecodeUnitImmediately(byte[] decodeUnitData, int decodeUnitLength, int decodeUnitType, int frameNumber,
                                           long receiveTimeMs, int nextFrameTimeMs) {
        int result = submitDecodeUnit(decodeUnitData, decodeUnitLength, decodeUnitType, frameNumber, receiveTimeMs);
        RenderFrame();
        return result;
    }

    /**
     * Renders the newest decoded frame; older ones still queued are dropped unless legacy frame
     * dropping is off.
     */
    @Override
    public void RenderFrame() {
        if (stopping || videoDecoder == null) {
            return;
        }
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = videoDecoder.dequeueOutputBuffer(info, 0);
            if (index < 0) {
                return;
            }
            if (!legacyFrameDropRendering) {
                int newer;
                while ((newer = videoDecoder.dequeueOutputBuffer(info, 0)) >= 0) {
                    videoDecoder.releaseOutputBuffer(index, false);
                    index = newer;
                }
            }
            videoDecoder.releaseOutputBuffer(index, true);
            long latency = System.currentTimeMillis() - info.presentationTimeUs / 1000;
            if (latency >= 0 && latency < 1000) {
                frameCount++;
                totalLatency += latency;
                decodedFrames++;
                totalDecoderTimeMs += latency;
            }
        } catch (Exception e) {
            reportCrash(e);
        }
    }

    /**
     * The number of decoded frames waiting is not tracked; 0 lets the library keep submitting.
     */
    @Override
    public int BufferCheck() {
        return 0;
    }

    /**
     * Drops a decoded frame without showing it.
     */
    @Override
    public void ReleaseFrame() {
        if (stopping || videoDecoder == null) {
            return;
        }
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = videoDecoder.dequeueOutputBuffer(info, 0);
            if (index >= 0) {
                videoDecoder.releaseOutputBuffer(index, false);
            }
        } catch (Exception e) {
            reportCrash(e);
        }
    }

    private void reportCrash(Exception e) {
        if (!reportedCrash && crashListener != null) {
            reportedCrash = true;
            crashListener.notifyCrash(e);
        }
    }
}
