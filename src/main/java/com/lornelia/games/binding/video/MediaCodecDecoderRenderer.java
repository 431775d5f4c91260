package com.lornelia.games.binding.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.SurfaceHolder;

import com.lornelia.games.communication.dlstream.av.video.VideoDecoderRenderer;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.pelritec.core.utils.GSLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * Decodes the stream's H.264/HEVC units on a hardware MediaCodec that draws on the game view's
 * surface. The stream library queues the units (submitDecodeUnit); a render thread takes the
 * decoded frames and shows only the newest one, counting rendered frames and their latencies.
 */
public class MediaCodecDecoderRenderer extends VideoDecoderRenderer {
    private static final String MIME_AVC = "video/avc";
    private static final String MIME_HEVC = "video/hevc";
    private static final long INPUT_TIMEOUT_US = 10000;

    private final CrashListener crashListener;
    private final int consecutiveCrashCount;
    private final boolean requestedHdr;
    private final MediaCodecInfo avcDecoder;
    private final MediaCodecInfo hevcDecoder;
    private volatile MediaCodec videoDecoder;
    private int initialWidth;
    private int initialHeight;
    private int refreshRate;
    private boolean legacyFrameDropRendering;
    private boolean reportedCrash;
    /** nanoTime of each picture queued to the decoder, oldest first (the decoder keeps order). */
    private final LinkedList<Long> enqueueTimes = new LinkedList<>();
    /** Decoded frame taken by BufferCheck for RenderFrame/ReleaseFrame, or -1. */
    private int heldIndex = -1;
    private long heldPtsUs;

    /** The game view's surface holder, set in surfaceChanged; the decoder draws on its surface. */
    public SurfaceHolder surfaceHolder;
    /** Ends the render loop (stop, or the game view when its surface goes away). */
    public volatile boolean stopped;
    /** The render thread. */
    public Thread thread;
    /** Format being decoded: DLStreamBridge.VIDEO_FORMAT_H264 (1), _H265 (256) or _H265_MAIN10 (512). */
    public int videoFormat;
    public int renderedCount;
    /** Sum over rendered frames of receive-to-render time, ms. */
    public long totalLatency;
    /** Sum over rendered frames of decoder (queue-to-render) time, ms. */
    public long totalHardwareLatency;

    /**
     * Preference videoFormat 1 forces H.264, so no HEVC decoder is offered then. meteredData and
     * glRenderer are not needed here (MediaCodecHelper.initialize took the GL renderer).
     */
    public MediaCodecDecoderRenderer(PreferenceConfiguration prefs, CrashListener crashListener,
                                     int consecutiveCrashCount, boolean meteredData,
                                     boolean requestedHdr, String glRenderer) {
        this.crashListener = crashListener;
        this.consecutiveCrashCount = consecutiveCrashCount;
        this.requestedHdr = requestedHdr;
        avcDecoder = MediaCodecHelper.findDecoder(MIME_AVC);
        hevcDecoder = prefs.videoFormat != 1 ? MediaCodecHelper.findDecoder(MIME_HEVC) : null;
        GSLog.info("Decoders: AVC " + (avcDecoder != null ? avcDecoder.getName() : "none")
                + ", HEVC " + (hevcDecoder != null ? hevcDecoder.getName() : "none"));
    }

    public boolean isHevcSupported() {
        return hevcDecoder != null;
    }

    public boolean isAvcSupported() {
        return avcDecoder != null;
    }

    public void enableLegacyFrameDropRendering() {
        legacyFrameDropRendering = true;
    }

    /** MediaTek decoders misbehave at 49 fps. */
    public boolean is49FpsBlacklisted() {
        return MediaCodecHelper.decoderIsIn(avcDecoder, "omx.mtk", "c2.mtk")
                || MediaCodecHelper.decoderIsIn(hevcDecoder, "omx.mtk", "c2.mtk");
    }

    public int getActiveVideoFormat() {
        return videoFormat;
    }

    public int getAverageEndToEndLatency() {
        return renderedCount == 0 ? 0 : (int) (totalLatency / renderedCount);
    }

    public int getAverageDecoderLatency() {
        return renderedCount == 0 ? 0 : (int) (totalHardwareLatency / renderedCount);
    }

    @Override
    public int getCapabilities() {
        // Units are queued on the caller's thread as they come.
        return DLStreamBridge.CAPABILITY_DIRECT_SUBMIT;
    }

