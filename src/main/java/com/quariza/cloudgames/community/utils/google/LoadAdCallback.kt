/*
 * Finishes AppOpenAdManager.loadAd: a loaded ad is stored in the manager before the listener runs,
 * so a listener calling showAdIfAvailable finds it; a failure is only forwarded.
 */
package com.quariza.cloudgames.community.utils.google

import com.google.android.gms.ads.LoadAdError
import m5.a_2

class LoadAdCallback(val manager: AppOpenAdManager, val loadAdCompleteListener: AppOpenAdManager.OnLoadAdCompleteListener) : a_2.a_3() {
    override fun onAdLoaded(ad: a_2) {
        manager.appOpenAd = ad
        loadAdCompleteListener.onLoadAdComplete()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        "onAdFailedToLoad: ${loadAdError.message}"
        loadAdCompleteListener.onLoadAdFailure(loadAdError)
    }

}
