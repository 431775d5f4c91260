/*
 * Shows a pooled web view that either renders an article's inline HTML or loads a remote page, and
 * acts as that page's native bridge. Bus events carrying JSON ask it to show rewarded or
 * interstitial ads, start a Google Play subscription, upload a file or reload. Results go back to
 * the page by running named JavaScript functions in the web view, or by asking the presenter to
 * grant a task reward and then reloading. A companion counter of live instances and a flag for a
 * full-screen ad are shared by all instances; the last finishing instance restarts queue polling
 * after a short delay when a queue is active.
 */
package com.quariza.cloudgames.community.activity.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.core.network.callback.IView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.ActivityTaskModel
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.billing.UMPUtil
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ConstFlag
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.menubar.webutils.BaseWebView
import com.quariza.cloudgames.community.menubar.webutils.WebViewPool
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.AndroidBug5497Workaround
import com.quariza.cloudgames.community.utils.addOtherAc
import com.quariza.cloudgames.community.utils.ResourceExtension
import com.quariza.cloudgames.community.utils.StringUtils
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.WebCookieUtil
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.GoogleSubscriptionHelper
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

import app.bus.BusHolder
import app.screen.UiUtils

import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IUnityAdsInitializationListener so that Unity initialization results arrive at
 * onInitializationComplete and onInitializationFailed on this instance.
 */
class WebViewActivity : BaseActivity<WebPresenter>(), IView, IUnityAdsInitializationListener {

    /**
     * Taken from the URL extra, or from the "deep_link" extra when URL is missing or empty; it
     * drives which page loads and every single-game check.
     */
    private var url = ""
    private var mRlArticleInfo: RelativeLayout? = null
    private var mArticleTitle: TextView? = null
    private var mTvAuthor: TextView? = null
    private var mTvTime: TextView? = null
    private var mTvReadNum: TextView? = null
    /**
     * A nonzero id makes initView fetch the article through the presenter before anything is
     * loaded.
     */
    private var articleId = 0
    /**
     * When non-empty, loadData renders this HTML inline with the article header instead of loading
     * url.
     */
    private var mHtmlContent = ""

    private var progressBar: ProgressBar? = null
    private var blankView: TextView? = null
    private var webFrameLayout: FrameLayout? = null

    private var mTitle = ""
    private var mAuthor = ""
    private var mShowTime = ""
    private var mReadNum = 0
    /**
     * Holds the ad handed back by GoogleAdUtils after a rewarded load; cleared in onDestroy.
     */
    private var mRewardedAd: RewardedAd? = null

    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Stops a second interstitial request while one is loading; reset by both load callbacks and
     * in onDestroy.
     */
    private var isInterstitialAdLoading = false
    /**
     * Set once the Unity SDK reports it is initialized, and reset when initialization fails.
     */
    private var initUnityAd = false
    /**
     * Marks a show request that is waiting for Unity initialization; onInitializationComplete
     * replays it and then clears this.
     */
    private var loadUnityAd = false
    /**
     * unityAdvertId and taskId hold the latest Unity request, read later by loadListener,
     * showListener and the deferred replay.
     */
    private var unityAdvertId = ""
    private var taskId = ""
    /**
     * Set only after the companion counter is incremented in onCreate, so onDestroy decrements it
     * at most once per instance.
     */
    private var queueSuppressionRegistered = false

