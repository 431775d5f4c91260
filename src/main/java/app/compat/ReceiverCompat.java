package app.compat;

import android.media.AudioTrack;

/**
 * API 26+ pieces the audio path needs without touching newer classes on older devices.
 */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    /** Asks the AudioTrack builder for the low-latency performance mode (API 26+). */
    public static void applyPerformanceMode(AudioTrack.Builder builder) {
        builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }
}
