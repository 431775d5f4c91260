package com.quariza.cloudgames.community.components.utils;

import android.util.Log;

/**
 * The app's debug log. MyApp.initLogMode sets the mode; while it is off nothing is written.
 */
public class LogUtil {
    private static final String TAG = "Quariza";
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (debugMode) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }
}
