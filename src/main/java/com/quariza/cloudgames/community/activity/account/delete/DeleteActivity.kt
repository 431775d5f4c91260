/*
 * Drives the account deletion screen as a chain of presenter calls and view callbacks. Tapping the
 * get-code text checks the typed address and looks for a live subscription. If there is none, it
 * asks for an e-mail code and starts a 60-second resend countdown. Tapping delete verifies the
 * code, and a passing check with a six-character code opens a confirmation dialog that sends the
 * delete request. Every result callback treats an empty string as success, and each request is
 * preceded by notifyForegroundState on the shared ComponentHolder while each result begins with
 * sendDismissMessage on it.
 */
package com.quariza.cloudgames.community.activity.account.delete

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.support.ComponentHolder
import app.util.ToastHelper
import com.blankj.utilcode.util.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.menubar.webutils.http.CacheUtils
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InitSdk
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.ConnectHelp
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.MMKVUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleSignTools
import com.quariza.cloudgames.community.websocket.WebSocketHelper
import com.tencent.mmkv.MMKV
import java.util.regex.Pattern

class DeleteActivity : BaseActivity<DeletePresenter>(), IDeleteView {

    companion object {

        private const val TAG = "deleteActivity"
        /**
         * Opens the screen from any context; a null context makes the call do nothing.
         */
        fun launch(context: Context?) {
            if (context == null) return
            val intent = Intent(context, DeleteActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var tvGetcode :TextView? = null
    private var etCode :EditText? = null
    private var etEmail :EditText? = null
    private var btnDeleteAccount :Button? = null
    /**
     * Gate for the get-code tap: false while the countdown ticks and true again when it finishes,
     * so no new code can be requested mid-countdown.
     */
    var getCodeClick = true
    var deleteCountDown: CountDownTimer? = null
    /**
     * True only while the code field holds exactly six characters; checkEmailResult shows the
     * delete confirmation only when it is set.
     */
    var deleteReady = false

    override fun getLayoutId(): Int {
        return R.layout.activity_delete
    }


    override fun initView() {
        tvGetcode =findViewById(R.id.tv_getcode)
        etCode=findViewById(R.id.et_code)
        etEmail=findViewById(R.id.et_email)
        btnDeleteAccount=findViewById(R.id.btn_delete_account)

        appTitleBar?.ibBack.onClick {
            finish()
        }

        // Runs 60,000 ms with a tick every 1,000 ms; only sendEmailResult starts it, after a code
        // was sent.
        deleteCountDown = object : CountDownTimer(1000 * 60.toLong(), 1000) {
            @SuppressLint("ResourceAsColor")
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left by integer division, e.g. 42,300 ms left shows 42.
                if (tvGetcode != null) tvGetcode!!.text = getString(
                    R.string.seconds_short_format,
                    millisUntilFinished / 1000
                )
                if (tvGetcode != null) tvGetcode!!.setBackgroundResource(R.drawable.shape_4dffe600_r2)
                // Set on every tick so the get-code tap stays blocked until onFinish.
                getCodeClick = false
            }

            @SuppressLint("ResourceAsColor")
            override fun onFinish() {
                if (tvGetcode != null) tvGetcode!!.setText(R.string.get)
                if (tvGetcode != null) tvGetcode!!.setBackgroundResource(R.drawable.shape_ffe600_r2)
                getCodeClick = true
            }
        }

        etCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Length must be exactly 6: e.g. "12345" dims the delete button and clears
                // deleteReady, "123456" brightens it and sets it, and a seventh character clears
                // it again.
                if (s == null || s!!.length != 6) {
                    if (btnDeleteAccount != null) btnDeleteAccount!!.setBackgroundResource(R.drawable.shape_4dffe600_r2)
                    deleteReady = false
                } else {
                    if (btnDeleteAccount != null) btnDeleteAccount!!.setBackgroundResource(R.drawable.shape_ffe600_r2)
                    deleteReady = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        tvGetcode.onClick {
            if (getCodeClick) {
                val email = etEmail?.text?.toString()?.trim() ?: ""
                // An empty or malformed address stops here with a toast before any request is
                // made.
                if (email.isEmpty() || !Pattern.matches(
                        "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$",
                        email
                    )
                ) {
                    ToastHelper.showToast(getString(R.string.email_incorrect))
                    return@onClick;
                }

                // The trimmed address must also equal the value stored under "userEmail" (empty by
                // default), or the flow stops with a toast.
                val userEmail = SPUtils.getInstance("").getString("userEmail", "")
                if (email != userEmail) {
                    ToastHelper.showToast(getString(R.string.email_invalid))
                    return@onClick
                }

                // Created with 15 when nothing has set it yet; the same null check repeats before
                // every use in this class.
                if (ComponentHolder.instance == null) {
                    ComponentHolder.instance = ComponentHolder(15)
                }
                (ComponentHolder.instance as ComponentHolder).notifyForegroundState(mContext)
                // The subscription is checked first, and onSubscriptionsInfoResult decides whether
                // a code e-mail is sent at all.
                mPresenter?.getSubscriptionsData()
            }
        }

        btnDeleteAccount.onClick {
            if (ComponentHolder.instance == null) {
                ComponentHolder.instance = ComponentHolder(15)
            }
            (ComponentHolder.instance as ComponentHolder).notifyForegroundState(mContext)
            // Sends the field texts untrimmed for checking; the reply arrives in checkEmailResult.
            mPresenter?.checkVerification(etCode?.text.toString(), etEmail?.text.toString())
        }

    }


    override fun onSubscriptionsInfoResult(subscription: SubscriptionsBean?) {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()

        // A null subscription or status becomes an empty string, which falls through to sending
        // the code.
        val statue = subscription?.status ?: ""

        // An active subscription stops the flow: a dialog appears on the last tracked activity,
        // its confirm opens the checkout page, and no code is sent; with no tracked activity
        // nothing is shown.
        if(statue == "SUBSCRIPTION_STATE_ACTIVE" ){
            val activity = ActivityMgr.INST.lastActivity
            if(activity != null){
                val dialog = ChargeHintDialog(activity)
                dialog.setConfirm(MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.confirm))
                    .setMessage(MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.have_subscription))
                    .setOnChargeCallBack(object : ChargeCallBack{
                        override fun onConfirm() {
                            CheckoutCounterTools.launchPage(mContext)
                        }

                        override fun onCancel() {

                        }

                    }).show()
            }
        } else {
            // No active subscription, so a code is requested for the address now in the field.
            mPresenter?.sendEmailCode(etEmail?.text.toString())
        }

    }


    override fun sendEmailResult(result: String) {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        // Empty means the code was sent: the countdown starts and locks the get-code tap;
        // otherwise the server message is shown and logged.
        if (TextUtils.isEmpty(result)) {
            deleteCountDown?.start()
        } else {
            ToastHelper.showToast(result)
            LogUtil.d(result)
        }
    }

    override fun checkEmailResult(result: String) {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        // Empty means the code checked out; any other text is replaced by a generic error-code
        // toast.
        if (TextUtils.isEmpty(result)) {
            // With fewer or more than six characters, a passing check shows nothing further.
            if(deleteReady) {
                val dialog = ChargeHintDialog(mContext)
                dialog.setCancel(MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.e_cancel))
                    .setConfirm(MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.delete))
                    .setMessage(MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.delete_msg))
                    .show()
                // The callback is attached after show(); confirm sends the delete request with the
                // code field's current text.
                dialog.setOnChargeCallBack(object : ChargeCallBack {

                    override fun onCancel() {
                        dialog.dismiss()
                    }

                    override fun onConfirm() {
                        if (ComponentHolder.instance == null) {
                            ComponentHolder.instance = ComponentHolder(15)
                        }
                        (ComponentHolder.instance as ComponentHolder).notifyForegroundState(mContext)
                        // Only the code is sent; deleteAccountResult handles the reply.
                        mPresenter?.deleteAccount(etCode?.text.toString())
                    }
                })
            }
        } else {
            ToastHelper.showToast(
                MultiLanguageUtils.attachBaseContext(mContext)
                    .getString(R.string.error_code)
            )
        }
    }

    override fun deleteAccountResult(result: String) {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        // Empty means the account was deleted, and local state is then torn down like a logout
        // before MainActivity opens.
        if (TextUtils.isEmpty(result)) {
            // The queue polling service is stopped only when the web socket is open.
            if (WebSocketHelper.instance.isOpen) {
                PollingUtil.stopPollingService(MyApp.inst, QueueNumService::class.java)
            }
            FloatHelper.setFloatBallVisible(false, true)

            if(GoogleSignTools.getInstance().isSignIn){
                GoogleSignTools.getInstance().signOut()
            }
            SPUtilsUser.clearUser()
            //登出后需要将初始化状态置为false
            InitSdk.isSdk = false
            ConnectHelp.mUserInfo = null
            // MMKV storage is wiped when it initialised; otherwise only the game-info cache is
            // cleared.
            if (MyApp.isMMKVSuccess && MMKV.getRootDir() != null) {
                MMKVUtil.clearAll()
            } else {
                DataCacheUtil.clearAllGameInfoData()
            }
            CacheUtils.clearAllCache(mContext)
            // This screen is finished before the success toast, the analytics event and the
            // MainActivity launch.
            finish()
            ToastUtils.show(getString(R.string.success), this)
            FirebaseTools.logEvent("app_logout")
            MainActivity.launch(mContext)
        } else {
            ToastHelper.showToast(result)
            LogUtil.d(result)
        }
    }

}
