/*
 * Shows the account settings screen: a list of four actions and a sign-out button. A nickname edit
 * goes through AccountPresenter.putNickname, which calls back onPutNicknameResult on success. The
 * other actions open another screen or a popup. Sign-out tears down session state step by step,
 * then starts SplashActivity and finishes this one.
 */
package com.quariza.cloudgames.community.activity.account

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.account.delete.DeleteActivity
import com.quariza.cloudgames.community.activity.login.email.EmailLoginActivity
import com.quariza.cloudgames.community.activity.splash.SplashActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.TextBean
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.InputDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.menubar.webutils.http.CacheUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InitSdk
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.ConnectHelp
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.MMKVUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleSignTools
import com.quariza.cloudgames.community.websocket.WebSocketHelper
import com.quariza.cloudgames.community.weiget.PhotoPopupWindow
import com.tencent.mmkv.MMKV

import app.bus.BusHolder

class AccountActivity : BaseActivity<AccountPresenter>(), IAccountView {

    override fun getLayoutId() = R.layout.activity_account

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recy)

        val llMain = findViewById<LinearLayout>(R.id.ll_main)
        // Each TextBean pairs a label with an ACTION_* code. The click handler switches on that
        // code rather than the position, so reordering the rows keeps each label tied to its
        // action.
        val textAdapter = TextAdapter().apply {
            setNewData(ArrayList<TextBean>().apply {
                add(
                    TextBean(
                        getString(R.string.nickname),
                        ACTION_NICKNAME
                    )
                )
                add(
                    TextBean(
                        getString(R.string.reset_password),
                        ACTION_RESET_PASSWORD
                    )
                )
                add(
                    TextBean(
                        getString(R.string.update_profile_picture),
                        ACTION_UPDATE_PROFILE_PICTURE
                    )
                )
                add(
                    TextBean(
                        getString(R.string.delete),
                        ACTION_DELETE
                    )
                )
            })
            setOnItemClickListener { _, _, position ->
                val bean = getItem(position) as TextBean?
                when (bean?.action) {
                    ACTION_NICKNAME -> {
                        // The confirmed text is forced non-null with !!. If mPresenter is null,
                        // the request is skipped.
                        InputDialog(this@AccountActivity).setTitle(getString(R.string.nickname))
                            .setOnConfirmCallback { nickname ->
                                mPresenter?.putNickname(nickname!!)
                            }.show()
                    }

                    ACTION_RESET_PASSWORD -> {
                        EmailLoginActivity.launch(this@AccountActivity, 9)
                    }

                    // The popup is shown against llMain, the layout looked up at the start of
                    // initView.
                    ACTION_UPDATE_PROFILE_PICTURE -> PhotoPopupWindow(this@AccountActivity)
                        .setData()
                        .show(llMain)

                    ACTION_DELETE -> DeleteActivity.launch(this@AccountActivity.mContext)
                }
            }
        }
        recyclerView.adapter = textAdapter

        findViewById<TextView>(R.id.btnSignOut).onClick {
            // Queue polling is stopped only when the web socket reports itself open.
            if (WebSocketHelper.instance.isOpen()){
                PollingUtil.stopPollingService(MyApp.inst, QueueNumService::class.java)
            }
            FloatHelper.setFloatBallVisible(false,true)
            // Google sign-out runs only when GoogleSignTools reports a signed-in account.
            if (GoogleSignTools.getInstance().isSignIn) {
                GoogleSignTools.getInstance().signOut()
            }
            SPUtilsUser.clearUser()

            InitSdk.isSdk = false

            ConnectHelp.mUserInfo = null
            // Clears all MMKV data when MyApp reports MMKV ready and MMKV.e is non-null. Otherwise
            // DataCacheUtil clears only the stored game info.
            if (MyApp.isMMKVSuccess && MMKV.getRootDir() != null)
                MMKVUtil.clearAll()
            else
                DataCacheUtil.clearAllGameInfoData()
            CacheUtils.clearAllCache(mContext)
            ToastUtils.show(getString(R.string.success), this)
            FirebaseTools.logEvent("app_logout")
            // All clearing finishes before SplashActivity starts, and finish() removes this screen
            // from the back stack.
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
    }

    /**
     * Called by AccountPresenter after the nickname update succeeds. It posts an event on
     * BusHolder.BUS, then shows a success toast; the result value itself is not used.
     */
    override fun onPutNicknameResult(t: Any) {
        t.toString()
        BusHolder.BUS.post(4661)
        ToastUtils.show(getString(R.string.success), this@AccountActivity)
    }

    companion object {
        private const val TAG = "AccountActivity"

        /**
         * Action codes stored in each TextBean and matched in the click listener; they must stay
         * distinct.
         */
        private const val ACTION_NICKNAME = 1
        private const val ACTION_RESET_PASSWORD = 2
        private const val ACTION_UPDATE_PROFILE_PICTURE = 3
        private const val ACTION_DELETE = 4

        /**
         * A null context makes this a no-op.
         */
        fun launch(context: Context?) {
            context?.startActivity(Intent(context, AccountActivity::class.java))
        }
    }
}
