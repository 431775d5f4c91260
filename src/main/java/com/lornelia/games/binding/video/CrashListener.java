/*
 * Told by MediaCodecDecoderRenderer when the decoder fails (notifyCrash) and when it reports a
 * performance level (notifyPfs).
 */
package com.lornelia.games.binding.video;

public interface CrashListener {

    void notifyCrash(Exception e);

    void notifyPfs(int level);
}
