/*
 * Turns a finished load into a show: once the ad is stored, it calls showAdIfAvailable with the
 * saved activity and listener, which now finds the ad.
 */
package com.quariza.cloudgames.community.utils.google

import android.app.Activity
import com.google.android.gms.ads.LoadAdError

class ShowAdLoadListener(
    val manager: AppOpenAdManager,
    val activity: Activity,
    val onShowAdCompleteListener: AppOpenAdManager.OnShowAdCompleteListener
) :
    AppOpenAdManager.OnLoadAdCompleteListener {
    override fun onLoadAdComplete() {
        manager.showAdIfAvailable(activity, onShowAdCompleteListener)
    }

    override fun onLoadAdFailure(loadAdError: LoadAdError) {

    }
}
