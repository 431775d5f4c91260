/*
 * Collects everything needed to show one native ad at the time the load starts. When the loader
 * calls m with an nq_2, it passes that object and the stored values to
 * GoogleAdUtils.onNativeAdCreated. It keeps no other state.
 */
package com.quariza.cloudgames.community.utils.google;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.nq_2;

public final class NativeAdLoadedListener implements fc.a_2 {

    public final String adUnitId;
    public final Activity activity;
    public final NativeAdView adView;
    public final Object extra;
    public final View container;
    public final GoogleAdUtils.OnNativeAdListener listener;
    public final boolean refresh;

    public NativeAdLoadedListener(NativeAdView adView, String adUnitId, View container, GoogleAdUtils.OnNativeAdListener listener, Object extra, boolean refresh, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adView = adView;
        this.extra = extra;
        this.container = container;
        this.listener = listener;
        this.refresh = refresh;
    }

    /**
     * The arguments go out in a different order from the constructor's, so a change to
     * onNativeAdCreated's signature has to be matched here.
     */
    @Override
    public final void m(nq_2 nativeAd) {
        GoogleAdUtils.onNativeAdCreated(this.adUnitId, this.activity, this.adView, this.extra, this.container, this.listener, this.refresh, nativeAd);
        return;
    }
}
