/*
 * Feeds a ViewPager with home banner pages, looping them by repeating the visible list many times.
 * A plain banner shows an image loaded with Glide; clicking it opens a service page or a URL and
 * logs the click. Items whose advert_type is "google" stay hidden until loadAds fetches a native
 * ad for their advert_id. Each ad that loads rebuilds the visible list, redraws every page and
 * reports the new count through onItemsChanged. onDestroy frees the stored ads and makes any later
 * ad callback discard its ad.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import app.screen.UiUtils

class NewBannerAdapter(
    val mContext: Context,
    val mData: List<BannerModel>,
    private val loadNativeAd: Boolean = true,
    private val onItemsChanged: (Int) -> Unit = {},
) : PagerAdapter() {
    // Starts with no ad items. An ad item joins only after its native ad is stored in nativeAds,
    // keyed by advert_id.
    private var visibleItems = mData.filter { it.advert_type != "google" }
    private val nativeAds = HashMap<String, NativeAd>()
    // Set by loadAds so that it requests ads only once for each adapter instance.
    private var loadingStarted = false
    private var destroyed = false

    val visibleCount: Int get() = visibleItems.size

    // Lets a caller reuse this adapter instead of building a new one. It returns true only when
    // the adapter is not destroyed and both the item list and the ads flag equal the ones it was
    // built with.
    fun matches(items: List<BannerModel>, adsEnabled: Boolean): Boolean =
        !destroyed && mData == items && loadNativeAd == adsEnabled

    // Large count so the banner can loop
    override fun getCount(): Int = visibleItems.size * 10000
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Folds the large pager position back into the list. With 3 visible items, position 7 maps
        // to index 1. This is not reached when visibleItems is empty, because getCount is then
        // zero.
        val data = visibleItems[position % visibleItems.size]
        val view: View
        if (data.advert_type == "google") {
            val adId = data.advert_id.orEmpty()
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_home_banner_ad, container, false)
            // The end margin is 15 dp when only one page is visible and 40 dp otherwise. The image
            // branch uses the same rule.
            val adView = view.findViewById<NativeAdView>(R.id.native_adview)
            (adView.layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                UiUtils.dpToPxInt(if (visibleCount == 1) 15 else 40)
            // If no ad is stored for this id, the ad page is left unpopulated. Ad items normally
            // become visible only after their ad is stored.
            nativeAds[adId]?.let { GoogleAdUtils.populateNativeAdView(it, adView) }
        } else {
            val imageView =
                LayoutInflater.from(mContext).inflate(R.layout.item_home_banner_new, null)
            val img = imageView.findViewById<ImageView>(R.id.iv_banner)
            (img.layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                UiUtils.dpToPxInt(if (visibleCount == 1) 15 else 40)
            val imgUrl = Contact.splicing(data.background_image)
            Glide.with(mContext).load(imgUrl).into(img)
            // The click handler captures this page's own BannerModel, so every repeated copy of a
            // banner routes the same way.
            img.onClick { clickAction(data) }
            view = imageView
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
    // pages. Pages built before an ad arrived are then recreated from the new visibleItems.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
    fun loadAds(container: ViewGroup) {
        // Does nothing when ads are disabled, when loading has already started or after onDestroy.
        if (!loadNativeAd || loadingStarted || destroyed) return
        loadingStarted = true
        // Only non-blank advert ids are requested, and each distinct id only once. Two ad items
        // that share an id therefore share one NativeAd.
        mData.filter { it.advert_type == "google" }
            .mapNotNull { it.advert_id?.takeIf(String::isNotBlank) }
            .distinct()
            .forEach { adId ->
                val adView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_home_banner_ad, container, false)
                    .findViewById<NativeAdView>(R.id.native_adview)
                GoogleAdUtils.loadNativeAd(
                    ActivityMgr.INST.lastActivity,
                    adView,
                    adId,
                    object : GoogleAdUtils.OnNativeAdListener {
                        override fun onNativeAd(nativeAd: NativeAd?) {
                            // A callback that arrives after onDestroy destroys the ad at once
                            // instead of storing it.
                            if (destroyed) {
                                nativeAd?.destroy()
                                return
                            }
                            // A null ad, as when a load fails, leaves the visible list and the
                            // pages unchanged.
                            nativeAd ?: return
                            nativeAds[adId] = nativeAd
                            // Recomputes the list from mData, so items keep their original order.
                            // Each ad item appears only once its own ad has arrived.
                            visibleItems = mData.filter { data ->
                                data.advert_type != "google" || nativeAds[data.advert_id] != null
                            }
                            notifyDataSetChanged()
                            onItemsChanged(visibleCount)
                        }
                    },
                    null,
                )
            }
    }

    fun onDestroy() {
        // Set before the ads are freed, so any load that completes afterwards takes the discard
        // path in onNativeAd.
        destroyed = true
        nativeAds.values.forEach { it?.destroy() }
        nativeAds.clear()
    }

    private fun clickAction(data: BannerModel) {
        when (data.redirect_type) {
            // Type 1 parses redirect_url as a numeric service id, using "0" when it is null. Type
            // 2 opens redirect_url titled with the banner title. Any other type only logs the
            // click.
            1 -> ServiceInfoActivity.launch(mContext, (data.redirect_url ?: "0").toInt())
            2 -> URLUtil.openUrl(data.redirect_url ?: "", data.title ?: "")
        }
        ActivityLog.bannerClick(data.title)
    }
}
