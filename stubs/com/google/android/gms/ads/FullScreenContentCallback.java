// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not built in: it
// pins its parts by exact ranges Maven cannot resolve, pulls WorkManager, Room, webkit and UMP, which is
// not served). FullScreenContentCallback.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
