/*
 * Hosts the app's bottom-tab shell: it picks which tabs to show, switches their fragments, checks
 * for store updates, and handles dynamic links and the back key. At start-up, initView asks for
 * permissions, syncs login state, starts the SDK or an account fetch, and builds the tab bar. The
 * bar comes from the "app_bar_set" extra, from a later server fetch, or from three built-in
 * defaults. changeBarState fills tabBeanList, which tab clicks and onNewIntent then index into
 * through setSelection and switchContent. The update flow links getUpdateGoogle, the install-state
 * listener, onResume and onActivityResult through appUpdateManager and updateForce.
 */
package com.quariza.cloudgames.community.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.activity.viewModels

import com.quariza.cloudgames.community.billing.UMPUtil
import com.blankj.utilcode.util.GsonUtils
import com.core.lib.utils.SPUtils
import com.core.network.callback.IView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.MenuBarsInfo
import com.quariza.cloudgames.community.billing.BillingClientLifecycle
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.fragment.games.GamesFragment
import com.quariza.cloudgames.community.fragment.home.HomeFragmentNew
import com.quariza.cloudgames.community.fragment.mine.MineFragment
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout
import com.quariza.cloudgames.community.menubar.FlowBus
import com.quariza.cloudgames.community.menubar.PreLoadService
import com.quariza.cloudgames.community.menubar.TabBean
import com.quariza.cloudgames.community.menubar.webfragment.WebFragment
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.play.InitSdk
import com.quariza.cloudgames.community.utils.CompanionData
import com.quariza.cloudgames.community.utils.PermissionUtils
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.kochava.tracker.Tracker

import com.google.android.play.core.install.InstallStateUpdatedListener

import watcher.ActivityWatcher

/**
 * 主页界面
 */
class MainActivity : BaseActivity<IPresenter<IView>>() {

    /**
     * Activity-scoped view model that supplies version data, the server menu bar, FCM registration
     * and user and payment refreshes.
     */
    private val mViewModel: VersionViewModel by viewModels()
    /**
     * The tabs currently on screen, in bar order. changeBarState rebuilds it, and tab clicks and
     * onNewIntent index into it, so those positions must match the layout's tabs.
     */
    var tabBeanList = ArrayList<TabBean>()

