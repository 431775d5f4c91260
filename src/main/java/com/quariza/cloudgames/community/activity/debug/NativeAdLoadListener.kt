/*
 * Passes each native ad delivered through the GoogleAdUtils callback to the debug activity by
 * storing it in mNativeAd.
 */
package com.quariza.cloudgames.community.activity.debug

import com.google.android.gms.ads.nativead.NativeAd
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils

class NativeAdLoadListener(private val activity: DebugActivity) : GoogleAdUtils.OnNativeAdListener {
    override fun onNativeAd(nativeAd: NativeAd?) {
        // A null ad also overwrites whatever ad the activity held before.
        activity.mNativeAd = nativeAd
    }
}
