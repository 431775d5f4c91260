/*
 * Hosts a page in a WebView taken from WebViewPool, and shows a rewarded ad when an RxBus event
 * asks for one. initView attaches the pooled view, installs the console and back-key handlers,
 * then calls loadData to load the page. A bus message with code 101 builds an ad request and
 * starts the load, and the loaded ad goes to showRewardedVideo; once the reward arrives the
 * presenter records it and the page reloads. The WebView lives in the companion object, so all
 * instances and the bus handlers share it, and onDestroy hands it back to the pool.
 */
package com.quariza.cloudgames.community.menubar.webfragment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebPresenter
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.billing.UMPUtil
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.menubar.webutils.BaseWebView
import com.quariza.cloudgames.community.menubar.webutils.WebViewPool
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ResourceExtension
import com.quariza.cloudgames.community.utils.WebCookieUtil

import app.bus.BusHolder
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import com.blankj.utilcode.util.ThreadUtils

import org.json.JSONException
import org.json.JSONObject

class WebFragment : BaseFragment<WebPresenter>() {
    /**
     * Counts onResume calls, so a rebuild is skipped on the first resume, which already follows
     * initView.
     */
    var i = 0
    private var url: String = ""
    private var mHtmlContent = ""
    private var webFrameLayout: FrameLayout? = null
    private var adLoadCallback: RewardedAdLoadCallback? = null
    var mRewardedAd: RewardedAd? = null
    private var ownWebView: BaseWebView? = null

    companion object {
        var isShowing = true
        var webView: BaseWebView? = null
    }

    override fun initView() {
        LogUtil.d("FFinitView")
        val oldWebView = ownWebView
        webView = WebViewPool.getInstance().getWebView(mContext)
        ownWebView = webView
        // When the argument is missing, toString turns the null into the text "null".
        url = arguments?.getString("web_fragment_url").toString()
        LogUtil.d(url)
        // On a repeated initView this empties the old container before it is looked up again.
        webFrameLayout?.removeAllViews()
        oldWebView?.let { WebViewPool.getInstance().recycle(it) }
        webFrameLayout = view?.findViewById(R.id.web_fragment_layout)
        webView?.setLifecycleOwner(this)
        webView?.setBackgroundColor(ResourceExtension.run { R.color.cl_171720.Color() })
        try {
            // A pooled WebView that still has a parent makes addView throw, and the failure is
            // ignored here.
            webFrameLayout?.addView(webView)
        } catch (e: Exception) {
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtil.d("onConsoleMessage() -> " + consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // Back key goes back in the web history while the page can go back
        webView?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // While there is history, both the DOWN and UP events are consumed but only DOWN
                // navigates, so one press goes back one page; otherwise false lets the host handle
                // back.
                if (webView?.canGoBack() == true) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        webView?.goBack()
                    }
                    return@setOnKeyListener true
                }
            }
            false
        }
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // mHtmlContent starts empty, so the URL branch runs unless HTML was set. For example,
        // "page?id=3" becomes "page?id=3&channel_name=quariza_android", while "page" gets
        // "?channel_name=quariza_android".
        if (TextUtils.isEmpty(mHtmlContent)) {
            url = if (url.contains("?")) {
                "$url&channel_name=quariza_android"
            } else {
                "$url?channel_name=quariza_android"
            }
            // Cookies are synced for the final URL, with the channel parameter, before loading.
            WebCookieUtil.syncCookie(mContext, url)
            webView?.loadUrl(url)
            LogUtil.d("load : $url")
        } else {
            webView?.loadDataWithBaseURL(null, mHtmlContent, "text/html", "utf-8", null)
        }
    }

    private fun showRewardedVideo(rewardedAd: RewardedAd, taskId: String) {
        ThreadUtils.runOnUiThread {
            rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                }

                override fun onAdDismissedFullScreenContent() {
                    // Clearing the stored ad after it is dismissed keeps a shown ad from being
                    // kept for reuse.
                    mRewardedAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                }

                override fun onAdImpression() {
                }

                override fun onAdShowedFullScreenContent() {
                }
            })
            // The reward callback is only registered while the fragment is attached to an
            // activity.
            activity?.let {
                rewardedAd.show(it) { rewardItem ->
                    val rewardAmount: Int = rewardItem.amount
                    val type = rewardItem.type
                    // Reload the page once the award has been received
                    mPresenter?.receiveAward(taskId) { webView?.reload() }
                }
            }
        }
    }

    /**
     * Runs on the main thread for bus code 101. It expects JSON with task_id and advert_id, and
     * task_id is what the reward is later reported under.
     */
    @Subscribe(code = 101, threadMode = ThreadMode.MAIN)
    fun loadGoogleAd(json: String) {
        var data: JSONObject
        try {
            data = JSONObject(json)
            val taskId = data.optString("task_id") ?: ""
            val adId = data.optString("advert_id") ?: ""
            // Check if ads can be requested
            if (UMPUtil.getCanRequestAds()) {
                var adRequest: AdRequest? = null
                val builder = AdRequest.Builder()
                if (UMPUtil.isPersonalized()) {
                    adRequest = builder.build()
                } else {
                    // Request non-personalized ads
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    adRequest = builder.build()
                }
                val context = MyApp.inst.applicationContext
                // The callback is kept in a field so onDestroy can drop it. A successful load
                // stores the ad and shows it at once, and a failed load clears it.
                adLoadCallback = object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        mRewardedAd = rewardedAd
                        showRewardedVideo(rewardedAd, taskId)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        loadAdError.toString()
                        mRewardedAd = null
                    }
                }
                // Starts the load for the advert id from the message, and the result arrives in
                // adLoadCallback.
                RewardedAd.load(context, adId, adRequest, adLoadCallback!!)
            }
        } catch (e: JSONException) {
            // Malformed JSON only logs a stack trace, and no ad is requested.
            e.printStackTrace()
        }
    }

    /*webview支持返回键*/
    private fun webViewBack() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // Unlike the WebView listener, this one goes back on UP and always consumes back, even
        // with no history left.
        view?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {//表示按返回键 时的操作
                webView?.goBack()//后退
                return@setOnKeyListener true//已处理
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusHolder.BUS.register(this)
    }

    override fun onDestroy() {
        // This fragment's WebView goes back to the pool before the ad references are released.
        ownWebView?.let { WebViewPool.getInstance().recycle(it) }
        if (webView === ownWebView) webView = null
        ownWebView = null
        LogUtil.d("webFragment on pause running =================================")
        super.onDestroy()
        adLoadCallback = null
        mRewardedAd = null
        BusHolder.BUS.unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            webView?.onResume()
            isShowing = true
            LogUtil.d("FFonHiddenChanged")
            // Showing the fragment again restores focus and the back handler on the root view.
            webViewBack()
        } else {
            webView?.onPause()
            isShowing = false
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        LogUtil.d("FFonResume")
        webViewBack()

        // Rebuilds the view only after the first resume, when a refresh is flagged, and then
        // stores 0 under "isRefresh_Webview".
        if (SPUtilsUser.getRefreshWb() == 1 && i > 0) {
            initView()
            SPUtilsUser.putUser("isRefresh_Webview", 0)
        }
        i += 1
    }

    override fun onStop() {
        super.onStop()
        webView?.onPause()
    }

    @Subscribe(code = 100, threadMode = ThreadMode.MAIN)
    fun reloadWeb() {
        // Bus code 100 reloads the shared WebView on the main thread.
        webView?.reload()
    }
}
