/*
 * Stores each delivered native ad into the adapter's nativeAds under the position fixed when the
 * listener was created.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import ads.NativeAdWrapper

internal class NativeAdListener(private val adapter: HomeModelAdapter, private val position: Int) :
    GoogleAdUtils.OnNativeAdListener {
    override fun onNativeAd(nativeAd : NativeAdWrapper?) {
        // A null ad is ignored, so any entry already stored at that position stays as it was.
        nativeAd?.let { adapter.nativeAds[position] = it }
    }
}