    /**
     * Index of the last tab passed to setSelection, used as the fallback page when a new intent
     * carries no "page_index".
     */
    private var currentIndex = 0
    /**
     * Taken from the application in onCreate and tied to this activity's lifecycle until onDestroy
     * removes it.
     */
    lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * Storage permission is requested only from Android 6 up to but not including 12, and
     * Bluetooth only from 12 on; below 6 neither is requested.
     */
    override fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { //安卓12以下，申请存储权限
                PermissionUtils().initializeSDCardOrRequestPermission(mContext)
            } else { //申请蓝牙权限
                PermissionUtils().initializeBluetoothOrRequestPermission(mContext)
            }
        }

        // This runs before initData, which reads SPUtilsUser.getUserId() in checkInitSdk.
        CompanionData.syncLoginState()
        // Runs the SDK check, tab build and version request in that order, after the login sync
        // above.
        initData()
        //初始化UMP
        UMPUtil(this).initUMP()
    }

    private fun initData() {
        // Resets the stored queue icon to an empty value on every launch of this activity.
        SPUtils.putQueueIcon("")
        //初始化SDK
        checkInitSdk()
        //构建布局
        initFragment()
        //获取最新版本信息
        getNewVersionInfo()
    }

    /**
     * With no stored user id, only the account fetch runs and the SDK is not initialised here;
     * otherwise the SDK starts with that id.
     */
    private fun checkInitSdk(){
        with(SPUtilsUser) {
            if (getUserId().isEmpty()){//用户id为空获取参数
                ConnectGame.getAccountInfo()
            }else{
                InitSdk.instance.initSdk(getUserId(), mContext)
            }
        }
    }

    /**
     * Asks for version data, then observes it for this activity's lifecycle; a non-null result
     * starts the Play update check, and forceUpdate decides whether the update is forced.
     */
    private fun getNewVersionInfo() {
        mViewModel.getVersionData("quariza_googleplay", 1480)

        mViewModel.versionData.observe(this) {
            if (it != null) {
                getUpdateGoogle(it.forceUpdate())
            }
        }
    }

    /**
     * Null until the first version result arrives, so the update resume check in onResume does
     * nothing before then.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Remembered so that onResume and onActivityResult can restart the flow with the same update
     * type.
     */
    private var updateForce = false

    //更新状态监听
    private var listener = InstallStateUpdatedListener { state ->
        //下载中，展示已下载字节数/总字节数
        if (state.installStatus() == 2) {
            // Install status 2 is the Play Core downloading state; progress is only logged.
            LogUtil.d("${state.bytesDownloaded()}/${state.totalBytesToDownload()}")
        }
        //下载完毕，提示已经下载完毕
        if (state.installStatus() == 11) {
            // Status 11 is the downloaded state; the user is offered a restart to install it.
            popupSnackbarForCompleteUpdate()
        }
    }

    /**
     * Each call creates a fresh AppUpdateManager, replacing any earlier one. The flow starts only
     * when Play reports availability 2 (update available). The options use type 1 (immediate) when
     * forced and 0 (flexible) otherwise.
     */
    private fun getUpdateGoogle(force: Boolean){
        updateForce = force
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            LogUtil.d(info.updateAvailability())
            LogUtil.d(info.updatePriority())
            LogUtil.d(info.availableVersionCode())
            LogUtil.d(info.clientVersionStalenessDays())
            //有可用更新时发起更新流程
            if (info.updateAvailability() == 2) {
                try {
                    // Launches the Play update screen; its result comes back in onActivityResult
                    // under UPDATE_CODE.
                    appUpdateManager?.startUpdateFlowForResult(
                        info,
                        this,
                        AppUpdateOptions.newBuilder(if (force) 1 else 0).build(),
                        UPDATE_CODE
                    )
                    // Registered after the flow starts and unregistered only on a cancelled or
                    // failed result in onActivityResult.
                    appUpdateManager?.registerListener(listener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * An "Error" extra means the prefetch failed. In that case the default bar is shown at once
     * and replaced when the view model returns a bar. Any other value, including a missing extra
     * (null, so defaults), is shown directly, and later pushes from the preload service rebuild
     * the bar again.
     */
    private fun initFragment() {
        var sp = intent.getStringExtra("app_bar_set")
        if (sp == "Error") {
            changeBarState(null)
            GlobalScope.launch(Dispatchers.Main) {
                // getMenuBar suspends on the main dispatcher. A null result keeps the default
                // tabs, because changeBarState treats null as "use defaults".
                sp = mViewModel.getMenuBar()
                changeBarState(sp)
            }
        } else {
            changeBarState(sp)
            // The event is collected on the IO dispatcher only while the activity is at least
            // STARTED, and each posted value rebuilds the whole bar.
            FlowBus.instance.with(PreLoadService::class.java.name, String::class.java, false).observeEvent(
                lifecycleOwner = this,
                dispatcher = Dispatchers.IO,
                minActiveState = Lifecycle.State.STARTED
            ) {
                changeBarState(it.toString())
            }
            // The service fetches the server's bar and posts it on the channel observed above.
            startService(Intent(this, PreLoadService::class.java))
        }
    }

    /**
     * Rebuilds the bar from scratch and always selects tab 0 afterwards. A null input, or JSON
     * that parses to an empty list, gives the built-in Home, Library and Mine tabs. Otherwise each
     * server entry maps to one tab, in order. For example, entries client/tab_home, h5/page and
     * client/other give three tabs with launch types 1, 2 and 1.
     */
    private fun changeBarState(sp: String?) {
        // Old tabs and list entries are cleared first so repeated calls from the service or the
        // view model never stack duplicate tabs.
        findViewById<CustomizeTabLayout>(R.id.tabLayout).removeAllTab()
        tabBeanList.clear()
        if (sp == null) {
            LogUtil.d("设置默认menu bar")
            tabBeanList.add(
                TabBean(
                    MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.home),
                    null,
                    null,
                    ContextCompat.getColor(mContext, R.color.white),
                    ContextCompat.getColor(mContext, R.color.white70),
                    R.mipmap.ic_home_in,
                    R.mipmap.ic_home_no,
                    1,
                    { HomeFragmentNew() }
                )
            )
            tabBeanList.add(
                TabBean(
                    MultiLanguageUtils.attachBaseContext(mContext)
                        .getString(R.string.library),
                    null,
                    null,
                    ContextCompat.getColor(mContext, R.color.white),
                    ContextCompat.getColor(mContext, R.color.white70),
                    R.mipmap.ic_library_in,
                    R.mipmap.ic_library_no,
                    1,
                    { GamesFragment() }
                )
            )
            tabBeanList.add(
                TabBean(
                    MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.mine),
                    null,
                    null,
                    ContextCompat.getColor(mContext, R.color.white),
                    ContextCompat.getColor(mContext, R.color.white70),
                    R.mipmap.ic_mine_in,
                    R.mipmap.ic_mine_no,
                    1,
                    { MineFragment() }
                )
            )

            // Default lists pass true as the second argument and server lists pass false.
            findViewById<CustomizeTabLayout>(R.id.tabLayout).setTabDate(tabBeanList, true)
        } else {
            // The JSON from the extra, the view model or the service is parsed as MenuBarsInfo,
            // which is used as a list of menu items.
            val tabBarsInfo = GsonUtils.fromJson(sp, MenuBarsInfo::class.java)
            if (tabBarsInfo.size == 0) {
                tabBeanList.add(
                    TabBean(
                        MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.home),
                        null,
                        null,
                        ContextCompat.getColor(mContext, R.color.white),
                        ContextCompat.getColor(mContext, R.color.white70),
                        R.mipmap.ic_home_in,
                        R.mipmap.ic_home_no,
                        1,
                        { HomeFragmentNew() }
                    )
                )
                tabBeanList.add(
                    TabBean(
                        MultiLanguageUtils.attachBaseContext(mContext)
                            .getString(R.string.library),
                        null,
                        null,
                        ContextCompat.getColor(mContext, R.color.white),
                        ContextCompat.getColor(mContext, R.color.white70),
                        R.mipmap.ic_library_in,
                        R.mipmap.ic_library_no,
                        1,
                        { GamesFragment() }
                    )
                )
                tabBeanList.add(
                    TabBean(
                        MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.mine),
                        null,
                        null,
                        ContextCompat.getColor(mContext, R.color.white),
                        ContextCompat.getColor(mContext, R.color.white70),
                        R.mipmap.ic_mine_in,
                        R.mipmap.ic_mine_no,
                        1,
                        { MineFragment() }
                    )
                )
                findViewById<CustomizeTabLayout>(R.id.tabLayout).setTabDate(tabBeanList, true)
            } else {
                LogUtil.d("设置网络menu bar")
                for (i in tabBarsInfo) {
                    LogUtil.d(i.config.redirect_url)
                    // Only "client" and "h5" redirect types make a tab; entries of any other type
                    // are left out, so the bar can be shorter than the server list.
                    when (i.config.redirect_type) {
                        "client" -> {
                            when (i.config.redirect_url) {
                                "tab_home" -> tabBeanList.add(
                                    TabBean(
                                        i.name,
                                        i.focus_icon,
                                        i.icon,
                                        ContextCompat.getColor(mContext, R.color.white),
                                        ContextCompat.getColor(mContext, R.color.white70),
                                        R.mipmap.ic_home_in,
                                        R.mipmap.ic_home_no,
                                        1,
                                        { HomeFragmentNew() }
                                    )
                                )
                                "tab_gamelib" -> tabBeanList.add(
                                    TabBean(
                                        i.name,
                                        i.focus_icon,
                                        i.icon,
                                        ContextCompat.getColor(mContext, R.color.white),
                                        ContextCompat.getColor(mContext, R.color.white70),
                                        R.mipmap.ic_home_in,
                                        R.mipmap.ic_home_no,
                                        1,
                                        { GamesFragment() }
                                    )
                                )
                                "tab_me" -> tabBeanList.add(
                                    TabBean(
                                        i.name,
                                        i.focus_icon,
                                        i.icon,
                                        ContextCompat.getColor(mContext, R.color.white),
                                        ContextCompat.getColor(mContext, R.color.white70),
                                        R.mipmap.ic_home_in,
                                        R.mipmap.ic_home_no,
                                        1,
                                        { MineFragment() }
                                    )
                                )
                                else -> {
                                    // An unknown client redirect still gets a tab, but its TabBean
                                    // is built without a fragment factory.
                                    tabBeanList.add(
                                        TabBean(
                                            i.name,
                                            i.focus_icon,
                                            i.icon,
                                            ContextCompat.getColor(mContext, R.color.white),
                                            ContextCompat.getColor(mContext, R.color.white70),
                                            R.mipmap.ic_home_in,
                                            R.mipmap.ic_home_no,
                                            1
                                        )
                                    )
                                }
                            }

                        }
                        "h5" -> {
                            try {
                                // One marker address selects ExploreFragment; any other address
                                // gets a WebFragment that loads it from the "web_fragment_url"
                                // argument.
                                val fragment: Fragment = if (i.config.redirect_url.contains("https://activity.cloudgames.example/CrackGame")) {
                                    ExploreFragment()
                                } else {
                                    WebFragment().apply {
                                        val bundle = Bundle()
                                        bundle.putString("web_fragment_url", i.config.redirect_url)
                                        arguments = bundle
                                    }
                                }
                                // The fragment is made once here, and the factory returns that
                                // same instance on every call.
                                tabBeanList.add(
                                    TabBean(
                                        i.name,
                                        i.focus_icon,
                                        i.icon,
                                        ContextCompat.getColor(mContext, R.color.white),
                                        ContextCompat.getColor(mContext, R.color.white70),
                                        R.mipmap.ic_home_in,
                                        R.mipmap.ic_home_no,
                                        2,
                                        { fragment },
                                        i.config.redirect_url
                                    )
                                )
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
                findViewById<CustomizeTabLayout>(R.id.tabLayout).setTabDate(tabBeanList, false)
            }
        }

        // The bar and the fragment container both reset to the first tab. This needs at least one
        // tab in the list.
        findViewById<CustomizeTabLayout>(R.id.tabLayout).setCurrentTab(0)
        setSelection(0, tabBeanList)
        // Replaces any earlier listener. Both launch types switch fragments the same way; type 2
        // also logs its address. Every click logs the tab title to Firebase.
        findViewById<CustomizeTabLayout>(R.id.tabLayout).setmListener(object : CustomizeTabLayout.OnTabSelectListener {
            override fun onTabSelect(position: Int, isOpen: Boolean) {
                LogUtil.d(position)
                when (tabBeanList[position].launchType) {
                    1 -> {
                        setSelection(position, tabBeanList)
                    }
                    2 -> {
                        LogUtil.d(tabBeanList[position].launchUrl)
                        setSelection(position, tabBeanList)
                    }
                }
                FirebaseTools.logEvent(tabBeanList[position].Title)
            }

            override fun onTabReselect(position: Int, isOpen: Boolean) {

            }

        })
    }

    /**
     * Fetches the current FCM token. It is sent to the server with the Kochava device id only when
     * a login token is cached; a failed fetch sends nothing.
     */
    private fun retrieveRegistrationToken() = FirebaseMessaging.getInstance().token
        .addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result ?: ""

            val cacheToken = SPUtilsUser.getToken()
            if (cacheToken.isNotEmpty()) {
                mViewModel.registrationFCMToken(
                    token,
                    "",
                    "",
                    Tracker.getInstance().deviceId
                )
            }
        }

    /**
     * A new transaction is opened for every selection and committed inside switchContent.
     */
    private lateinit var ft: FragmentTransaction
    /**
     * The fragment now shown in the container, or null before the first selection.
     */
    private var fragment: Fragment? = null
    /**
     * Gets the tab's fragment and shows it. If the tab yields no fragment, nothing is committed,
     * but currentIndex still moves to the new index.
     */
    private fun setSelection(index: Int, list: List<TabBean>) {
        ft = supportFragmentManager.beginTransaction()
        val to: Fragment? = list[index].getOrCreateFragment()
        to?.let {
            switchContent(it, list[index], currentIndex)
        }
        currentIndex = index
    }

    /**
     * 切换tab
     */
    private fun switchContent(to: Fragment, tabBean: TabBean, currentIndex: Int) {
        // Each fragment is added under its tab title as its tag.
        val tag: String = tabBean.Title.toString()
        // The first selection adds without hiding anything. Later ones hide the shown fragment and
        // either add the target or, if it is already added, show it. Choosing the fragment already
        // shown commits nothing.
        if (fragment == null) { //添加到最后一个，最下面的一个
            ft.add(R.id.fragment_container_view, to, tag).commitAllowingStateLoss()
        } else if (to !== fragment) {
            if (!to.isAdded) {
                ft.hide(fragment!!).add(R.id.fragment_container_view, to, tag)
                    .commitAllowingStateLoss() // 隐藏当前的, 添加下一个到Activity中
            } else {
                ft.hide(fragment!!).show(to).commitAllowingStateLoss()
            }
        }
        // Tracked so the next switch knows which fragment to hide.
        fragment = to
    }

    /**
     * fragment跟web不共存，返回时让web返回而不是跳转其他fragment
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When no WebView exists, or one is showing and can't go back, the task moves to the back
        // instead of finishing. A showing page with history goes back one step and returns false.
        // A WebView that exists but isn't showing also sends the task back, and the key then still
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //没有web加载,直接退到后台
            if (WebFragment.webView == null) {
                moveTaskToBack(true)
                return true
            } else {
                if (WebFragment.isShowing) {
                    if (WebFragment.webView?.canGoBack() == true) {
                        //如果有加载web，往回跳转
                        WebFragment.webView?.goBack()
                        return false
                    }
                    moveTaskToBack(true)
                    return true
                }
                moveTaskToBack(true)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 重新设置导航栏
     */
    override fun onNewIntent(intent: Intent?) {
        // Deep links are checked before the tab change so a link can open its detail page.
        checkDynamicLinks(intent, "onNewIntent")
        super.onNewIntent(intent)
        intent?.let {
            // Without "page_index" the current tab is selected again; with an empty bar no
            // selection is made.
            val position = it.getIntExtra("page_index", currentIndex)
            if (tabBeanList.size != 0)
                setSelection(position, tabBeanList)

            // A "recreate" extra rebuilds the whole activity after the tab change.
            val recreate = it.getBooleanExtra("recreate", false)
            if (recreate) recreate()
        }
    }

    /**
     * The body is empty and super is not called, so the framework stores no view or fragment state
     * for this activity.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate so links in the launch intent are handled too.
        checkDynamicLinks(intent, "onCreate")
        super.onCreate(savedInstanceState)
        billingClientLifecycle = (application as MyApp).getBillingClientLifecycle()
        // Adding the billing component as an observer lets it follow this activity's lifecycle
        // events.
        lifecycle.addObserver(billingClientLifecycle)
        // Registers this activity with ActivityWatcher.
        ActivityWatcher.getInstance().register(this)
    }

    override fun onDestroy() {
        // Remove the BillingClientLifecycle as an observer.
        lifecycle.removeObserver(billingClientLifecycle)

        super.onDestroy()
    }

    /**
     * On success with a link, its "id" query parameter opens ServiceInfoActivity. A missing id
     * becomes "0", and "0" opens nothing. The success listener is scoped to this activity. The
     * flag argument is not read.
     */
    private fun checkDynamicLinks(intent: Intent?, flag: String) {
        try {
            Firebase.dynamicLinks.getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->

                    if (pendingDynamicLinkData != null && pendingDynamicLinkData.link != null) {
                        val id =
                            pendingDynamicLinkData.link?.getQueryParameter("id") ?: "0"
                        if (id != "0")
                            ServiceInfoActivity.launch(this, id.toInt())
                    }
                }
                .addOnFailureListener { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On every resume, the FCM token is re-sent and, for logged-in users, the user data and
     * payment styles are refreshed. An update already underway is also resumed.
     */
    override fun onResume() {
        super.onResume()
        retrieveRegistrationToken()
        with(SPUtilsUser.getToken()) {
            if (isNotEmpty()) {
                mViewModel.userRefresh()
                mViewModel.getPaymentStyles()
            }
        }
        // Status 11 means a flexible download finished while the app was away, so the restart
        // prompt is shown again.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            //检查更新是否已下载并准备就绪，若是，则提示用户重新启动应用以应用更新
            if (info.installStatus() == 11) {
                popupSnackbarForCompleteUpdate()
            }
            //更新流程进行中，继续更新
            if (info.updateAvailability() == 3) {
                // Availability 3 is an update already in progress; the flow restarts with the type
                // remembered in updateForce.
                appUpdateManager?.startUpdateFlowForResult(
                    info,
                    if (updateForce) 1 else 0,
                    this,
                    UPDATE_CODE
                )
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for this update request code are handled here; others pass straight to
        // super.
        if (requestCode == UPDATE_CODE) {
            LogUtil.d(resultCode)
            LogUtil.d(updateForce)
            when (resultCode) {
                // For a forced update a cancel restarts the check. For example, with updateForce
                // true, a cancel calls getUpdateGoogle(true) and the user sees the update screen
                // again.
                RESULT_CANCELED -> {
                    //用户拒绝或取消了更新。
                    if (updateForce) getUpdateGoogle(true)
                    appUpdateManager?.unregisterListener(listener)
                }
                // Result code 1 is the Play in-app update failure code; it is handled the same way
                // as a cancel.
                1 -> {
                    //谷歌应用商店出错，更新失败
                    if (updateForce) getUpdateGoogle(true)
                    appUpdateManager?.unregisterListener(listener)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //显示 SnackBar ，提示已经下载完毕
    private fun popupSnackbarForCompleteUpdate() {
        // The snackbar stays until acted on. Its action calls completeUpdate, which installs the
        // downloaded flexible update and restarts the app.
        val snackbar = Snackbar.make(
            findViewById<View>(R.id.coordinator),
            MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.downloaded_tip),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.restart_tip)
        ) { appUpdateManager?.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.white70))
        snackbar.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Request code for the Play update flow, matched in onActivityResult.
         */
        private const val UPDATE_CODE = 0x0D05

        /**
         * A null context does nothing. Extras from the bundle, such as "page_index" or "recreate",
         * are added to the intent before it starts.
         */
        fun launch(mContext: Context?, bundle: Bundle? = null) {
            mContext?.let {
                val intent = Intent(mContext, MainActivity::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                mContext.startActivity(intent)
            }
        }
    }
}
