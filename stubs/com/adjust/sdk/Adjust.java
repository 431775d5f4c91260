// Stand-in for Adjust's Adjust entry point (com.adjust.sdk:adjust-android, not served): tracked events
// are written to the log only; nothing is sent.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "track " + event);
    }
}
