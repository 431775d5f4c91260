/*
 * Treats a click within 500 ms of the last accepted click as too fast, and only accepted clicks
 * update the shared timestamp.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.os.SystemClock;

public abstract class FastClickUtil {

    public static long lastClickTime;

    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
