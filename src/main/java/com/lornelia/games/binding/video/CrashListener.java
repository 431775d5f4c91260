package com.lornelia.games.binding.video;

/**
 * Told by {@link MediaCodecDecoderRenderer} when the hardware decoder fails during a stream
 * (MediaHelper counts the crash and leaves the session). notifyPfs passes a performance level.
 */
public interface CrashListener {
    void notifyCrash(Exception e);

    void notifyPfs(int level);
}
