/*
 * Builds the settings screen, which shows a list of localized entries and a sign-out button. Each
 * entry carries a numeric type, and SettingsAdapter turns that type into a destination. initView
 * binds the title bar and the RecyclerView, fills the adapter from initSettingsData and wires the
 * button to signOut2. Signing out stops queue polling, hides the floating ball, ends the Google
 * session and clears stored user data and caches, in that order. It then starts SplashActivity and
 * finishes this screen.
 */
package com.quariza.cloudgames.community.activity.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.network.callback.IView
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.splash.SplashActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.SettingsData
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.menubar.webutils.http.CacheUtils
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InitSdk
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.CommonUtils
import com.quariza.cloudgames.community.utils.ConnectHelp
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.MMKVUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleSignTools
import com.quariza.cloudgames.community.websocket.WebSocketHelper
import com.quariza.cloudgames.community.weiget.AppTitleBar
import com.tencent.mmkv.MMKV

class SettingsActivity : BaseActivity<IPresenter<IView>>() {

    companion object {
        private const val TAG = "SettingsActivity"

        /**
         * Starts the screen directly when given an Activity; any other context, including null,
         * goes through CommonUtils.launchActivityWithApplication.
         */
        fun launch(context: Context?) {
            val intent = Intent(context, SettingsActivity::class.java)
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                CommonUtils.launchActivityWithApplication(intent)
            }
        }
    }

    private var rvSettings: RecyclerView? = null

    /**
     * Strings are read through the context returned by MultiLanguageUtils.attachBaseContext rather
     * than this activity's own resources, so labels follow the language chosen in the app.
     */
    private fun getStringX(id: Int): String {
        return MultiLanguageUtils.attachBaseContext(this).getString(id)
    }

    /**
     * List order is display order. The second argument is the type code that
     * SettingsAdapter.convert switches on: 4 account, 5 language, 44 server selection, 6 rating, 1
     * terms, 2 privacy, 3 help. A new entry needs a matching branch there, or tapping it hits the
     * empty else and does nothing.
     */
    private fun initSettingsData(): MutableList<SettingsData> {
        val settingsList: MutableList<SettingsData> = ArrayList()
        settingsList.add(SettingsData(getStringX(R.string.account), 4))
        settingsList.add(SettingsData(getStringX(R.string.language), 5))
        settingsList.add(SettingsData(getStringX(R.string.server_selection), 44))
        settingsList.add(SettingsData(getStringX(R.string.rate_on_google_play), 6))
        settingsList.add(SettingsData(getStringX(R.string.terms_of_service), 1))
        settingsList.add(SettingsData(getStringX(R.string.privacy_policy), 2))
        settingsList.add(SettingsData(getStringX(R.string.help_support), 3))
        return settingsList
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initView() {
        // The title bar is registered before the appTitleBar calls below, which style it and
        // make back finish the screen.
        appTitleBar = findViewById<AppTitleBar>(R.id.appTitleBar)
        rvSettings = findViewById(R.id.rv_settings)

        appTitleBar?.setTitleStyle(getStringX(R.string.setting))
        appTitleBar?.setOnBackClickListener { _: View? ->
            finish()
        }

        // The adapter gets its rows before it is attached, so the first layout already has all
        // seven entries.
        rvSettings?.apply {
            val mAdapter = SettingsAdapter(this@SettingsActivity)
            mAdapter.setData(initSettingsData())
            adapter = mAdapter
        }
        rvSettings?.layoutManager = LinearLayoutManager(this)

        findViewById<TextView>(R.id.btnSignOut).onClick {
            signOut2()
        }
    }

    private fun signOut2() {
        // Queue polling is stopped only while the WebSocket reports open; otherwise the service is
        // left alone.
        if (WebSocketHelper.instance.isOpen()) {
            PollingUtil.stopPollingService(MyApp.inst, QueueNumService::class.java)
        }
        FloatHelper.setFloatBallVisible(false, true)

        // google signOut
        if (GoogleSignTools.getInstance().isSignIn()) {
            GoogleSignTools.getInstance().signOut()
        }
        SPUtilsUser.clearUser()
        // The SDK flag and cached user info are reset along with the stored user, so later code
        // sees no logged-in state.
        InitSdk.isSdk = false
        ConnectHelp.mUserInfo = null

        // 统一使用 MMKV，清除所有缓存数据
        if (MyApp.isMMKVSuccess && MMKV.getRootDir() != null) {
            MMKVUtil.clearAll()
        } else {
            // 降级处理：清除旧的缓存
            DataCacheUtil.clearAllGameInfoData()
        }

        CacheUtils.clearAllCache(mContext)
        ToastUtils.show(getString(R.string.success), this)
        FirebaseTools.logEvent("app_logout")
        // The splash screen is started before finish, so this screen is replaced rather than
        // leaving nothing on top of the task.
        startActivity(Intent(this@SettingsActivity, SplashActivity::class.java))
        finish()
    }

}
