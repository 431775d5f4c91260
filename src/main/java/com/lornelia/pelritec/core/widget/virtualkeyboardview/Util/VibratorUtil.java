/*
 * Triggers short device vibrations through the system vibrator service, using one lazily created
 * shared instance. Key presses go through keyVibrator, which is gated by the static enable flag
 * (off by default) and then asks vibrator for a fixed 30 ms pulse.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static boolean VKEY_ENABLE_VIBRATOR = false;

    public static volatile VibratorUtil INSTANCE;

    public static VibratorUtil getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built instance
        // without taking the lock after the first creation.
        if (INSTANCE == null) {
            synchronized (VibratorUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VibratorUtil();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 触发VIBRATOR_SERVICE
     */
    public void keyVibrator(Context context) {
        if ((context != null) && VKEY_ENABLE_VIBRATOR) {
            vibrator(context, 30);
        }
    }


    /**
     * 触发VIBRATOR_SERVICE
     */
    public void vibrator(Context context, long milliseconds) {
        // A null context or a duration of zero or less does nothing, and any exception from the
        // service lookup or vibrate call is caught and dropped.
        if ((context != null) && (milliseconds > 0)) {
            try {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(milliseconds);
                }
            } catch (Exception e) {
            }
        }

    }


}
