// Stand-in for the Google Mobile Ads SDK's AdMob network adapter (play-services-ads, not built in; see
// com.google.android.gms.ads.AdRequest). Callers use only the class itself, as the key under which
// AdRequest.Builder.addNetworkExtrasBundle files the AdMob extras (such as "npa" = "1").
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
