/*
 * Sets up the process-wide application object. The constructor installs default pull-to-refresh
 * header and footer builders, and attachBaseContext wraps the base context for the chosen
 * language. onCreate then runs startup in three stages: critical setup inline, Firebase, crash,
 * tracking and HTTP setup handed to StartupOptimizer.runInBackground, then player, image loader
 * and screen adaptation inline. Later, the memory callbacks use the trim level and
 * AppForegroundObserver to decide how much image, web view and Glide cache to drop. The companion
 * object holds the instance and flags other code reads, so inst must be assigned before anything
 * touches it.
 */
package com.quariza.cloudgames.community

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Process

import androidx.lifecycle.ProcessLifecycleOwner

import basecontext.BaseContextInstaller

import com.bumptech.glide.Glide
import com.core.lib.utils.SPUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.init.PelriTecInit
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.utils.GSLog
import com.getkeepsafe.relinker.ReLinker
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quariza.cloudgames.community.activity.DefaultErrorActivity
import com.quariza.cloudgames.community.activity.account.AccountActivity
import com.quariza.cloudgames.community.activity.favorites.FavoritesActivity
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.activity.login.email.EmailLoginActivity
import com.quariza.cloudgames.community.activity.messagecenter.MessageActivity
import com.quariza.cloudgames.community.activity.search.SearchActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.settings.SettingsActivity
import com.quariza.cloudgames.community.activity.sub.BoosterPackActivity
import com.quariza.cloudgames.community.activity.sub.SubNewActivity
import com.quariza.cloudgames.community.activity.transaction.StateDialogActivity
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.billing.BillingClientLifecycle
import com.quariza.cloudgames.community.components.ActivityLifeCycleManager
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.menubar.MemoryCacheUtil
import com.quariza.cloudgames.community.menubar.webutils.WebViewPool
import com.quariza.cloudgames.community.menubar.webutils.http.CacheUtils
import com.quariza.cloudgames.community.menubar.webutils.http.OkHelper
import com.quariza.cloudgames.community.menubar.webutils.http.setBaseUrl
import com.quariza.cloudgames.community.menubar.webutils.http.setHttpClient
import com.quariza.cloudgames.community.multilanguage.MultiLanguageActivity
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InterractiveAppImpl
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.DLGlideImageLoader
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.RecentImageRetention
import com.quariza.cloudgames.community.utils.StartupOptimizer
import com.quariza.cloudgames.community.utils.StartupTracker
import com.quariza.cloudgames.community.utils.VideoFrameExtractor
import com.quariza.cloudgames.community.utils.XCrash
import com.kochava.tracker.Tracker
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.tencent.mmkv.MMKV

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.external.ExternalAdaptInfo

import app.util.ToastHelper

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

import app.screen.UiUtils

import util.ViewFinder

class MyApp : Application() {
    /**
     * Plain mutable login flag; nothing in this class reads or writes it after construction.
     */
    var isLogin = false
    /**
     * Empty until onCreate sets it to "release"; initLogMode compares it with "test", so it must
     * be assigned before that call.
     */
    var env = ""
    /**
     * Guards onAppUiHidden so the stopped-image release runs once per hidden period, until
     * onAppUiVisible clears it.
     */
    private var isUiHidden = false

