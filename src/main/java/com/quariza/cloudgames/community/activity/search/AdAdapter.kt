/*
 * Fills each list row with a Google native ad described by an AdvertBean. On every bind, convert
 * first cancels any ad view left in the recycled frame and hides the frame. It then inflates a
 * medium or small template chosen by the config's advert_size and swaps it into the frame. Finally
 * it asks GoogleAdUtils to load the ad into that view. Loaded ads are kept in a map keyed by
 * advert id until onDestroy clears it.
 */
package com.quariza.cloudgames.community.activity.search

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.NativeAdSlot

class AdAdapter(val mContext: Context) : BaseAdapter<AdvertBean>() {

    /**
     * Key is the advert id, with "" when the id is null. A later load for the same id replaces the
     * earlier entry.
     */
    private val nativeAds = HashMap<String, NativeAd?>()

    override fun getLayoutId(): Int = R.layout.merge_home_new_model_ad

    override fun convert(holder: BaseViewHolder, position: Int, data: AdvertBean) {
        val containerView: FrameLayout = holder.containerView.findViewById(R.id.ad_frame)
        // Recycled rows may still hold the previous ad view, which must be cancelled before it is
        // replaced.
        val ad = containerView.getChildAt(0) as? NativeAdView
        if (ad != null) {
            NativeAdSlot.cancel(ad)
        }
        NativeAdSlot.setVisible(containerView, false)
        val amodelBean = data.config
        amodelBean?.let {
            var adView: NativeAdView? = null
            // Sizes other than "m" and "s" leave adView null. The frame is then emptied and stays
            // hidden with no ad.
            when (it.advert_size) {
                "m" -> {
                    adView = LayoutInflater.from(mContext)
                        .inflate(R.layout.gnt_medium_template_view, null) as NativeAdView
                }

                "s" -> {
                    adView = LayoutInflater.from(mContext)
                        .inflate(R.layout.gnt_small_template_view, null) as NativeAdView
                }
            }
            if (containerView.childCount != 0) {
                containerView.removeAllViews()
            }
            adView?.let { view ->
                val adId = it.advert_id ?: ""
                // The current last activity from ActivityMgr is passed, not mContext, along with
                // the frame for GoogleAdUtils to use.
                GoogleAdUtils.loadNativeAd(
                    ActivityMgr.INST.lastActivity,
                    view,
                    adId,
                    object : GoogleAdUtils.OnNativeAdListener {
                        override fun onNativeAd(nativeAd: NativeAd?) {
                            nativeAds[adId] = nativeAd
                        }
                    },
                    containerView
                )
                containerView.addView(view)
            }
        }
    }

    fun onDestroy() {
        nativeAds.clear()
    }

}
