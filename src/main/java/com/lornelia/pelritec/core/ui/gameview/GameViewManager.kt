/*
 * Coordinates the in-game prompts, ads and member banner for one activity, using the app,
 * presenter, activity and game view it was built with. Each show method builds its dialog or view
 * on first use, keeps it in a field and reconfigures that same instance on later calls. Ads flow
 * in two steps: doGetAds2 requests them through SiteApi, and showAdDialog stores the bean and
 * posts a GameViewTask2 that reads adBean, adDialog and adShowCount from here. Flags such as
 * adsEnabled, inputMethodTipShown and presenter.isDisconnecting keep one-time actions from
 * repeating.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.Manifest
import androidx.core.app.ActivityCompat
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.api.listener.OnGetAdsListener
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.helper.InputHelper
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.ui.dialog.DiscountPeriodTipDailog
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.utils.CommonTaskUtils
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.messageview.MarqueeView
import com.util.JsonUtil
import guide.GuideDialog
import app.menu.ClickHandler
import app.session.dialog.AdDialog
import app.session.dialog.ConfirmPromptDialog
import app.session.dialog.ConfirmCallback2
import app.session.dialog.RechargeDialog
import app.session.dialog.VolumeConsumeDialog
import app.tasks.DispatchTask

class GameViewManager(app: GStreamApp, presenter: GamePresenter, activity: Activity, gameView: GameView) {

    val app: GStreamApp
    val presenter: GamePresenter
    val activity: Activity
    val gameView: GameView

    var inputMethodTipShown = false

    /**
     * Holds the most recently posted ad task; each showAdDialog call replaces it.
     */
    var adRunnable: GameViewTask2? = null
    var adBean: AdBean? = null
    var adsListener: OnGetAdsListener? = null
    /**
     * Raised by each run of the type 0 task, which reposts only while the count is below 2.
     */
    var adShowCount = 0

    var gameViewListener: OnGameViewListener? = null

    var memberView: View? = null
    var messageView: MarqueeView? = null
    var closeView: ImageView? = null
    var confirmPromptDialog: ConfirmPromptDialog? = null
    var volumeConsumeDialog: VolumeConsumeDialog? = null
    var rechargeDialog: RechargeDialog? = null
    var knownDialog: PromptDialog? = null
    var zswkDialog: GuideDialog? = null
    var operateDialog: DiscountPeriodTipDailog? = null
    var pendingDialog: PromptDialog? = null
    var inputMethodDialog: PromptDialog? = null
    var adDialog: AdDialog? = null

    var isVip = false

    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * True until doGetAds2 passes its entry check once; it gates both the mode tip and the ad
     * request there.
     */
    var adsEnabled = true

    /**
     * Shared by the close and charge buttons wired in showMemberView.
     */
    val clickListener = ClickHandler(this, 2)

    init {
        this.app = app
        this.presenter = presenter
        this.activity = activity
        this.gameView = gameView

    }

    fun showAdDialog(adBean2: AdBean?) {
        adBean = adBean2
        GSLog.info("adadad showAdDialog0 = " + JsonUtil.toJson(adBean2))
        adRunnable = GameViewTask2(this, 0)
        // 240000 ms is four minutes; the task later reads adBean from this field, not from the
        // argument.
        HandlerHelper.getInstance().postDelayed(adRunnable!!, 240000)
    }

    fun showMouseModeTip(inputHandler: InputHelper?) {
        // Mouse mode counts as on when the key has never been stored.
        val isMouseMode =
            SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        if (!isMouseMode && inputHandler != null && inputHandler.isHasExtralDev && ConfigFromApp.SHOW_EXTERNAL_DIALOG) {
            // Setting mLastDeviceId to -1 marks the dialog request as made, so later calls with the
            // same handler skip it.
            if (-1 != inputHandler.mLastDeviceId) {
                inputHandler.mLastDeviceId = -1
                if (!com.lornelia.base.io.data.SPController.getInstance()
                        .getBooleanValue("key_mouse_mode", true)
                ) {
                    inputHandler.mListener.showMouseModeTipDialog()
                }
            }
        } else {
            // Reached when mouse mode is on or any of the handler, connection or
            // SHOW_EXTERNAL_DIALOG checks fails; for example, mouse mode off with no handler
            // toasts the touch-screen mode text.
            val str = String.format(
                activity.getString(R.string.dl_operate_mode_tips),
                if (isMouseMode) activity.getString(
                    if (ConstantData.IS_ZSWK) R.string.dl_mouse_mode_zswk else R.string.dl_mouse_mode
                ) else activity.getString(R.string.dl_touch_screen_mode)
            )
            gameView.showToast(str)
        }
    }

    fun doGetAds2(first: Boolean, inputHandler: InputHelper?) {
        // Runs only when the guide suspension ball flag is stored or the caller passes first.
        if (SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false) || first) {
            val connectivityManager =
                presenter.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager != null && connectivityManager.isActiveNetworkMetered) {
                // On a metered network this returns, leaving adsEnabled unchanged, unless the
                // not-notify-today flag is set and its stored time falls today; a flag stamped on
                // an earlier day still returns.
                if (!SPController.getInstance()
                        .getBooleanValue("key_is_phonetraffic_not_notify_today", false) || (SPController.getInstance()
                        .getBooleanValue("key_is_phonetraffic_not_notify_today", false) && !DateTimeUtil.isToday(
                        SPController.getInstance().getLongValue(
                            "key_phonetraffic_not_notify_time", 0
                        )
                    ))
                ) {
                    return
                }
                if (adsEnabled) {
                    showMouseModeTip(inputHandler)
                }
            } else if (adsEnabled) {
                showMouseModeTip(inputHandler)
            }
            GSLog.info("adadad doGetAds0 " + app.isFirstLogin + " , " + adsEnabled)
            // The ad request goes out only on first login, while ads are still enabled and IS_ZSWK
            // is off; its result arrives through adsListener, created here once and reused: a
            // returned bean goes to showAdDialog, a failure is ignored.
            if (app.isFirstLogin && adsEnabled && !ConstantData.IS_ZSWK) {
                if (adsListener == null) {
                    adsListener = object : OnGetAdsListener {
                        override fun onSuccess(bean: AdBean?) {
                            if (bean != null) showAdDialog(bean)
                        }

                        override fun onFail(isShow: Boolean, tip: String?) {
                        }
                    }
                }
                SiteApi.getInstance().doGetAds(presenter.streamApp.productCode, adsListener)
            }
            // Cleared after one pass, so the tip and the ad request happen at most once per
            // manager.
            adsEnabled = false
        }
    }

    fun showOperateDialog(msg: String?, type: Int) {
        TrackUtil.trackEntryPeriod("2")
        val replaceMsg = CommonUtils.replaceSDKMsg(msg)
        // Built once with its operate listener; if the activity is finishing, the dialog is still
        // created but not shown.
        if (operateDialog == null) {
            operateDialog = DiscountPeriodTipDailog(activity).apply {
                setOnOperateListener(object : DiscountPeriodTipDailog.OnOperateListener {
                    override fun onRecharge() {
                        CommonTaskUtils.doRecharge(activity, "4", app.productCode, app.abPage)
                    }

                    override fun onTip(tip: String) {
                        gameView.showRadioMarquee(CommonUtils.replaceSDKMsg(tip))
                        Constant.TERMINATE_TYPE = 0
                    }

                    override fun onDismiss() {
                        operateDialog = null
                    }
                })
            }
        }
        if (!activity.isFinishing) {
            val dialog = operateDialog!!
            // The dialog takes the current type, cid and rent flag on each call, and shows itself.
            dialog.showDiscountPeriodTipDialog(replaceMsg, app, type)
        }
    }

    fun showInputMethodTip(inputHandler: InputHelper?) {
        val isShowTip = SPController.getInstance()
            .getBooleanValue("key_need_show_tip_input_method", true)
        // Shown only in mouse mode, while the tip preference is still true, once per manager, and
        // when there is no handler or it reports the Sogou input method.
        if (SPController.getInstance().getBooleanValue("key_mouse_mode", true)
            && isShowTip && !inputMethodTipShown
            && (inputHandler == null || inputHandler.mIsSogouInput)
        ) {
            if (inputMethodDialog == null) {
                inputMethodDialog = PromptDialog(activity).apply {
                    setContentText(activity.getString(R.string.dl_input_method_tip))
                    setCancelText(activity.getString(R.string.dl_do_not_remind_again))
                    setConfirmText(activity.getString(R.string.dl_i_known))
                }
            }
            inputMethodDialog!!.apply {
                // Only the cancel button, labelled do-not-remind-again, clears the tip preference;
                // confirm just dismisses.
                setCancelClickListener { dialog ->
                    dialog.dismiss()
                    SPController.getInstance()
                        .setBooleanValue("key_need_show_tip_input_method", false)
                }
                setConfirmListener { dialog ->
                    dialog.dismiss()
                }
                show()
                setNoTitle()
                showCancelButton(true)
            }
            // Set even when the user only confirms, so the tip does not reappear for this manager.
            inputMethodTipShown = true
        }
    }

    fun showKnownDialog(msg: String?) {
        if (knownDialog == null) {
            knownDialog = PromptDialog(activity).apply {
                setConfirmText(activity.getString(R.string.dl_i_known))
                // Listener type 0 dismisses knownDialog through this field, so the field must stay
                // set while the dialog is up.
                setConfirmListener(GameViewClickListener(this@GameViewManager, 0))
            }
        }
        // The content is replaced on each call, and unlike the other show methods there is no
        // isFinishing check.
        knownDialog!!.setContentText(msg)
        knownDialog!!.show()
    }

    fun showRechargeDialog(msg: String?) {
        if (rechargeDialog == null) {
            rechargeDialog = RechargeDialog(activity, ConfirmCallback2 {})
        }
        // A finishing activity keeps the lazily created dialog but does not show it.
        if (!activity.isFinishing) {
            rechargeDialog!!.setNoTitle()
            rechargeDialog!!.showRecharge(msg, "Countinue", "Top-up")
        }
    }

    fun showMessage(msg: String?) {
        // Only a call made while presenter.isDisconnecting is false gets through; it sets the flag
        // and posts DispatchTask type 23 to the UI thread, and later calls are ignored while the
        // flag stays true.
        if (!presenter.isDisconnecting) {
            presenter.isDisconnecting = true
            activity.runOnUiThread(DispatchTask(this, msg, 23))
        }
    }

    fun showMemberView(msg: String?, canBuy: Boolean, canCanceled: Boolean) {
        // isVip follows canBuy on every call, and the charge button text below follows it too.
        isVip = canBuy

        if (memberView == null) {

            memberView = activity.findViewById<View>(R.id.view_tobe_member)
            messageView = activity.findViewById<MarqueeView>(R.id.tv_message)
            (activity.findViewById<ImageView>(R.id.img_close)).apply {
                closeView = this
                setOnClickListener(clickListener)
            }
            (activity.findViewById<Button>(R.id.btn_charge)).apply {
                setOnClickListener(clickListener)
            }
        }
        activity.findViewById<Button>(R.id.btn_charge).setText(activity.getString(if (canBuy) R.string.dl_open_vip else R.string.dl_click_to_recharge))

        memberView!!.requestFocus()
        memberView!!.setVisibility(View.VISIBLE)
        // A null or empty message falls back to the insufficient-time text.
        messageView!!.setContent(if (TextUtils.isEmpty(msg)) activity.getString(R.string.dl_insufficient_time) else msg)
        closeView!!.setVisibility(if (canCanceled) View.VISIBLE else View.GONE)
        TrackUtil.trackControlGuidance("3", "")
    }

    fun setOnGameViewListener(listener: OnGameViewListener) {
        gameViewListener = listener
    }

    /**
     * Asks for the record-audio permission: the text names the ZSWK tip under ZSWK, nothing in
     * SDK mode and the cloud PC otherwise; confirming requests the permission with code 100.
     */
    fun showRequestAudioDialog(activity: Activity) {
        val res = activity.resources
        val dialog = PromptDialog(activity)
        dialog.setContentText(
            when {
                ConstantData.IS_ZSWK -> String.format(res.getString(R.string.dl_want_to_request_audio_permission_zswk), res.getString(R.string.dl_zswk_tip))
                SPController.getInstance().getBooleanValue("key_is_sdk", false) -> String.format(res.getString(R.string.dl_want_to_request_audio_permission), "")
                else -> String.format(res.getString(R.string.dl_want_to_request_audio_permission), res.getString(R.string.dl_cloud_pc_tip))
            }
        )
        dialog.setCancelText(res.getString(R.string.dl_action_cancel))
        dialog.setConfirmText(res.getString(R.string.dl_to_setting))
        dialog.setConfirmListener { view ->
            view.dismiss()
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 100)
        }
        dialog.show()
        dialog.showCancelButton(true)
        dialog.setNoTitle()
    }
}
