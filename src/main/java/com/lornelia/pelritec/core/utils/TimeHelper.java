package com.lornelia.pelritec.core.utils;

import android.os.SystemClock;

/** Time for measuring intervals: a clock that only moves forward, unlike wall-clock time. */
public class TimeHelper {
    /** Milliseconds since boot, sleep included; differences of two readings are intervals. */
    public static long getMonotonicMillis() {
        return SystemClock.elapsedRealtime();
    }
}