    /**
     * Runs when the instance is constructed, before attachBaseContext and onCreate, so every
     * SmartRefreshLayout created later gets these defaults.
     */
    init {
        // The static label texts must be set before any header or footer is built by the creators
        // below.
        initRefreshText()
        //自定义刷新头布局
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            val header = ClassicsHeader(context)
            // Title at 14f and last-update time at 10f; the footer below sets only the title size.
            header.setTextSizeTitle(14f)
            header.setTextSizeTime(10f)
            return@setDefaultRefreshHeaderCreator header
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            val footer = ClassicsFooter(
                context
            )
            footer.setTextSizeTitle(14f)
            return@setDefaultRefreshFooterCreator footer
        }
    }

    /**
     * newBase is nullable here: when it is null the let yields null and the null base is passed
     * through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        // The language-adjusted wrapper becomes the base, so resources resolved through the
        // application use the chosen locale.
        val context = newBase?.let { MultiLanguageUtils.attachBaseContext(it) }
        super.attachBaseContext(context ?: newBase)
        // Installed with the same context given to super, so both see the language-adjusted base.
        BaseContextInstaller.install(context ?: newBase)
    }

    /**
     * Delegates to the singleton accessor on every call, passing this application.
     */
    fun getBillingClientLifecycle(): BillingClientLifecycle = BillingClientLifecycle.getInstance(this)

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate() {
        super.onCreate()
        // Start and end timestamps for StartupTracker bracket the whole of onCreate, including the
        // inline stages.
        StartupTracker.recordAppStart()
        // Assigned first because initMMKV's ReLinker callback calls MMKV.initialize(inst); reading
        // the lateinit before this line would throw.
        inst = this
        // Set before initCriticalComponents, whose initLogMode reads env; with "release" every
        // debug flag there ends up false.
        env = "release"
        // Runs inline, before any background work is queued.
        initCriticalComponents()
        // When this work runs relative to the rest of onCreate depends on
        // StartupOptimizer.runInBackground.
        StartupOptimizer.runInBackground {
            initNonCriticalComponents()
        }
        // Runs inline right after the background work has been handed off, not after it completes.
        initDelayedComponents()
        StartupTracker.recordApplicationCreate()
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // With the platform constants (RUNNING_CRITICAL 15, UI_HIDDEN 20, BACKGROUND 40, COMPLETE
        // 80): level 15 or 80 drops everything, level 40 or 60 trims only stopped images, level 20
        // reaches only the UI-hidden check, and level 5 does nothing.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            RecentImageRetention.release(true)
            clearBitmapCaches()
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            AppForegroundObserver.trimStoppedImagesNow()
        }
        // Independent of the branch above: level 80 both clears caches and marks the UI hidden,
        // while level 15 is below 20 and skips this.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            onAppUiHidden()
        }
    }

    @Suppress("DEPRECATION")
    override fun onLowMemory() {
        super.onLowMemory()
        RecentImageRetention.release(true)
        clearBitmapCaches()
    }

    fun onAppUiHidden() {
        // Returns early when already marked hidden or an activity is still in the foreground, so
        // stopped images are released at most once per hidden period.
        if (isUiHidden || AppForegroundObserver.isForeground) return
        isUiHidden = true
        AppForegroundObserver.releaseStoppedImages()
    }

    fun onAppUiVisible() {
        isUiHidden = false
    }

    private fun clearBitmapCaches() {
        // Background UI held for the queue service is released only when no activity is in the
        // foreground; the caches below are cleared in both cases.
        if (!AppForegroundObserver.isForeground) {
            QueueNumService.releaseBackgroundUi()
        }
        MemoryCacheUtil.clearMemory()
        VideoFrameExtractor.clearMemory()
        WebViewPool.getInstance().clear()
        // runCatching swallows any exception from Glide, so a failure there cannot break the trim
        // callback after the other caches are cleared.
        runCatching {
            Glide.get(this).clearMemory()
        }
    }

    private fun initCriticalComponents() {
        // Registered first so the foreground observer sees every activity from the first one on,
        // which isForeground relies on.
        registerActivityLifecycleCallbacks(AppForegroundObserver)
        // Observes process-wide lifecycle events from ProcessLifecycleOwner, as opposed to the
        // per-activity callbacks above.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        com.core.lib.LibCore.init(this)
        UiUtils.appContext = this
        ToastHelper.appContext = this
        SPUtilsUser.init(this)
        ActivityMgr.INST.init(this)
        ActivityLifeCycleManager.getInstance().registerApplication(this)
        // Native library loading completes through a callback, so isMMKVSuccess may still be false
        // when the next lines run.
        initMMKV()
        initLogMode()
        initLanguage()
        // The first callback ignores all four of its arguments and shows a fixed toast; the third
        // argument is passed as null.
        PelriTecInit.init(this, { _, _, _, _ ->
            ToastUtils.show("PelriTecInit IUMShare", this)
        }, null, InterractiveAppImpl(this))
        SPController.getInstance().setBooleanValue("key_device_type_tv", true)
    }

    private fun initNonCriticalComponents() {
        // This block is handed to runInBackground again, so preloadClasses below does not wait for
        // Firebase or HTTP setup to finish.
        StartupOptimizer.runInBackground {
            // FirebaseApp is initialised before FirebaseApp.getInstance below, which requires an
            // initialised default app.
            FirebaseApp.initializeApp(this@MyApp)
            FirebaseAnalytics.getInstance(this@MyApp)
            // The class lock serialises getInstance with any other code that synchronises on
            // FirebaseDynamicLinks' class.
            synchronized(FirebaseDynamicLinks::class.java) {
                FirebaseDynamicLinks.getInstance(FirebaseApp.getInstance())
            }
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            // Starts the tracker only in the main process, whose name equals the package name; an
            // unmatched pid yields "", which never matches.
            if (getProcessName(this@MyApp) == packageName) {
                Tracker.getInstance().startWithAppGuid(applicationContext, "YOUR_KOCHAVA_APP_GUID")
            }
            XCrash.init()
            // Last step in the block, so the HTTP cache clear and client setup happen only after
            // the Firebase and crash setup above.
            initHttp()
        }
        StartupOptimizer.preloadClasses(this)
    }

    private fun initDelayedComponents() {
        // Selects the Exo2 player manager globally for PlayerFactory.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        // Gives DLImageLoader a Glide-backed loader for images requested through it.
        DLImageLoader.getInstance().init(DLGlideImageLoader())
        initAutoSize()
    }

    private fun initAutoSize() {
        // Design size is 360 by 812 dp, width-based, sized on the full device size and ignoring
        // the system font scale. The activities listed below instead adapt on height
        // (ExternalAdaptInfo false) to 812 dp; for example, a 1920-pixel-tall screen gives a
        // density of about 1920 / 812 ≈ 2.36 for them.
        AutoSize.checkAndInit(this)
        AutoSizeConfig.getInstance()
            .setExcludeFontScale(true)
            .setUseDeviceSize(true)
            .setBaseOnWidth(true)
            .setDesignWidthInDp(360)
            .setDesignHeightInDp(sizeInDp.toInt())
            .externalAdaptManager
            .addExternalAdaptInfoOfActivity(MainActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(ServiceInfoActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(MultiLanguageActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(LoginActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(AccountActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(SettingsActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(EmailLoginActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(WebViewActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(SearchActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(MessageActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(TransactionActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(SubNewActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(BoosterPackActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(DefaultErrorActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(StateDialogActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
            .addExternalAdaptInfoOfActivity(FavoritesActivity::class.java, ExternalAdaptInfo(false, sizeInDp))
    }

    /**
     * Until the ReLinker listener fires, isMMKVSuccess keeps its false default, so readers must
     * tolerate MMKV not being ready.
     */
    private fun initMMKV() {
        try {
            val callback =
                object : ReLinker.LoadListener {
                    override fun success() {
                        MMKV.initialize(inst)
                        // Counts as success only when MMKV reports a root directory after
                        // initialisation.
                        isMMKVSuccess = MMKV.getRootDir() != null
                    }

                    override fun failure(e: Throwable?) {
                        // Game info cached through DataCacheUtil is cleared when the library fails
                        // to load, and the flag stays false.
                        DataCacheUtil.clearAllGameInfoData()
                        isMMKVSuccess = false
                        LogUtil.d(e?.message)
                    }
                }

            // load the native mmkv library on a background thread
            ReLinker.loadLibrary(this, "mmkv", callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initHttp() {
        // The HTTP cache is cleared on every start before the base URL and client are set.
        CacheUtils.clearAllCache(applicationContext)
        // The base URL choice depends on Contact.isH5Env.
        setBaseUrl(this, Contact.isH5Env())
        setHttpClient(this, OkHelper.httpClient(applicationContext))
    }

    // initialize language information
    private fun initLanguage() {
        MultiLanguageUtils.initLanguage(applicationContext)
        // For a right-to-left language, the system language is remembered, the flag is set and the
        // app locale is forced to en/US; otherwise only the flag is cleared.
        if (MultiLanguageUtils.isRltLanguage()) {
            MultiLanguageUtils.mSysLanguage = MultiLanguageUtils.getSysLanguage()
            MultiLanguageUtils.isRlt = true
            MultiLanguageUtils.SYSTEM_LANGUAGE = "en"
            MultiLanguageUtils.SYSTEM_COUNTRY = "US"
            MultiLanguageUtils.changeLanguage(applicationContext, MultiLanguageUtils.SYSTEM_LANGUAGE, MultiLanguageUtils.SYSTEM_COUNTRY)
        } else {
            MultiLanguageUtils.isRlt = false
        }
    }

    // get process name by pid
    fun getProcessName(context: Context): String {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.getRunningAppProcesses()
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return ""
    }

    private fun initLogMode() {
        // Develop mode and view-finder debugging follow env == "test"; with env set to "release"
        // both are off, and the two other log modes are forced off whatever env is.
        AppInfo.setDevelopMode("test" == env)
        LogUtil.setDebugMode(false)
        ViewFinder.debugMode = "test" == env
        GSLog.setDebugMode(false)
    }

    /**
     * Fills the static label texts read when the ClassicsHeader and ClassicsFooter views are
     * built; the constructor calls this before registering the creators.
     */
    private fun initRefreshText() {
        ClassicsHeader.REFRESH_HEADER_PULLING = "Pull down to refresh"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "Refreshing..."
        ClassicsHeader.REFRESH_HEADER_LOADING = "Loading..."
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Release to refresh immediately"
        ClassicsHeader.REFRESH_HEADER_FINISH = "Refresh completed"
        ClassicsHeader.REFRESH_HEADER_FAILED = "Refresh failed"
        ClassicsHeader.REFRESH_HEADER_UPDATE = "'Last updated' M-d HH:mm"
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "Release to the second floor"
        ClassicsFooter.REFRESH_FOOTER_PULLING = "Pull up to load more"
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "Release to load now"
        ClassicsFooter.REFRESH_FOOTER_LOADING = "Loading..."
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "Refreshing..."
        ClassicsFooter.REFRESH_FOOTER_FINISH = "Download finished"
        ClassicsFooter.REFRESH_FOOTER_FAILED = "Failed to load"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "No more data"
    }

    companion object {
        @JvmStatic
        lateinit var inst: MyApp
        /**
         * Shared by initAutoSize as the design height and as the height-based size for the listed
         * activities.
         */
        const val sizeInDp: Float = 812f
        var isOpen: Boolean = false
        var isNotifyPermission: Boolean = true
        var isBoundPermission: Boolean = true
        var isQueueFloat: Boolean = false
        /**
         * Written only by the ReLinker callbacks in initMMKV; false until a successful load finds
         * a root directory.
         */
        var isMMKVSuccess: Boolean = false
        private const val TAG = "MyApp"
    }
}
