/*
 * Handles the end of a show started by AppOpenAdManager: dismissal and a failed show both drop the
 * stored ad and clear isShowingAd before telling the listener, so the next showAdIfAvailable call
 * loads a fresh ad.
 */
package com.quariza.cloudgames.community.utils.google

import com.google.android.gms.ads.AdError
import k5.g_2

class FullScreenCallback(
    val manager: AppOpenAdManager,
    val onShowAdCompleteListener: AppOpenAdManager.OnShowAdCompleteListener
) : g_2() {
    override fun onAdShowedFullScreenContent() {

    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.appOpenAd = null
        manager.isShowingAd = false
        "onAdFailedToShowFullScreenContent: ${adError.message}"
        onShowAdCompleteListener.onShowAdComplete(adError)
    }

    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        manager.isShowingAd = false
        onShowAdCompleteListener.onShowAdComplete(null)
    }
}
