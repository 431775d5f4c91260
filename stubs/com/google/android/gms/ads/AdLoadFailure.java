// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not built in: it
// pins its parts by exact ranges Maven cannot resolve, pulls WorkManager, Room, webkit and UMP, which is
// not served). The shared "load fails as with no network" step of the ad classes.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdLoadFailure {
    private AdLoadFailure() {
    }

    /** Posts callback.onAdFailedToLoad(NETWORK_ERROR) to the main thread. */
    public static void fail(AdLoadCallback<?> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.networkError()));
        }
    }

    public static void fail(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.networkError()));
        }
    }
}
