/*
 * Loads and shows Google Mobile Ads rewarded and native ads, and checks the UMPUtil consent flags
 * before every request, adding a non-personalized extra when needed. Rewarded ads are cached in
 * mRewardedAds and looked up by ad unit; showRewardedVideo takes one out, shows it, and loads a
 * new one after dismissal or a show failure. Each native load tags its NativeAdView with a fresh
 * token, builds the loader on a single background thread, and posts every result back to the main
 * handler. There, loadNativeAdDeliver drops any result whose token no longer matches the view's
 * tag, and it sets the container's visibility and calls the listener on every path.
 */
package com.quariza.cloudgames.community.utils.google

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.core.lib.weiget.star.RatingStarView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.billing.UMPUtil
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.play.ConnectGame

import me.jessyan.autosize.AutoSizeConfig

import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.Executors

/**
 * 激励广告
 */
const val REWARDED_AD_ID = "YOUR_REWARDED_AD_UNIT_ID"

/**
 * 原生广告
 */
const val NATIVE_AD_ID = "YOUR_NATIVE_AD_UNIT_ID"

object GoogleAdUtils {
    /**
     * Work from the background builder and from SDK callbacks is posted here, so view binding, tag
     * checks and listener calls run on the main thread.
     */
    private val nativeAdMainHandler = Handler(Looper.getMainLooper())
    /**
     * Native ads bound to a view that no listener received, so they are destroyed here when replaced.
     */
    private val unheldNativeAds = WeakHashMap<NativeAdView, NativeAd>()
    /**
     * One worker thread means queued native loader builds run one at a time, in submission order.
     */
    private val nativeAdBuilderExecutor =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "native-ad-builder")
        }
    /**
     * Runs on the main thread. A result for an older request is destroyed and dropped without
     * binding. If the activity can no longer host the ad, nativeAdSupportLoad has already handled
     * the ad, and null is delivered so the listener and container still get a final state.
     */
    private fun onNativeAdReceived(
        nativeAd: NativeAd,
        adUnitID: String,
        activity: Activity,
        nativeAdView: NativeAdView,
        requestToken: Any,
        adContainer: View?,
        nativeAdListener: OnNativeAdListener?,
        hasExistingAd: Boolean
    ) {
        if (!loadNativeAdIsCurrentRequest(nativeAdView, requestToken)) {
            nativeAd.destroy()
            return
        }
        if (!nativeAdSupportLoad(activity, nativeAd)) {
            loadNativeAdDeliver(
                nativeAdView,
                adUnitID,
                adContainer,
                nativeAdListener,
                requestToken,
                hasExistingAd,
                activity,
                null
            )
            return
        }
        Log.println(Log.INFO, "AdFlow", "stage=native_received unit=$adUnitID")
        val previousAd = unheldNativeAds.remove(nativeAdView)
        populateNativeAdView(nativeAd, nativeAdView)
        if (previousAd != null && previousAd !== nativeAd) {
            previousAd.destroy()
        }
        if (nativeAdListener == null) {
            unheldNativeAds[nativeAdView] = nativeAd
        }
        loadNativeAdDeliver(
            nativeAdView, adUnitID, adContainer, nativeAdListener, requestToken,
            hasExistingAd, activity, nativeAd
        )
    }
    /**
     * Stops AutoSizeConfig for the last activity before an ad request or a rewarded show. Once it
     * is stopped, later calls change nothing.
     */
    private fun checkAutoSizeIsStop(){
        if (!AutoSizeConfig.getInstance().isStop) {
            AutoSizeConfig.getInstance().stop(ActivityMgr.INST.lastActivity)
        }
        val isStop = AutoSizeConfig.getInstance().isStop
    }
    /**
     * Loaded rewarded ads waiting to be shown, looked up by comparing each entry's ad unit id with the
     * requested ad unit id. Entries are taken out by showRewardedVideo and added by the load
     * callback.
     */
    var mRewardedAds = ArrayList<RewardedAd?>()
    /**
     * When true at ad dismissal, the mission center page is opened once and the flag is reset to
     * false.
     */
    var isDetail = false

    /**
     * Sets a global request configuration that applies to every later request made through
     * MobileAds, not only to ads from this object.
     */
    fun addTestDevice() {
        val deviceIdList = mutableListOf(
            "E7E4EC9BADD05B9117AAF51E1A12BE11",
        )
        val tagForChildDirectedTreatment = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT

        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(deviceIdList)
            .setPublisherPrivacyPersonalizationState(tagForChildDirectedTreatment)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }
    /**
     * Without consent, block receives null at once and no request is made. A loaded ad is cached
     * before block runs, which showRewardedVideo relies on. A failed load always gives block a
     * null, and it has UI side effects only when playOnclick is false.
     */
    fun createAndLoadRewardedAd(
        adUnitId: String = "ca-app-pub-3940256099942544/5224354917",
        block: ((rewardedAd: RewardedAd?) -> Unit)? = null
    ) {
        if (!UMPUtil.getCanRequestAds()) {
            block?.invoke(null)
            return
        }
        checkAutoSizeIsStop()
        val builder = AdRequest.Builder()
        // Without personalization consent, the request carries the extra "npa" = "1" so that only
        // non-personalized ads are asked for.
        if (!UMPUtil.isPersonalized()) {
            val bundle = Bundle()
            bundle.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }
        val request = builder.build()
        RewardedAd.load(
            MyApp.inst.applicationContext,
            adUnitId,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // Cache entries are not duplicated. If an ad of unit "X" is already
                    // cached, a new ad of the same unit is not added, but block still receives
                    // the new ad.
                    val index = mRewardedAds.indexOfLast {
                        rewardedAd.adUnitId == it?.adUnitId
                    }
                    if (index == -1) {
                        mRewardedAds.add(rewardedAd)
                    }
                    // Set to true on every successful load and never reset here. The failure
                    // branch reads it to decide whether to open the mission center.
                    ConnectGame.freeplay = true
                    block?.invoke(rewardedAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.toString()
                    block?.invoke(null)
                    // playOnclick defaults to true, so the message and the mission center redirect
                    // happen only after a caller sets it to false.
                    if (!playOnclick){
                        ToastUtils.showShort(MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.load_unity_ads_error))
                        if (!ConnectGame.freeplay)
                            ActivityMgr.INST.lastActivity?.run {
                                WebViewActivity.launch(
                                    this,
                                    Contact.missionCenterUrl(),
                                    getString(R.string.mission_center)
                                )
                            }
                    }
                }
            }
        )
    }

    /**
     * Shows the last cached ad whose ad unit id equals adId. If there is none, it loads one first. On
     * that path block and onAdFailedToLoad run only when the load fails, and a successful load
     * leads to the ad being shown.
     */
    fun showRewardedVideo(
        adId: String = "ca-app-pub-3940256099942544/5224354917",
        function: (() -> Unit)? = null,
        block: ((rewardedAd: RewardedAd?) -> Unit)? = null,
        onAdShown: (() -> Unit)? = null,
        onAdClosed: (() -> Unit)? = null,
        onAdFailedToLoad: (() -> Unit)? = null
    ) {
        LogUtil.d("         GoogleAd is open")

        val index = mRewardedAds.indexOfLast { rewardedAd ->
            adId == rewardedAd?.adUnitId
        }
        // Example: with an empty cache, the call loads an ad, onAdLoaded adds it to mRewardedAds,
        // and the recursive call below then finds it at a non-negative index.
        if (index == -1) {
            // No cached ad for this unit: load one, then show it once it arrives.
            createAndLoadRewardedAd(adId) { loadedAd ->
                if (loadedAd == null) {
                    block?.invoke(loadedAd)
                    onAdFailedToLoad?.invoke()
                } else {
                    // The recursion ends because the load callback has already put a matching ad
                    // into the cache.
                    showRewardedVideo(adId, function, block, onAdShown, onAdClosed, onAdFailedToLoad)
                }
            }
            return
        }
        val rewardedAd = mRewardedAds[index]
        // The ad leaves the cache before it is shown so it cannot be picked twice. A replacement
        // is loaded from the dismiss and show-failure callbacks.
        mRewardedAds.removeAt(index)

        checkAutoSizeIsStop()

        rewardedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {

            }

            // Order matters: the optional mission center launch comes first, then onAdClosed, then
            // a reload with no block that only refills the cache for this unit.
            override fun onAdDismissedFullScreenContent() {
                if (isDetail) {
                    isDetail = false
                    ActivityMgr.INST.lastActivity?.run {
                        WebViewActivity.launch(
                            this,
                            Contact.missionCenterUrl(),
                            getString(R.string.mission_center)
                        )
                    }
                }
                onAdClosed?.invoke()
                createAndLoadRewardedAd(adId)
            }

            // Only a reload happens on this path. Neither onAdClosed nor onAdFailedToLoad is
            // called.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                createAndLoadRewardedAd(adId)
            }

            override fun onAdImpression() {
                // Called when ad recorded an impression.
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad showed the fullscreen content.
                onAdShown?.invoke()
            }
        })
        // When there is no last activity, nothing is shown, and the ad has already been taken out
        // of the cache.
        ActivityMgr.INST.lastActivity?.run {
            // The callback receives a reward item. The caller's function runs from inside it,
            // after the log line.
            rewardedAd?.show(this) { rewardItem ->
                val rewardAmount = rewardItem.amount
                val rewardType = rewardItem.type
                LogUtil.d("         GoogleAd is close")
                function?.invoke()
            }
        }
    }

    /**
     * Builds an AdLoader.Builder for the activity and unit, with native ad options whose video
     * starts muted.
     */
    fun getNativeAdBuilder(
        activity: Activity,
        adUnitID: String = "ca-app-pub-3940256099942544/2247696110"
    ): AdLoader.Builder {
        val builder = AdLoader.Builder(activity, adUnitID)
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
        return builder
    }
    /**
     * Each call replaces the view's request token, so only the latest call for a view can bind or
     * deliver. Example: call 1 tags token T1, then call 2 tags T2. When call 1's ad arrives, the
     * tag is T2, so that ad is dropped and its listener is never called.
     */
    fun loadNativeAd(
        activity: Activity?,
        nativeAdView: NativeAdView,
        adUnitID: String = "ca-app-pub-3940256099942544/2247696110",
        nativeAdListener: OnNativeAdListener? = null,
        adContainer: View? = nativeAdView
    ) {
        val requestToken = Any()
        nativeAdView.setTag(R.id.native_ad_request, requestToken)
        // True when this view last bound an ad from the same unit. Example: a view showing unit A
        // that is reloaded with unit A keeps its container visible while the load runs, but
        // reloading it with unit B hides the container.
        val hasExistingAd = nativeAdView.getTag(R.id.native_ad_bound_unit) == adUnitID
        if (adContainer != null) {
            NativeAdSlot.setVisible(adContainer, hasExistingAd)
        }
        LogUtil.d("loadNativeAd: $adUnitID")
        // On this path null is delivered at once on the calling thread, and the background builder
        // is never used.
        if (activity == null || activity.isFinishing || activity.isDestroyed || adUnitID.isBlank() || !UMPUtil.getCanRequestAds()) {
            Log.println(Log.INFO, "AdFlow", "stage=native_skipped hasActivity=${activity != null} canRequestAds=${UMPUtil.getCanRequestAds()}")
            UMPUtil.getCanRequestAds()
            loadNativeAdDeliver(
                nativeAdView,
                adUnitID,
                adContainer,
                nativeAdListener,
                requestToken,
                hasExistingAd,
                activity,
                null
            )
            return
        }

        checkAutoSizeIsStop()
        // The request is built on the calling thread. Loader construction, which can be slow, is
        // handed to the single-thread executor.
        val builder = AdRequest.Builder()
        if (!UMPUtil.isPersonalized()) {
            val bundle = Bundle()
            bundle.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }
        val request = builder.build()
        nativeAdBuilderExecutor.execute(
            NativeAdLoadTask(
                activity = activity,
                adUnitID = adUnitID,
                nativeAdView = nativeAdView,
                requestToken = requestToken,
                adContainer = adContainer,
                nativeAdListener = nativeAdListener,
                hasExistingAd = hasExistingAd,
                request = request,
            )
        )
    }
    /**
     * Runs on the executor thread. It builds the loader and registers its callbacks, then posts
     * the actual request to the main thread. A build exception posts a null delivery and ends the
     * method before any request is made.
     */
    private fun buildNativeAdLoader(
        activity: Activity,
        adUnitID: String,
        nativeAdView: NativeAdView,
        requestToken: Any,
        adContainer: View?,
        nativeAdListener: OnNativeAdListener?,
        hasExistingAd: Boolean,
        request: AdRequest
    ) {
        val threadStartedAt = SystemClock.elapsedRealtime()
        Trace.beginSection("NativeAd.buildLoader")
        val adLoader = try {
            val adBuilder = getNativeAdBuilder(activity, adUnitID)
            // Each loaded ad is handed straight to the main handler, and all token and activity
            // checks happen there.
            adBuilder.forNativeAd { nativeAd ->
                // Loaded ads are handled on the main thread.
                nativeAdMainHandler.post {
                    onNativeAdReceived(
                        nativeAd = nativeAd,
                        adUnitID = adUnitID,
                        activity = activity,
                        nativeAdView = nativeAdView,
                        requestToken = requestToken,
                        adContainer = adContainer,
                        nativeAdListener = nativeAdListener,
                        hasExistingAd = hasExistingAd,
                    )
                }
            }
            adBuilder.withAdListener(object : AdListener() {
                // A failure is logged, reported through loadNativeAdError, and then turned into a
                // null delivery, so the listener always hears the outcome of the current request.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    nativeAdMainHandler.post {
                        Log.println(Log.WARN, "AdFlow", "stage=native_failed unit=$adUnitID domain=${loadAdError.domain} code=${loadAdError.code}")
                        Objects.toString(loadAdError.responseInfo)
                        loadNativeAdError(adUnitID, loadAdError)
                        loadNativeAdDeliver(
                            nativeAdView,
                            adUnitID,
                            adContainer,
                            nativeAdListener,
                            requestToken,
                            hasExistingAd,
                            activity,
                            null
                        )
                    }
                }

                override fun onAdImpression() {
                }

                override fun onAdLoaded() {
                }
            })
            // The value built here becomes adLoader, which the posted block below uses.
            adBuilder.build()
        } catch (buildError: Exception) {
            Log.println(Log.WARN, "AdFlow", "stage=native_builder_failed type=${buildError::class.java.simpleName}")
            nativeAdMainHandler.post {
                loadNativeAdDeliver(
                    nativeAdView,
                    adUnitID,
                    adContainer,
                    nativeAdListener,
                    requestToken,
                    hasExistingAd,
                    activity,
                    null
                )
            }
            // Returning from the catch block still runs the finally block, so the trace section is
            // closed on this path too.
            return
        } finally {
            // Trace.endSection must run on the same thread as beginSection. Putting it in finally
            // closes the section on both the success path and the exception path.
            Trace.endSection()
            val threadName = Thread.currentThread().name
            val elapsedMs = SystemClock.elapsedRealtime() - threadStartedAt
        }
        // Time passes while the build is queued and running, so the request is sent only after
        // checking again on the main thread that it is still current and still allowed.
        nativeAdMainHandler.post {
            if (!loadNativeAdIsCurrentRequest(nativeAdView, requestToken)) {
                return@post
            }
            // If the activity has ended or consent was withdrawn in the meantime, no request is
            // sent, and null is delivered so the container and listener still settle.
            if (activity.isDestroyed || activity.isFinishing || !UMPUtil.getCanRequestAds()) {
                loadNativeAdDeliver(
                    nativeAdView,
                    adUnitID,
                    adContainer,
                    nativeAdListener,
                    requestToken,
                    hasExistingAd,
                    activity,
                    null
                )
                return@post
            }
            try {
                Log.println(Log.INFO, "AdFlow", "stage=native_request unit=$adUnitID")
                adLoader.loadAd(request)
            } catch (requestError: Exception) {
                Log.println(Log.WARN, "AdFlow", "stage=native_request_failed type=${requestError::class.java.simpleName}")
                loadNativeAdDeliver(
                    nativeAdView,
                    adUnitID,
                    adContainer,
                    nativeAdListener,
                    requestToken,
                    hasExistingAd,
                    activity,
                    null
                )
            }
        }
    }

    /**
     * Carries the load arguments as fixed values from the calling thread to the executor thread,
     * and does nothing but call buildNativeAdLoader.
     */
    private class NativeAdLoadTask(
        private val activity: Activity,
        private val adUnitID: String,
        private val nativeAdView: NativeAdView,
        private val requestToken: Any,
        private val adContainer: View?,
        private val nativeAdListener: OnNativeAdListener?,
        private val hasExistingAd: Boolean,
        private val request: AdRequest,
    ) : Runnable {
        override fun run() {
            buildNativeAdLoader(
                activity = activity,
                adUnitID = adUnitID,
                nativeAdView = nativeAdView,
                requestToken = requestToken,
                adContainer = adContainer,
                nativeAdListener = nativeAdListener,
                hasExistingAd = hasExistingAd,
                request = request,
            )
        }
    }

    /**
     * Called only for the current request of a view: with null after a skip, failure or unusable
     * activity, and with the ad after it has been bound.
     */
    interface OnNativeAdListener {
        fun onNativeAd(
            nativeAd: NativeAd?
        )
    }

    /**
     * Uses identity comparison, so only the exact token object created by the latest loadNativeAd
     * call for this view matches.
     */
    private fun loadNativeAdIsCurrentRequest(
        nativeAdView: NativeAdView,
        requestToken: Any
    ): Boolean {
        return nativeAdView.getTag(R.id.native_ad_request) === requestToken
    }

    /**
     * Final step of every native path. A stale request destroys any ad and returns without
     * touching visibility or the listener. The bound-unit tag is updated only when an ad arrives,
     * so a failure leaves the earlier binding recorded.
     */
    private fun loadNativeAdDeliver(
        nativeAdView: NativeAdView,
        adUnitID: String?,
        adContainer: View?,
        nativeAdListener: OnNativeAdListener?,
        requestToken: Any,
        hasExistingAd: Boolean,
        activity: Activity?,
        nativeAd: NativeAd?
    ) {
        if (!loadNativeAdIsCurrentRequest(nativeAdView, requestToken)) {
            nativeAd?.destroy()
            return
        }
        if (nativeAd != null) {
            nativeAdView.setTag(R.id.native_ad_bound_unit, adUnitID)
        }
        // The container stays visible when a new ad arrived, or when an earlier ad of this unit is
        // still bound, consent holds and the activity is alive. Example: a reload of unit A fails
        // while the activity is running, so the old ad stays visible. The same failure during
        // finish hides it.
        if (adContainer != null) {
            NativeAdSlot.setVisible(
                adContainer,
                nativeAd != null || (hasExistingAd && UMPUtil.getCanRequestAds() && activity != null && !activity.isDestroyed && !activity.isFinishing)
            )
        }
        nativeAdListener?.onNativeAd(nativeAd)
    }

    /**
     * Formats the three error fields into one message, writes it to the debug log, and records it
     * with ActivityLog under the error's a value, prefixed with the ad unit.
     */
    fun loadNativeAdError(adUnitID: String, loadAdError: LoadAdError) {
        val error = """
                        Failed to load native ad with error domain: ${loadAdError.domain}, code: ${loadAdError.code}, message: ${loadAdError.message}
                    """.trimIndent()
        LogUtil.d("onAdFailedToLoad: $error")
        ActivityLog.googleAdErrorInfo(loadAdError.code, "adId:$adUnitID"+"-------"+error)
    }

    //native banner
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // The layout must contain these ids, and headlineView is cast to TextView without a check.
        // Each optional asset below is hidden with INVISIBLE, which keeps its layout space, when
        // the ad has no value for it.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView?.setMediaContent(nativeAd.mediaContent)

        // Missing optional assets are hidden.
        adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
        val bodyView = adView.bodyView
        // If the asset is present but the layout has no matching view, nothing is changed for that
        // asset.
        if (nativeAd.body == null) {
            bodyView?.visibility = View.INVISIBLE
        } else if (bodyView != null) {
            bodyView.visibility = View.VISIBLE
            (bodyView as TextView).text = nativeAd.body
        }
        val callToActionView = adView.callToActionView
        if (nativeAd.callToAction == null) {
            callToActionView?.visibility = View.INVISIBLE
        } else if (callToActionView != null) {
            callToActionView.visibility = View.VISIBLE
            (callToActionView as TextView).text = nativeAd.callToAction
        }
        val iconView = adView.iconView
        if (nativeAd.icon == null) {
            iconView?.visibility = View.INVISIBLE
        } else if (iconView != null) {
            (iconView as ImageView).setImageDrawable(
                nativeAd.icon?.drawable
            )
            iconView.visibility = View.VISIBLE
        }
        val priceView = adView.priceView
        if (nativeAd.price == null) {
            priceView?.visibility = View.INVISIBLE
        } else if (priceView != null) {
            priceView.visibility = View.VISIBLE
            (priceView as TextView).text = nativeAd.price
        }
        val storeView = adView.storeView
        if (nativeAd.store == null) {
            storeView?.visibility = View.INVISIBLE
        } else if (storeView != null) {
            storeView.visibility = View.VISIBLE
            (storeView as TextView).text = nativeAd.store
        }
        val starRatingView = adView.starRatingView
        if (nativeAd.starRating == null) {
            starRatingView?.visibility = View.INVISIBLE
        } else if (starRatingView != null) {
            starRatingView.visibility = View.VISIBLE
            (starRatingView as RatingStarView).rating =
                nativeAd.starRating?.toFloat() ?: 0f
        }
        val advertiserView = adView.advertiserView
        if (nativeAd.advertiser == null) {
            advertiserView?.visibility = View.INVISIBLE
        } else if (advertiserView != null) {
            (advertiserView as TextView).text = nativeAd.advertiser
            advertiserView.visibility = View.VISIBLE
        }

        // Tells the Google Mobile Ads SDK that the native ad view is populated.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val mediaContent: MediaContent? = nativeAd.mediaContent
        val videoController: VideoController? = mediaContent?.videoController

        // Register video lifecycle callbacks when the ad has video content.
        if (videoController != null) {
            if (mediaContent?.hasVideoContent() == true) {
                val aspectRatio = nativeAd.mediaContent?.aspectRatio
                val duration = nativeAd.mediaContent?.duration
                String.format(
                    Locale.getDefault(),
                    "Video status: Ad contains a %.2f:1 video asset. duration=%.2fs",
                    aspectRatio ?: 0f,
                    duration ?: 0f
                )
                videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                    override fun onVideoEnd() {
                    }
                })
            }
        }
    }

    /**
     * Returns true only when the activity is alive and is not being recreated, for example by a
     * rotation. Otherwise it destroys the ad and returns false, and the caller then delivers
     * null instead of binding.
     */
    fun nativeAdSupportLoad(activity: Activity, nativeAd: NativeAd): Boolean {
        return if (!activity.isDestroyed && !activity.isFinishing && !activity.isChangingConfigurations) {
            true
        } else {
            nativeAd.destroy()
            false
        }
    }

    /**
     * Defaults to true, which turns off the message and the mission center redirect after a
     * rewarded load fails.
     */
    var playOnclick: Boolean = true
    private const val TAG = "GoogleAdUtils"
}
