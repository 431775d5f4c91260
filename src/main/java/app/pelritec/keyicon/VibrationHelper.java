/*
 * Plays short vibrations through the system Vibrator service from one lazily created shared
 * instance; vibrateIfEnabled sends a 30 ms pulse only while the static vibrateEnabled flag, false
 * by default, is set.
 */
package app.pelritec.keyicon;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
    public static volatile VibrationHelper instance;
    public static boolean vibrateEnabled;

    public static VibrationHelper getInstance() {
        if (instance == null) {
            synchronized (VibrationHelper.class) {
                // Rechecked under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new VibrationHelper();
                }
            }
        }
        return instance;
    }

    public void vibrateIfEnabled(Context context) {
        if (context != null && vibrateEnabled) {
            vibrate(context, 30);
        }
    }

    public void vibrate(Context context, long duration) {
        if (context == null || duration <= 0) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(duration);
        } catch (Exception ignored) {
        }
    }
}
