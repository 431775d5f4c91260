package com.lornelia.pelritec.core.utils;

import android.util.Log;

/**
 * The SDK's log: info/warning/severe lines under one tag. Info lines are written only in debug mode;
 * warnings and severe errors always.
 */
public class GSLog {
    private static final String TAG = "GSLog";
    public static boolean mIsDebug = false;

    public static void setDebugMode(boolean debug) {
        mIsDebug = debug;
    }

    public static void info(String msg) {
        if (mIsDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void severe(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
