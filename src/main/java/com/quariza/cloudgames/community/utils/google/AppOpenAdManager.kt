/*
 * Keeps at most one loaded ad and a flag that blocks overlapping shows. loadAd hands its result to
 * LoadAdCallback, which stores the ad. showAdIfAvailable shows a stored ad, or starts a load whose
 * ShowAdLoadListener calls showAdIfAvailable again once the ad arrives.
 */
package com.quariza.cloudgames.community.utils.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import m5.a_2

class AppOpenAdManager {
    internal var appOpenAd: a_2? = null

    internal var isShowingAd = false

    private val isAdAvailable: Boolean
        get() = appOpenAd != null

    fun loadAd(context: Context, listener: OnLoadAdCompleteListener) {
        val request = AdRequest.Builder().build()
        a_2.load(
            context, "YOUR_AD_UNIT_ID", request,
            LoadAdCallback(this, listener)
        )
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        // A call made while an ad is on screen returns without notifying the listener.
        if (isShowingAd) {
            return
        }

        // No ad cached yet: report completion now and show once loading finishes
        if (!isAdAvailable) {
            listener.onShowAdComplete(null)
            loadAd(
                activity, ShowAdLoadListener(
                    this,
                    activity, listener
                )
            )
            return
        }

        // Attached before show so that dismissal or a failed show clears the ad and resets
        // isShowingAd.
        appOpenAd?.fullScreenContentCallback = FullScreenCallback(this, listener)
        isShowingAd = true
        appOpenAd?.show(activity)
    }

    interface OnLoadAdCompleteListener {
        fun onLoadAdComplete()

        fun onLoadAdFailure(loadAdError: LoadAdError)
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete(adError: AdError?)
    }
}
