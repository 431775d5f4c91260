/*
 * Defers one of three GoogleAdUtils steps for a native ad to whoever runs this Runnable. Each
 * constructor fixes mode and puts a matching object in adRequest, and run switches on mode to cast
 * that object back and call the step. Mode 0 passes on a loaded NativeAd, mode 1 builds a loader
 * from an AdRequest, and mode 2 hands a tb.g_2 to handleAdFailedToLoad. The other fields are
 * passed through unchanged.
 */
package com.quariza.cloudgames.community.utils.google;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadTask implements Runnable {
    /**
     * Always 0, 1 or 2, set by the constructor that was used, and it decides how run reads
     * adRequest.
     */
    public final int mode;

    public final Activity activity;
    public final NativeAdView adView;
    public final View container;
    public final Object extra;
    public final boolean refresh;
    public final GoogleAdUtils.OnNativeAdListener listener;

    // union
    public final Object adRequest;

    public final String adUnitId;

    /**
     * Mode 1: when run is called, a native ad loader is built from this AdRequest.
     */
    public NativeAdLoadTask(Activity activity, String adUnitId, NativeAdView adView, Object extra, View container, GoogleAdUtils.OnNativeAdListener listener, boolean refresh, AdRequest adRequest) {
        this.mode = 1;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adView = adView;
        this.extra = extra;
        this.container = container;
        this.listener = listener;
        this.refresh = refresh;
    }

    /**
     * Mode 2: when run is called, this tb.g_2 goes to handleAdFailedToLoad.
     */
    public NativeAdLoadTask(String adUnitId, tb.g_2 adRequest, NativeAdView adView, View container, GoogleAdUtils.OnNativeAdListener listener, Object extra, boolean refresh, Activity activity) {
        this.mode = 2;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.adView = adView;
        this.container = container;
        this.listener = listener;
        this.extra = extra;
        this.refresh = refresh;
        this.activity = activity;
    }

    /**
     * Mode 0: the NativeAd is kept in adRequest, and run passes it to onNativeAdReceived.
     */
    public NativeAdLoadTask(NativeAd nativeAd, String adUnitId, Activity activity, NativeAdView adView, Object extra, View container, GoogleAdUtils.OnNativeAdListener listener, boolean refresh) {
        this.mode = 0;
        this.adRequest = nativeAd;
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adView = adView;
        this.extra = extra;
        this.container = container;
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                NativeAd adRequest = (NativeAd) this.adRequest;
                Object obj = this.extra;
                View view = this.container;
                GoogleAdUtils.onNativeAdReceived(adRequest, adUnitId, activity, adView, obj, view, this.listener, refresh);
                return;
            case 1:
                AdRequest adRequest1 = (AdRequest) this.adRequest;
                GoogleAdUtils.buildNativeAdLoader(activity, adUnitId, adView, extra, container, listener, refresh, adRequest1);
                return;
            // The default branch covers mode 2. Since the constructors set only 0, 1 or 2, nothing
            // else reaches it.
            default:
                GoogleAdUtils.OnNativeAdListener listener = this.listener;
                Object extra = this.extra;
                GoogleAdUtils$loadNativeAd$2$adLoader$2.handleAdFailedToLoad(adUnitId, (tb.g_2) this.adRequest, adView, container, listener, extra, refresh, activity);
                return;
        }
    }
}
