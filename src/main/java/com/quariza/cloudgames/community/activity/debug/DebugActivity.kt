/*
 * Runs a debug screen that exercises three ad paths: Unity rewarded ads, Google rewarded ads
 * through GoogleAdUtils, and a Google native ad placed in a frame. onCreate starts Unity Ads if it
 * is not yet initialized, preloads the Google rewarded ad, inflates one native ad view into
 * adFrame and requests the first native ad. A Unity tap disables its button and loads the ad;
 * loadListener shows it on success, and showListener re-enables the button when the ad completes
 * or fails to show. The native ad last delivered is kept in mNativeAd so onDestroy can release it.
 */
package com.quariza.cloudgames.community.activity.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

/**
 * Passed as the listener to UnityAds.initialize, so its callbacks re-enable the Unity button or
 * show an error toast.
 */
class DebugActivity : AppCompatActivity(), IUnityAdsInitializationListener {

    private var btnLoadUnityAd: Button? = null
    private var btnOpenTgaCenter: Button? = null
    private var btnOpenGoogleAd: Button? = null
    private var btnLoadNativeAd:Button? = null
    private var adFrame:FrameLayout? =null

    private var nativeAdView: NativeAdView? = null
    internal var mNativeAd: NativeAd? = null


    companion object {
        private const val TAG = "DebugActivity"
        fun launch(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        btnLoadUnityAd = findViewById(R.id.btnLoadUnityAd)
        btnOpenTgaCenter = findViewById(R.id.btnOpenTgaCenter)
        btnOpenGoogleAd = findViewById(R.id.btnOpenGoogleAd)
        btnLoadNativeAd = findViewById(R.id.btnLoadNativeAd)
        adFrame = findViewById(R.id.ad_frame)

        // When the SDK is already initialized, no initialization callback reaches this instance,
        // so the button keeps the enabled state the layout gives it.
        if (! UnityAds.isInitialized()) {
            UnityAds.initialize(applicationContext, "YOUR_UNITY_GAME_ID", false, this)
        }

        btnLoadUnityAd?.setOnClickListener{ view ->
            displayRewardedAd()

            // Disabled right after the load request so repeated taps cannot start several loads;
            // showListener re-enables it on completion or show failure.
            btnLoadUnityAd?.isEnabled = false
        }

        btnOpenTgaCenter?.setOnClickListener {view->

        }

        // Requested once per onCreate, before the show button is wired, so showRewardedVideo has a
        // pending request to work with.
        GoogleAdUtils.createAndLoadRewardedAd()

        btnOpenGoogleAd?.setOnClickListener {view ->
            GoogleAdUtils.showRewardedVideo()
        }

        // Inflated with a null parent, so the template root's layout attributes are ignored and
        // adFrame gives it default params; every loadNativeAd call renders into this one view.
        nativeAdView = layoutInflater.inflate(R.layout.gnt_medium_template_view, null) as NativeAdView
        adFrame?.removeAllViews()
        adFrame?.addView(nativeAdView)

        btnLoadNativeAd?.setOnClickListener { view->
            loadNativeAd()
        }

        loadNativeAd()
    }

    private fun loadNativeAd(){
        // Depends on onCreate having set nativeAdView first, since the !! throws if it is null.
        GoogleAdUtils.loadNativeAd(this,nativeAdView!!,"ca-app-pub-3940256099942544/2247696110",object :GoogleAdUtils.OnNativeAdListener{
            override fun onNativeAd(nativeAd: NativeAd?) {
                // Kept so onDestroy can release it. A new ad releases the previous one and replaces
                // the stored reference; a null result keeps the ad still shown.
                if (nativeAd != null) {
                    mNativeAd?.destroy()
                    mNativeAd = nativeAd
                }
            }
        } )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the latest ad is still alive here, because onNativeAd destroys each earlier one
        // when it is replaced.
        mNativeAd?.destroy()
    }

    override fun onInitializationComplete() {
        // Callback may arrive after views are gone; returns quietly when the button is null.
        btnLoadUnityAd?: return
        btnLoadUnityAd!!.isEnabled = true
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
        toast("The ad failed to Initialization, please try again.")
    }

    private fun displayRewardedAd() {
        // Must match the placement passed to UnityAds.show in loadListener, which repeats the same
        // literal.
        val mRewardedVideoAdUnitId = "Rewarded_Android"

        // Load an ad with a reference to the callback.
        UnityAds.load(mRewardedVideoAdUnitId, loadListener)
    }

    private val loadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String?) {
            val showOptions = UnityAdsShowOptions()
            // Shows as soon as the load finishes, so each tap is one load followed by one show.
            UnityAds.show(this@DebugActivity, "Rewarded_Android", showOptions, showListener)
        }

        override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
            toast("The ad failed to load, please try again.")
        }
    }

    private val showListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
            btnLoadUnityAd?.isEnabled = true
            toast("The ad failed to show, please try again.")
        }

        override fun onUnityAdsShowStart(placementId: String?) {

        }

        override fun onUnityAdsShowClick(placementId: String?) {

        }

        override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
            // 观看广告完成后，判断是否全程观看
            when (state) {
                UnityAds.UnityAdsShowCompletionState.SKIPPED -> {}
                else -> {}
            }
            btnLoadUnityAd?: return
            
            // Re-enabled for every completion state, skipped or not.
            btnLoadUnityAd!!.isEnabled = true
        }
    }


    private fun toast(msg: String) {
        ToastUtils.showLong(msg)
    }
}
