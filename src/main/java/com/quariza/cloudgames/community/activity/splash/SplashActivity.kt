/*
 * Shows the splash screen, then routes the user after a fixed delay. A fetch of the subscription
 * status starts first, and the screen picks a target 1.5 seconds later: logged-out users go to
 * LoginActivity, and logged-in users go to MainActivity at page index 0. The preload and the
 * routing callback both write the "is_subscription" user preference, and launchMain reads it.
 */
package com.quariza.cloudgames.community.activity.splash

import android.content.Intent
import android.os.Bundle
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.clearAcs
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<IPresenter<IView>>() {
    /**
     * Set from the "game_id" extra, and stays 0 when the intent has no extras or lacks that key.
     */
    private var gameId: Int = 0
    lateinit var svgaImg: SVGAImageView

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be assigned before the postDelayed call below, because reading the lateinit
        // property earlier would throw.
        svgaImg = findViewById(R.id.svga_img)

        val bundle: Bundle? = this.intent.extras
        if (bundle != null) {
            gameId = bundle.getInt("game_id", 0)
            val keys = bundle.keySet()
            for (key in keys) {
                val obj: Any? = bundle[key]
                if (obj == null) {
                    continue
                }
                val value: String = obj.toString()
            }
        }

        // The fetch starts before the delay, so its result may already be stored when launchMain
        // reads the preference.
        preloadCriticalData()

        // Posting through the view runs launchMain on the main thread after 1500 ms.
        svgaImg.postDelayed({
            launchMain()
        }, 1500)
    }

    private fun launchMain() {
        // On the logged-out path, the subscription flag is reset to false before the login screen
        // opens.
        if (!SPUtilsUser.isLogin()) {
            SPUtilsUser.putUser("is_subscription", false)
            clearAcs()

            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // A stored subscription value skips the network lookup
        val hasCachedSub =
            SPUtilsUser.getUser("is_subscription", false)
        if (hasCachedSub != null) {
            clearAcs()

            // MainActivity is launched from ActivityMgr's last activity rather than from this
            // activity.
            val activity = ActivityMgr.INST.lastActivity

            MainActivity.launch(activity, Bundle().apply {
                putInt("page_index", 0)
            })
            finish()
            return
        }

        // Any non-null response stores true and a null response stores false, then routing matches
        // the cached path.
        NetWorkUtils.getSubscriptionsInfo { response ->
            SPUtilsUser.putUser("is_subscription", response != null)

            clearAcs()

            val target = ActivityMgr.INST.lastActivity

            MainActivity.launch(target, Bundle().apply {
                putInt("page_index", 0)
            })
            finish()
        }
    }

    private fun preloadCriticalData() {
        // MainScope is never cancelled here, so the fetch can finish after this activity has
        // called finish().
        MainScope().launch {
            try {
                // 只预加载最关键的一个：订阅信息
                if (SPUtilsUser.isLogin()) {
                    // The lookup runs on the IO dispatcher.
                    launch(Dispatchers.IO) {
                        NetWorkUtils.getSubscriptionsInfo { response ->
                            // 缓存最核心的订阅状态
                            SPUtilsUser.putUser("is_subscription", response != null)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
