package com.lornelia.games.binding.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.lornelia.pelritec.core.utils.GSLog;

/**
 * The device's video decoders, read once per process by {@link #initialize}, and the choice of
 * decoder for a MIME type: a hardware decoder where one exists, else any decoder of the type.
 */
public class MediaCodecHelper {
    private static MediaCodecInfo[] decoderInfos;
    /** An Adreno GPU means a Snapdragon chip, whose Qualcomm decoders take the qti low-latency key. */
    static boolean isAdreno;

    public static void initialize(Context context, String glRenderer) {
        isAdreno = glRenderer != null && glRenderer.contains("Adreno");
        if (decoderInfos != null) {
            return;
        }
        decoderInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        GSLog.info("MediaCodecHelper: GL renderer " + glRenderer + ", " + decoderInfos.length + " codecs");
    }

    /** Needs {@link #initialize} first. */
    static MediaCodecInfo findDecoder(String mimeType) {
        MediaCodecInfo software = null;
        for (MediaCodecInfo info : decoderInfos) {
            if (info.isEncoder() || !supportsType(info, mimeType)) {
                continue;
            }
            if (!isSoftwareDecoder(info.getName())) {
                return info;
            }
            if (software == null) {
                software = info;
            }
        }
        return software;
    }

    static boolean decoderIsIn(MediaCodecInfo info, String... prefixes) {
        if (info == null) {
            return false;
        }
        String name = info.getName().toLowerCase();
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSoftwareDecoder(String name) {
        String lower = name.toLowerCase();
        return lower.startsWith("omx.google.") || lower.startsWith("c2.android.");
    }

    private static boolean supportsType(MediaCodecInfo info, String mimeType) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
