// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not built in: it
// pins its parts by exact ranges Maven cannot resolve, pulls WorkManager, Room, webkit and UMP, which is
// not served). AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
