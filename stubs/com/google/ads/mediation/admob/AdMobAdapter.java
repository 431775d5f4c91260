// Stand-in for the Google Mobile Ads SDK's AdMob adapter (com.google.android.gms:play-services-ads, not
// built in: see com.google.android.gms.ads.MobileAds). Callers only name the class as the key of the
// network extras bundle (AdRequest.Builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
