/*
 * Finds the device's hardware video decoders. initialize records the GL renderer string once per
 * process; findDecoder returns the first non-encoder codec that decodes a MIME type, or null.
 */
package com.lornelia.games.binding.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.lornelia.pelritec.core.utils.GSLog;

public final class MediaCodecHelper {
    public static String glRenderer;

    private MediaCodecHelper() {
    }

    public static void initialize(Context context, String glRenderer) {
        MediaCodecHelper.glRenderer = glRenderer;
        GSLog.info("MediaCodecHelper initialize, GL renderer: " + glRenderer);
    }

    public static MediaCodecInfo findDecoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }
}
