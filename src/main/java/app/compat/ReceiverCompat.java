package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioTrack;

/**
 * API 26+ pieces the audio path and the USB driver service need without touching newer classes on
 * older devices.
 */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    /** Asks the AudioTrack builder for the low-latency performance mode (API 26+). */
    public static void applyPerformanceMode(AudioTrack.Builder builder) {
        builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    /** Registers a receiver for the app's own and the system's broadcasts (API 33+ needs the flag). */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