    /**
     * Chains load to show: a successful load immediately shows unityAdvertId with showListener,
     * whatever placementId was loaded.
     */
    private val loadListener: IUnityAdsLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            // 加载成功立即展示
            UnityAds.show(this@WebViewActivity, unityAdvertId, UnityAdsShowOptions(), showListener)
        }

        override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
            // The error text is resolved through a localized context built from the last tracked
            // activity.
            toast(MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.load_unity_ads_error))
        }
    }

    /**
     * Maps the Unity show lifecycle onto the shared ad-showing flag; a reward is granted only when
     * the completion state is COMPLETED, not when the ad is skipped.
     */
    private val showListener: IUnityAdsShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
            setQueueAdShowing(false, "unity_complete")
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                // For the task "xxUOxMatchJoy" the page is told to continue on its own; any other
                // task claims its reward through the presenter and then reloads so the page shows
                // the new state.
                if ("xxUOxMatchJoy" == taskId) {
                    webView.loadUrl("javascript:googleAdViewingComplete()")
                } else {
                    mPresenter?.receiveAward(taskId) { webView.reload() }
                }
            }
        }

        override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
            setQueueAdShowing(false, "unity_failed")
            toast(MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.load_unity_ads_error))
        }

        override fun onUnityAdsShowStart(placementId: String) {
            setQueueAdShowing(true, "unity")
        }

        override fun onUnityAdsShowClick(placementId: String) {
        }
    }

    /**
     * Attaches the callback before show so every outcome updates the shared flag and reaches the
     * page. The reference is dropped in all three callbacks because an interstitial is shown only
     * once.
     */
    private fun configureAndShowInterstitialAd(ad: InterstitialAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                setQueueAdShowing(false, "google_interstitial_closed")
                mInterstitialAd = null
                webView.loadUrl("javascript:onGoogleAdClosed()")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                setQueueAdShowing(false, "google_interstitial_failed")
                mInterstitialAd = null
                notifyInterstitialFailed("${adError.code}: ${adError.message}")
            }

            override fun onAdShowedFullScreenContent() {
                setQueueAdShowing(true, "google_interstitial")
                mInterstitialAd = null
                webView.loadUrl("javascript:onGoogleAdShown()")
            }
        }
        ad.show(this)
    }

    /**
     * Taken from WebViewPool on first access and handed back through recycle in onDestroy.
     */
    val webView: BaseWebView by lazy { WebViewPool.getInstance().getWebView(mContext) }

    override fun getLayoutId() = R.layout.activity_webview

    /**
     * Reads the launch extras, attaches the pooled web view, then loads content directly or after
     * the article fetch; on the mission-center page it also preloads task ads.
     */
    override fun initView() {
        addOtherAc()
        if (intent?.getBooleanExtra("orientation_sensor", false) ?: false) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Marks the notification named by the "notification_id" extra as read; an empty id is
        // passed when the extra is absent.
        NetWorkUtils.notificationRead(intent?.getStringExtra("notification_id") ?: "") { }

        appTitleBar = findViewById(R.id.appTitleBar)
        progressBar = findViewById(R.id.progress_bar)
        blankView = findViewById(R.id.blank_view)
        mRlArticleInfo = findViewById(R.id.mRlArticleInfo)
        mArticleTitle = findViewById(R.id.mArticleTitle)
        mTvAuthor = findViewById(R.id.mTvAuthor)
        mTvTime = findViewById(R.id.mTvTime)
        mTvReadNum = findViewById(R.id.mTvReadNum)
        webFrameLayout?.removeAllViews()
        webFrameLayout = findViewById(R.id.web_frame_layout)
        url = intent.getStringExtra(URL) ?: ""
        if (url.isEmpty()) {
            val deepLink = intent?.getStringExtra("deep_link") ?: ""
            url = deepLink
        }

        // A discover detail page logs its click with the "id" query parameter, or null when the
        // parameter is absent.
        if (url.contains(Contact.isH5Env() + "discover/detail")) {
            ActivityLog.discoverDetailsClick(getParameterValue(url, "id"))
        }

        // 接收意图参数
        if (intent != null) {
            // The URL extra overwrites url only when present, so the deep-link fallback chosen
            // above survives when it is absent.
            intent.getStringExtra(URL)?.let { url = it }
            articleId = intent.getIntExtra(ARTICLE_ID, 0)
            mHtmlContent = intent.getStringExtra(HTML_CONTENT) ?: ""
            mTitle = intent.getStringExtra(TITLE) ?: ""
            mReadNum = intent.getIntExtra(READ_NUM, 0)
            mAuthor = intent.getStringExtra(AUTHOR) ?: ""
            mShowTime = intent.getStringExtra(SHOW_TIME) ?: ""
        }


        // Single-game pages run without the title bar or progress bar.
        if (isSingleGame(url)) {
            appTitleBar?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        }
        webView.setBackgroundColor(ResourceExtension.run { R.color.cl_171720.Color() })
        // -1 is MATCH_PARENT in both directions; the consumption-records page is shifted up by 40
        // dp.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        if (getString(R.string.consumption_records).equals(mTitle)) {
            layoutParams.topMargin = -UiUtils.dpToPxInt(40).toInt()
        }
        // Exceptions while attaching the pooled view are ignored and the load continues either
        // way.
        try {
            webFrameLayout?.addView(webView, layoutParams)
        } catch (e: Exception) {
        }

        webView.setWebChromeClient(object : WebChromeClient() {
            // Progress 100 hides the bar; any other value shows it at that progress.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    if (progressBar != null) {
                        progressBar!!.visibility = View.GONE
                    }
                } else {
                    if (progressBar != null) {
                        progressBar!!.visibility = View.VISIBLE
                        progressBar!!.progress = newProgress
                    }
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // 记录 JavaScript 控制台日志
                LogUtil.d("onConsoleMessage() -> ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        })
        // With an article id, content is loaded only after the presenter returns the article; a
        // missing author profile leaves the author name empty.
        if (articleId != 0) {
            mPresenter?.getArticleInfo(articleId) { info: Guides ->
                mHtmlContent = info.content
                mTitle = info.title
                var name = ""
                info.user_profile?.name?.let { name = it }
                mAuthor = name
                mShowTime = info.created_at
                mReadNum = info.read_num
                loadData()
            }
        } else {
            loadData()
        }
        // On the mission-center page each task is checked: status 2 or preload 0 skips it. For
        // example, two open preload tasks with advert ids "ca-app-pub-…" and "video" start one
        // Google rewarded preload and one Unity initialization.
        if (Contact.missionCenterUrl() == url) {
            mPresenter?.getActivityTask { model: ActivityTaskModel ->
                if (model.data.isNotEmpty()) {
                    var advertId = ""
                    model.data.indices.forEach { index ->
                        val it = model.data[index]
                        if (it.status == 2) return@forEach
                        if (it.preload == 0) return@forEach
                        if (it.advert_id.startsWith("ca-app-pub-")) {
                            advertId = it.advert_id
                            if (advertId.isNotEmpty()) GoogleAdUtils.createAndLoadRewardedAd(advertId) {
                                LogUtil.d("初始化google广告 id   $advertId")
                            }
                        } else {
                            if (it.advert_id.isNotEmpty()) initUnityAds()
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts to the web view's thread. The "window.x && x(...)" guard turns a missing page handler
     * into a no-op, and JSONObject.quote makes the message a JavaScript string literal.
     */
    private fun notifyInterstitialFailed(errorMessage: String) {
        webView.post {
            webView.evaluateJavascript(
                "window.onGoogleInterstitialAdFailed && window.onGoogleInterstitialAdFailed(${JSONObject.quote(errorMessage)})",
                null
            )
        }
    }

    /**
     * The first lambda grants the reward. The second receives the loaded RewardedAd and reports
     * failure to the page when it is null. The next two set and clear the shared ad flag and tell
     * the page the ad was shown or closed. The last clears the flag and reports a load failure.
     */
    private fun showAdAndGetRewards(adId: String, taskId: String) {
        GoogleAdUtils.showRewardedVideo(
            adId,
            {
                // This task gets both completion functions, one for the ad page and one for the H5
                // game.
                if ("xxUOxMatchJoy" == taskId) {
                    webView.loadUrl("javascript:googleAdViewingComplete()")
                    webView.loadUrl("javascript:h5gameAdViewingComplete()")
                } else {
                    mPresenter?.receiveAward(taskId) { webView.reload() }
                }
            },
            { rewardedAd: RewardedAd? ->
                if (rewardedAd == null) {
                    webView.loadUrl("javascript:googleAdViewingFailed()")
                } else {
                    mRewardedAd = rewardedAd
                }
            },
            {
                setQueueAdShowing(true, "google_rewarded")
                webView.loadUrl("javascript:onGoogleAdShown()")
            },
            {
                setQueueAdShowing(false, "google_rewarded_closed")
                webView.loadUrl("javascript:onGoogleAdClosed()")
            },
            {
                setQueueAdShowing(false, "google_rewarded_failed")
                webView.loadUrl("javascript:onGoogleAdFailedToLoad()")
            }
        )
    }

    /**
     * Stores the ad and task first so the deferred replay and showListener act on this request.
     * When the SDK is not marked initialized, the request is parked in loadUnityAd and
     * initialization is started instead of loading.
     */
    private fun displayUnityRewardedAd(adId: String, taskId: String) {
        this.unityAdvertId = adId
        this.taskId = taskId
        if (!initUnityAd) {
            loadUnityAd = true
            initUnityAds()
            return
        }
        UnityAds.load(adId, loadListener)
    }

    /**
     * When the SDK already reports initialized, only the local flag is set and no listener
     * callback follows; otherwise the result arrives through this activity's listener methods.
     */
    private fun initUnityAds() {
        if (UnityAds.isInitialized()) {
            initUnityAd = true
            return
        }
        UnityAds.initialize(applicationContext, "UNITY_GAME_ID", false, this)
    }

    /**
     * Replays the parked request. Since initUnityAd is now true, the replay goes straight to
     * UnityAds.load, and the pending mark is cleared afterwards.
     */
    override fun onInitializationComplete() {
        initUnityAd = true
        // 如果之前是在等初始化才去加载的，初始化成功后立刻发起加载
        if (loadUnityAd) {
            displayUnityRewardedAd(unityAdvertId, taskId)
            loadUnityAd = false
        }
    }

    /**
     * Leaving the flag false makes the next display request try initialization again.
     */
    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
        initUnityAd = false
    }

    /**
     * A substring match, so any URL that contains the single-game prefix anywhere counts.
     */
    private fun isSingleGame(url: String) = url.contains("https://h5game.example")

    /**
     * Returns when finishing, since the article callback can arrive after the activity is closing.
     */
    private fun loadData() {
        if (isFinishing) {
            return
        }
        // Inline HTML is loaded with a null base URL; the remote path syncs cookies for url before
        // loading it.
        if (!TextUtils.isEmpty(mHtmlContent)) {
            ViewExtension.run { (mRlArticleInfo).show(true) }
            ViewExtension.run { (mArticleTitle).show(true) }
            mArticleTitle?.text = mTitle
            mTvAuthor?.text = mAuthor
            mTvTime?.text = ViewExtension.run { (mShowTime).convertTime() }
            mTvReadNum?.text = mReadNum.toString()
            webView.loadDataWithBaseURL(null, mHtmlContent, "text/html", "utf-8", null)
        } else {
            WebCookieUtil.syncCookie(this, url)
            // The title bar is hidden when the URL contains "isHideBack=true".
            isShowTileBar(url.contains("isHideBack=true"))
            LogUtil.d(url)
            webView.loadUrl(url)
            // A Play Store listing URL is loaded and also handed to the Play Store app, which
            // closes this screen. If that app cannot be started, the exception is caught and the
            // web page stays.
            if (url.contains("https://play.google.com/store/apps/details?id=")) {
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse(url))
                    intent.setPackage("com.android.vending")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Hides the title bar or shows it with mTitle; the ConstFlag.CREATION page uses the
     * two-argument title style.
     */
    fun isShowTileBar(hiddenBack: Boolean) {
        if (hiddenBack) {
            appTitleBar?.visibility = View.GONE
        } else {
            appTitleBar?.visibility = View.VISIBLE
            if (url.equals(ConstFlag.CREATION)) {
                appTitleBar?.setTitleStyle(mTitle, false)
            } else {
                appTitleBar?.setTitleStyle(mTitle)
            }
        }
    }

    /**
     * Bus code 101 on the main thread. advert_id picks the network: the "ca-app-pub-" prefix goes
     * to Google and anything else, including an empty id, goes to Unity. For example
     * {"task_id":"t1","advert_id":"ca-app-pub-x"} calls showAdAndGetRewards. Malformed JSON only
     * prints a stack trace and the page hears nothing.
     */
    @Subscribe(code = 101, threadMode = ThreadMode.MAIN)
    fun loadGoogleAd(json: String) {
        GoogleAdUtils.playOnclick = true
        try {
            val jsonObject = JSONObject(json)
            val taskId = jsonObject.optString("task_id") ?: ""
            val advertId = jsonObject.optString("advert_id") ?: ""
            when {
                advertId.startsWith("ca-app-pub-") -> showAdAndGetRewards(advertId, taskId)
                else -> displayUnityRewardedAd(advertId, taskId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Bus code 102. A request that arrives while one is loading is dropped silently. Bad JSON, a
     * blank advert_id or missing consent are reported to the page, in that order, before any load
     * starts.
     */
    @Subscribe(code = 102, threadMode = ThreadMode.MAIN)
    fun loadGoogleInterstitialAd(json: String) {
        if (isInterstitialAdLoading) {
            return
        }

        val advertId = try {
            JSONObject(json).optString("advert_id")
        } catch (e: JSONException) {
            notifyInterstitialFailed("Invalid JSON: ${e.message.orEmpty()}")
            return
        }

        if (advertId.isBlank()) {
            notifyInterstitialFailed("advert_id is empty")
            return
        }

        if (!UMPUtil.getCanRequestAds()) {
            notifyInterstitialFailed("Ad request is not allowed by consent settings")
            return
        }

        val adRequestBuilder = AdRequest.Builder()
        // Without personalized consent the request carries npa=1 in the AdMob network extras.
        if (!UMPUtil.isPersonalized()) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        // The flag is set before the load starts, and each load callback clears it.
        isInterstitialAdLoading = true
        mInterstitialAd = null

        InterstitialAd.load(
            this,
            advertId,
            adRequestBuilder.build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isInterstitialAdLoading = false
                    mInterstitialAd = null
                    // After the activity starts finishing, results are dropped, but the loading
                    // flag is still reset.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    notifyInterstitialFailed("${loadAdError.code}: ${loadAdError.message}")
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    isInterstitialAdLoading = false
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    mInterstitialAd = interstitialAd
                    configureAndShowInterstitialAd(interstitialAd)
                }
            }
        )
    }

    /**
     * Bus code 100 reloads the current page.
     */
    @Subscribe(code = 100, threadMode = ThreadMode.MAIN)
    fun reloadWeb() {
        webView.reload()
    }

    /**
     * For single games the URL extra is rewritten before super.onCreate, so later reads of the
     * extra see the appended user parameters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 单机小游戏：隐藏系统栏、横屏，并在 URL 后拼接用户参数
        val checkUrl = intent.getStringExtra(URL)
        if (checkUrl != null && isSingleGame(checkUrl)) {
            val immersionBar = ImmersionBar.with(this)
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.init()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            val signId = StringUtils.getSign(SPUtilsUser.getUserId())
            // The separator depends on an existing query: "…/g" becomes "…/g?openid=…" while
            // "…/g?a=1" becomes "…/g?a=1&openid=…".
            var finalUrl = checkUrl + (if (checkUrl.contains("?")) "&" else "?") + String.format("openid=%s&channel_name=%s&merchant=%s", signId, "sampleco_android", "sampleco")
            intent.putExtra(URL, finalUrl)
        }

        super.onCreate(savedInstanceState)
        // Counts this instance as live; onDestroy undoes it.
        queueSuppressionRegistered = true
        registerQueueSuppression()

        // 监听键盘弹出
        AndroidBug5497Workaround.assistActivity(this)

        ConnectGame.freeplay = true

        // Registering enables the @Subscribe handlers; they are unregistered in onDestroy.
        BusHolder.getBus().register(this)
    }

    /**
     * Clears the ad flag and decrements the live count before deciding on polling. For example,
     * with two live instances the count goes from 2 to 1 and nothing resumes. With one finishing
     * instance and an active queue it goes to 0 and a delayed restart is scheduled.
     */
    override fun onDestroy() {
        setQueueAdShowing(false, "webview_destroyed")
        val remainingActiveWebInstances = if (queueSuppressionRegistered) {
            queueSuppressionRegistered = false
            unregisterQueueSuppression()
        } else {
            activeInstanceCount
        }
        val shouldResumePolling = this.isFinishing &&
            remainingActiveWebInstances == 0 &&
            QueueNumService.isQueue
        // The web view goes back to the pool before super.onDestroy runs.
        WebViewPool.getInstance().recycle(webView)

        super.onDestroy()

        GoogleAdUtils.mRewardedAds.clear()
        mRewardedAd = null
        mInterstitialAd = null
        isInterstitialAdLoading = false
        GoogleSubscriptionHelper.release()
        BusHolder.getBus().unregister(this)
        if (shouldResumePolling) {
            // After 400 ms the queue state and the top activity are checked again, so polling does
            // not start while another WebViewActivity is in front.
            Handler(Looper.getMainLooper()).postDelayed({
                val lastActivity = ActivityMgr.INST.lastActivity
                if (QueueNumService.isQueue && lastActivity !is WebViewActivity) {
                    PollingUtil.startPollingService(
                        applicationContext,
                        QueueNumService::class.java,
                        null,
                        null,
                        null,
                        true
                    )
                }
            }, 400)
        }
    }

    fun getParameterValue(url: String, paramName: String?): String? {
        return try {
            val formattedUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) {
                "http://$url"
            } else {
                url
            }
            val uri = Uri.parse(formattedUrl)
            uri.getQueryParameter(paramName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Single-game pages hide the system bars again whenever the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isSingleGame(url)) {
            // 窗口重新获取焦点时再隐藏一次系统栏
            val immersionBar = ImmersionBar.with(this)
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.init()
        }
    }

    internal fun toast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Back steps through web history first, except on single-game pages, where it goes straight to
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!isSingleGame(url) && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Single games need a stored token; with none, the login screen opens and this activity
     * finishes. Landscape is restored in either case.
     */
    override fun onResume() {
        if (isSingleGame(url)) {
            if (SPUtilsUser.getToken().isEmpty()) {
                LoginActivity.launch(this)
                finish()
            }

            // 回到页面时恢复横屏
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }

        super.onResume()
    }

    /**
     * Bus code 11110 carries a file path. A video is uploaded first; on success a second upload
     * target is requested for its first frame, and both results go to window.uploadImageToS3.
     * Other files pass their result and an empty second argument.
     */
    @Subscribe(code = 11110, threadMode = ThreadMode.MAIN)
    fun upLoadFile(fName: String) {
        val file = File(fName)
        if (!file.exists()) {
            runOnUiThread { Toast.makeText(this@WebViewActivity, R.string.file_empty, Toast.LENGTH_SHORT).show() }
            return
        }

        if (!isFileSizeUnder30MB(file)) {
            runOnUiThread { Toast.makeText(this@WebViewActivity, R.string.file_too_large, Toast.LENGTH_SHORT).show() }
            return
        }

        // 如果是视频，先上传视频，再截第一帧上传
        if (ViewExtension.run { isVideoFile(fName) }) {
            mPresenter?.upLoad { bean ->
                if (bean != null) {
                    // A failed upload shows the returned text, or "File is empty" when that text
                    // is null or empty.
                    ToolJ.uploadWithFormData(bean, file) { videoResult, success ->
                        if (!success) {
                            runOnUiThread {
                                Toast.makeText(
                                    this@WebViewActivity,
                                    if (!videoResult.isNullOrEmpty()) "upLoad file error：$videoResult" else "upload file error：File is empty",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            mPresenter?.upLoad { coverBean ->
                                if (coverBean != null) {
                                    // The cover result is passed to the page whether or not the
                                    // cover upload succeeded.
                                    ToolJ.uploadWithFormData(coverBean, ToolJ.videoFirstFrameToTempFile(fName, this@WebViewActivity)) { coverResult, _ ->
                                        webView.post {
                                            webView.evaluateJavascript("javascript:window.uploadImageToS3('$videoResult','$coverResult')", null)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            mPresenter?.upLoad { bean ->
                if (bean != null) {
                    ToolJ.uploadWithFormData(bean, file) { result, success ->
                        if (!success) {
                            runOnUiThread {
                                Toast.makeText(
                                    this@WebViewActivity,
                                    if (!result.isNullOrEmpty()) "upLoad file error：$result" else "upload file error：File is empty",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (result != null) {
                            webView.post {
                                webView.evaluateJavascript("javascript:window.uploadImageToS3('$result','')", null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The limit is 30 × 1024 × 1024 = 31,457,280 bytes, and a file of exactly that size passes; a
     * missing file fails.
     */
    fun isFileSizeUnder30MB(file: File): Boolean {
        if (!file.exists()) return false
        val maxSizeInBytes = 30 * 1024 * 1024 // 30 MB
        return file.length() <= maxSizeInBytes
    }


    companion object {


        const val TAG = "WebViewActivity"

        const val URL = "url"
        const val TITLE = "title"
        private const val ARTICLE_ID = "articleId"
        private const val HTML_CONTENT = "htmlContent"
        private const val READ_NUM = "readNum"
        private const val AUTHOR = "author"
        private const val SHOW_TIME = "showTime"

        /**
         * Number of instances created and not yet destroyed; it changes only inside the
         * synchronized register and unregister functions.
         */
        @Volatile
        private var activeInstanceCount = 0

        /**
         * Set by the ad callbacks while a full-screen ad is on screen; read by
         * shouldBlockQueueFloatBallClick.
         */
        @Volatile
        var isQueueAdShowing: Boolean = false
            private set

        @Synchronized
        private fun registerQueueSuppression(): Int {
            val next = activeInstanceCount + 1
            activeInstanceCount = next
            return next
        }

        /**
         * Clamps at 0, so an extra decrement cannot make the count negative.
         */
        @Synchronized
        private fun unregisterQueueSuppression(): Int {
            val next = activeInstanceCount - 1
            activeInstanceCount = if (next < 0) 0 else next
            return activeInstanceCount
        }

        internal fun setQueueAdShowing(showing: Boolean, source: String) {
            isQueueAdShowing = showing
        }

        /**
         * Blocks when the top activity is a WebViewActivity (or the last tracked one when there is
         * no top activity), or when an ad is showing.
         */
        @JvmStatic
        fun shouldBlockQueueFloatBallClick(): Boolean {
            val activity: Activity? = ActivityUtils.getTopActivity()
            return (activity ?: ActivityMgr.INST.lastActivity) is WebViewActivity || isQueueAdShowing
        }

        /**
         * Short form with no HTML content, read count, author or time.
         */
        @JvmStatic
        fun launch(mContext: Context?, url: String, title: String) {
            launch(mContext, url, "", title, 0, "", "")
        }

        /**
         * NEW_TASK | CLEAR_TOP lets a non-activity context start it, and clears any activities
         * above an existing instance in its task.
         */
        fun launch(
            mContext: Context?,
            url: String,
            htmlContent: String = "",
            title: String = "",
            readNum: Int = 0,
            author: String = "",
            showTime: String = "",
            isShowTitle: Boolean = true,
            sensorOrientation: Boolean = false
        ) {
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(HTML_CONTENT, htmlContent)
            intent.putExtra(TITLE, title)
            intent.putExtra(READ_NUM, readNum)
            intent.putExtra(AUTHOR, author)
            intent.putExtra(SHOW_TIME, showTime)
            intent.putExtra("isShowTitle", isShowTitle)
            intent.putExtra("orientation_sensor", sensorOrientation)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            mContext?.startActivity(intent)
        }

        /**
         * Passes only the article id, so initView fetches the article content before loading.
         */
        fun launch(mContext: Context, articleId: Int) {
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra(ARTICLE_ID, articleId)
            mContext.startActivity(intent)
        }
    }

    /**
     * Bus code 8646 starts a subscription purchase. The page's onGoogleSubsResult gets code 0 with
     * the purchase token on success, code 1 on cancel, or the billing response code and message on
     * error.
     */
    @Subscribe(code = 8646, threadMode = ThreadMode.MAIN)
    fun googleSubs(json: String) {
        try {
            // 解析Web传过来的参数
            val jsonObject = JSONObject(json)
            val subsId = jsonObject.optString("googleSubsId") ?: ""
            val accountId = jsonObject.optString("obfuscatedAccountId") ?: ""
            val profileId = jsonObject.optString("obfuscatedProfileId") ?: ""

            // 拉起原生订阅支付窗口
            GoogleSubscriptionHelper.subscribe(
                this,
                subsId,
                accountId,
                profileId,
                object : GoogleSubscriptionHelper.SubscriptionCallback {
                    override fun onSuccess(purchase: Purchase) {
                        val purchaseToken = purchase.purchaseToken

                        // 向H5反馈：支付成功
                        webView.loadUrl("javascript:onGoogleSubsResult('{ \"code\": 0, \"purchaseToken\": \"$purchaseToken\" }')")

                        // 重载页面刷新UI
                        webView.reload()
                    }

                    override fun onError(responseCode: Int, debugMessage: String) {
                        // 向H5反馈：支付失败
                        val result = JSONObject().put("code", responseCode).put("message", debugMessage).toString()
                        // JSONObject.quote turns the JSON text into a JavaScript string, so this
                        // case, like the other two, hands the page a JSON string.
                        webView.loadUrl("javascript:onGoogleSubsResult(${JSONObject.quote(result)})")
                    }
                    override fun onCancel() {
                        // 向H5反馈：取消订阅
                        webView.loadUrl("javascript:onGoogleSubsResult('{ \"code\": 1, \"message\": \"canceled\" }')")
                    }
                }
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
