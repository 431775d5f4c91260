/*
 * Treats a click as too fast when it comes under 500 ms after the last accepted one; rejected
 * clicks leave the shared timestamp unchanged.
 */
package app.pelritec.keyicon;

import android.os.SystemClock;

public class ClickThrottle {

    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        long timeInterval = currentClickTime - lastClickTime;
        if (timeInterval < 500) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
}