    /**
     * DLStreamBridge.bridgeDrSetup passes (width, height, redrawRate, drFlags) in this order. The
     * decoder is made when the stream's first parameter set arrives, which tells its format.
     */
    @Override
    public int setup(int width, int height, int redrawRate, int drFlags) {
        initialWidth = width;
        initialHeight = height;
        refreshRate = redrawRate;
        return avcDecoder == null && hevcDecoder == null ? -1 : 0;
    }

    @Override
    public void start() {
        stopped = false;
        renderedCount = 0;
        totalLatency = 0;
        totalHardwareLatency = 0;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop();
            }
        }, "Video - Renderer");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    @Override
    public void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        MediaCodec codec = videoDecoder;
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                GSLog.warning("Decoder stop: " + e);
            }
        }
    }

    @Override
    public void cleanup() {
        MediaCodec codec = videoDecoder;
        videoDecoder = null;
        heldIndex = -1;
        synchronized (enqueueTimes) {
            enqueueTimes.clear();
        }
        if (codec != null) {
            codec.release();
        }
    }

    /**
     * DLStreamBridge counts a stream as started on its first unit of type 3 (HEVC's VPS) or 11
     * (H.264's first): the last digit is the buffer type (DLStreamBridge.BUFFER_TYPE_*). Parameter
     * sets go to the decoder as codec config; a picture the decoder has no room for is dropped
     * and a key frame asked for.
     */
    @Override
    public int submitDecodeUnit(byte[] decodeUnitData, int decodeUnitLength, int decodeUnitType,
                                int frameNumber, long receiveTimeMs) {
        if (stopped) {
            return DLStreamBridge.DR_OK;
        }
        int bufferType = decodeUnitType % 10;
        try {
            if (videoDecoder == null) {
                if (bufferType == DLStreamBridge.BUFFER_TYPE_PICDATA) {
                    return DLStreamBridge.DR_NEED_IDR;
                }
                configureDecoder(bufferType == DLStreamBridge.BUFFER_TYPE_VPS
                        ? hevcFormat() : DLStreamBridge.VIDEO_FORMAT_H264);
            }
            MediaCodec codec = videoDecoder;
            int index = codec.dequeueInputBuffer(INPUT_TIMEOUT_US);
            if (index < 0) {
                return DLStreamBridge.DR_NEED_IDR;
            }
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            buffer.put(decodeUnitData, 0, decodeUnitLength);
            int flags = 0;
            if (bufferType == DLStreamBridge.BUFFER_TYPE_PICDATA) {
                synchronized (enqueueTimes) {
                    enqueueTimes.add(System.nanoTime());
                }
            } else {
                flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
            }
            // The presentation time carries the receive time (monotonic ms, nanoTime's clock) to
            // the output for the end-to-end latency.
            codec.queueInputBuffer(index, 0, decodeUnitLength, receiveTimeMs * 1000, flags);
            return DLStreamBridge.DR_OK;
        } catch (Exception e) {
            reportError(e);
            return DLStreamBridge.DR_NEED_IDR;
        }
    }

    /** A unit from the library's own queue, due now; nextFrameTimeMs is only its pacing hint. */
    @Override
    public int submitDecodeUnitImmediately(byte[] decodeUnitData, int decodeUnitLength,
                                           int decodeUnitType, int frameNumber,
                                           long receiveTimeMs, int nextFrameTimeMs) {
        return submitDecodeUnit(decodeUnitData, decodeUnitLength, decodeUnitType, frameNumber,
                receiveTimeMs);
    }

    /** Takes the next decoded frame, if any, for RenderFrame or ReleaseFrame; -1 when none. */
    @Override
    public synchronized int BufferCheck() {
        MediaCodec codec = videoDecoder;
        if (heldIndex < 0 && codec != null) {
            try {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int index = codec.dequeueOutputBuffer(info, 0);
                heldIndex = index >= 0 ? index : -1;
                heldPtsUs = info.presentationTimeUs;
            } catch (Exception e) {
                reportError(e);
            }
        }
        return heldIndex;
    }

    @Override
    public synchronized void RenderFrame() {
        if (heldIndex >= 0) {
            try {
                renderOutputBuffer(videoDecoder, heldIndex, heldPtsUs);
            } catch (Exception e) {
                reportError(e);
            }
            heldIndex = -1;
        }
    }

    @Override
    public synchronized void ReleaseFrame() {
        if (heldIndex >= 0) {
            try {
                videoDecoder.releaseOutputBuffer(heldIndex, false);
                takeEnqueueTime();
            } catch (Exception e) {
                reportError(e);
            }
            heldIndex = -1;
        }
    }

    private int hevcFormat() {
        if (requestedHdr && hevcDecoder != null) {
            for (MediaCodecInfo.CodecProfileLevel level
                    : hevcDecoder.getCapabilitiesForType(MIME_HEVC).profileLevels) {
                if (level.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10) {
                    return DLStreamBridge.VIDEO_FORMAT_H265_MAIN10;
                }
            }
        }
        return DLStreamBridge.VIDEO_FORMAT_H265;
    }

    /** After a crash (count above 0) the decoder runs without the low-latency options. */
    private void configureDecoder(int format) throws IOException {
        boolean avc = format == DLStreamBridge.VIDEO_FORMAT_H264;
        MediaCodecInfo info = avc ? avcDecoder : hevcDecoder;
        String mime = avc ? MIME_AVC : MIME_HEVC;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, initialWidth, initialHeight);
        if (refreshRate > 0) {
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, refreshRate);
        }
        if (consecutiveCrashCount == 0) {
            if (Build.VERSION.SDK_INT >= 30 && info.getCapabilitiesForType(mime)
                    .isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency)) {
                mediaFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            }
            if (MediaCodecHelper.isAdreno && MediaCodecHelper.decoderIsIn(info, "omx.qcom", "c2.qti")) {
                mediaFormat.setInteger("vendor.qti-ext-dec-low-latency.enable", 1);
            }
        }
        MediaCodec codec = MediaCodec.createByCodecName(info.getName());
        codec.configure(mediaFormat, surfaceHolder.getSurface(), null, 0);
        codec.start();
        videoFormat = format;
        videoDecoder = codec;
        GSLog.info("Decoder " + info.getName() + " started: " + mediaFormat);
    }

    /** Shows the newest decoded frame on the surface; older frames behind it are dropped. */
    private void renderLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (!stopped) {
            try {
                MediaCodec codec = videoDecoder;
                if (codec == null) {
                    Thread.sleep(1);
                    continue;
                }
                int outputIndex = codec.dequeueOutputBuffer(info, 500);
                if (outputIndex >= 0) {
                    long presentationTimeUs = info.presentationTimeUs;
                    while (true) {
                        int lastIndex = codec.dequeueOutputBuffer(info, 0);
                        if (lastIndex < 0) {
                            break;
                        }
                        codec.releaseOutputBuffer(outputIndex, false);
                        takeEnqueueTime();
                        presentationTimeUs = info.presentationTimeUs;
                        outputIndex = lastIndex;
                    }
                    renderOutputBuffer(codec, outputIndex, presentationTimeUs);
                } else {
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        GSLog.info("New output format: " + codec.getOutputFormat());
                    }
                    Thread.sleep(1);
                }
            } catch (Exception e) {
                reportError(e);
            }
        }
    }

    /**
     * In legacy frame-drop mode the frame gets the current time, so the display drops it when a
     * newer one comes in the same vsync; otherwise timestamp 0 shows every frame. Latencies
     * outside 0-999 ms (a clock mismatch or a stall) are left out.
     */
    private synchronized void renderOutputBuffer(MediaCodec codec, int index, long presentationTimeUs) {
        codec.releaseOutputBuffer(index, legacyFrameDropRendering ? System.nanoTime() : 0);
        renderedCount++;
        long now = System.nanoTime();
        long latency = now / 1000000 - presentationTimeUs / 1000;
        if (latency >= 0 && latency < 1000) {
            totalLatency += latency;
        }
        Long enqueueTime = takeEnqueueTime();
        if (enqueueTime != null) {
            totalHardwareLatency += (now - enqueueTime) / 1000000;
        }
    }

    private Long takeEnqueueTime() {
        synchronized (enqueueTimes) {
            return enqueueTimes.poll();
        }
    }

    /** Failures while stopping (an interrupted wait, a stopped codec) belong to the stop itself. */
    private void reportError(Exception e) {
        if (stopped || reportedCrash) {
            return;
        }
        reportedCrash = true;
        GSLog.severe("Decoder failure: " + e);
        crashListener.notifyCrash(e);
    }
}
