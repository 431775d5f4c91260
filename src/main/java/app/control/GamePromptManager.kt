/*
 * Manages the pop-ups, toasts, marquee messages and promotion bar shown over a streaming game
 * session. Server pushes arrive in three forms: a typed map (handleImPushMap), a JSON string
 * (handleImPushMessage), or integer event codes (handleRemindEvent, handleMarqueeEvent). Each is
 * routed to a dialog, many of them created lazily and kept in fields so later calls reuse them.
 * Startup prompts chain in order: doGetAds checks the saved guide flag and metered network,
 * queryFreeFlow picks the traffic dialog, and its buttons lead on to the operating-mode tip and ad
 * loading. The one-time showFirstLoginTip flag keeps presenter.loadAds from running twice, several
 * paths write DisplayConfig.retryCount, and dismissAllDialogs closes every dialog held in a field.
 */
package app.control

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.app.ActivityCompat

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.helper.StreamInputHandler
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.io.im.IMRes
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.ui.dialog.prompt.CbPromptDialogNew
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.OnGameViewListener
import com.lornelia.pelritec.core.utils.CommonTaskUtils
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.utils.helper.BroadcastHelper
import com.lornelia.pelritec.core.websocket.DataBean
import com.lornelia.pelritec.core.widget.messageview.MarqueeView
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper

import app.bitrate.BitrateConfig
import app.config.DisplayConfig
import app.dialog.AdDialog
import app.dialog.ConsumptionDialog
import app.dialog.DiscountPeriodDialog
import app.dialog.ExperienceOverDialog
import app.dialog.GameOverDialog
import app.dialog.GuideSuspendBallDialog
import app.dialog.RechargeDialog
import app.gl.GlRendererInfo
import app.gson.GsonTypeToken
import app.json.JsonUtils
import app.stream.AccountLoginHandler

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * 游戏提示管理器，统一管理游戏中所有提示对话框和弹窗
 * 负责：免流提示、控制面板引导、操作模式提示、键盘提示、
 *       用时提醒、广告弹窗、IM消息弹窗等
 */
class GamePromptManager(
    app: GStreamApp,
    private val presenter: GameViewPresenter,
    private val hostActivity: Activity,
    private val gameView: GameView
) {
    /**
     * Read at the moment each prompt is built (cid, cType, product code, abPage, product type, VIP
     * state) and passed through to recharge and tracking calls.
     */
    private var gStreamApp: GStreamApp = app

    // ==================== 对话框实例 ====================
    private var infoDialog: PromptDialog? = null
    /**
     * Dialog fields here are created on first use and reused afterwards; only timeSlotDialog is
     * cleared again, by its own onDismiss, so the next time-slot push builds a fresh one.
     */
    private var controlPanelDialog: GuideSuspendBallDialog? = null
    private var timeSlotDialog: DiscountPeriodDialog? = null
    private var mouseModeDialog: PromptDialog? = null
    private var inputMethodDialog: PromptDialog? = null
    private var adDialog: AdDialog? = null

    // ==================== 状态标记 ====================
    private var vipMode = false
    /**
     * Set once the input-method tip has been shown, so showInputMethodTip shows it at most once
     * per manager even while the saved preference still asks for it.
     */
    private var inputTipShown = false

    // ==================== 广告相关 ====================
    private var adRunnable: Runnable? = null
    /**
     * The scheduled runnable reads this field rather than its argument, so a later
     * scheduleAdDialog call changes what an already pending runnable will show.
     */
    private var adBean: AdBean? = null
    /**
     * Counts ads actually shown and is never reset in this class; scheduleAdDialog keeps
     * rescheduling only while it is below 2.
     */
    private var adShowCount = 0

    // ==================== 回调接口 ====================
    private var gameViewListener: OnGameViewListener? = null

    // ==================== 推广条（ToBe Member Bar）====================
    private var memberView: View? = null
    /**
     * memberView, messageView and closeButton are looked up in the host activity on the first
     * showRechargeBar call and stay cached; the close click hides memberView.
     */
    private var messageView: MarqueeView? = null
    private var closeButton: ImageView? = null

    // ==================== 费用/充值组件 ====================
    private var balanceDialog: GameOverDialog? = null
    private var orderDialog: ConsumptionDialog? = null
    private var rechargeDialog: RechargeDialog? = null

    // ==================== 事件类型常量 ====================
    private val typeTimeRemaining = 1        // 用时提醒
    private val typeBalanceLow = 2           // 额度不足
    private val typeTimeSlot = 3             // 打开订单对话框
    private val typeBalanceRemind = 4        // 余额提醒
    private val typeBitrate = 5              // 码率切换

    /**
     * Codes 1 to 5 and this 50 are matched only in handleRemindEvent, and 33 to 35 below only in
     * handleMarqueeEvent, so any other value is ignored by both.
     */
    private val typeWordKeyboard = 50        // 虚拟键盘控制

    // 推广消息
    private val typeRechargeGuide = 33       // 充值引导条
    /**
     * Code 34 is routed to handleClipboardEvent, which shows the game-over or experience-over
     * dialog, and 35 is shown as a radio marquee.
     */
    private val typeClipboard = 34           // 游戏结束弹窗
    private val typeYouthModel = 35          // 跑马灯消息

    // 权限相关
    private val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    // 首次登录提示标记（true=需要显示, false=已显示过）
    private var showFirstLoginTip = true

    /**
     * Only leaveDesktop is called on this listener, from the experience-over dialog's finish
     * button; when it is unset, that button only sends the ad broadcast.
     */
    fun setOnGameViewListener(listener: OnGameViewListener) {
        gameViewListener = listener
    }

    // ==================== public方法 ====================

    /**
     * 显示控制面板引导浮窗
     */
    fun showControlPanel() {
        // A click on the floating ball opens the game view's control panel; the isShowing check
        // keeps a repeat call from re-showing a dialog that is already visible.
        if (controlPanelDialog == null) {
            controlPanelDialog = GuideSuspendBallDialog(
                hostActivity,
                GuideSuspendBallDialog.SuspendBallClickListener {
                    gameView.openControlPanel()
                }
            )
        }
        if (!controlPanelDialog!!.isShowing) {
            controlPanelDialog!!.show()
        }
    }

    /**
     * 检查流量状态并决定显示免流弹窗还是直接显示后续提示
     */
    fun queryFreeFlow(showModeTip: Boolean, inputHandler: StreamInputHandler?) {
        // Three outcomes. An empty uniFreeFlow shows the plain dialog with no apply link. "1" asks
        // isFreeFlow and passes applyForNormalCard=true when the bean is free-flow, wants the
        // apply button and has a URL. Any other non-empty value runs the same check but sets
        // applyForUniCard instead and uses the other card label. For example, "1" with an empty
        // apply_url falls back to the plain dialog.
        presenter.getUniFreeFlow { uniFreeFlow ->
            if (uniFreeFlow == "") {
                showFreeFlowDialog(false, "", showModeTip, inputHandler, "普通流量卡", false)
            } else {
                presenter.isFreeFlow { freeFlowBean ->
                    if (uniFreeFlow == "1") {
                        if (freeFlowBean != null && freeFlowBean.is_free_flow() &&
                            freeFlowBean.is_show_apply_btn() && !TextUtils.isEmpty(freeFlowBean.apply_url)
                        ) {
                            showFreeFlowDialog(true, freeFlowBean.apply_url, showModeTip, inputHandler, "普通流量卡", false)
                        } else {
                            showFreeFlowDialog(false, "", showModeTip, inputHandler, "普通流量卡", false)
                        }
                    } else {
                        if (freeFlowBean != null && freeFlowBean.is_free_flow() &&
                            freeFlowBean.is_show_apply_btn() && !TextUtils.isEmpty(freeFlowBean.apply_url)
                        ) {
                            showFreeFlowDialog(false, freeFlowBean.apply_url, showModeTip, inputHandler, "联通免流卡", true)
                        } else {
                            showFreeFlowDialog(false, "", showModeTip, inputHandler, "联通免流卡", false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示充值提示对话框
     */
    fun showRechargePrompt(msg: String) {
        // Built once with an empty callback lambda and refilled with the message on every call;
        // nothing is shown while the activity is finishing.
        if (rechargeDialog == null) {
            rechargeDialog = RechargeDialog(hostActivity) { }
        }
        if (!hostActivity.isFinishing) {
            rechargeDialog!!.setNoTitle()
            // The title is left empty and hidden by setNoTitle; only msg varies between calls, and
            // callers pass "" when they have no text.
            rechargeDialog!!.showRecharge("", msg, "Countinue", "Top-up")
        }
    }

    /**
     * 显示订单/扣费对话框
     */
    fun showOrderDialog(str: String?) {
        // Built once and reopened with the session's cid and cType on each call; handleRemindEvent
        // passes null for str.
        if (orderDialog == null) {
            orderDialog = ConsumptionDialog(hostActivity)
        }
        if (!hostActivity.isFinishing) {
            orderDialog!!.open(gStreamApp.cid, gStreamApp.getcType(), str)
        }
    }

    /**
     * 关闭所有已打开的对话框
     */
    fun dismissAllDialogs() {
        // Only dialogs held in fields are closed; the free-flow, clipboard, audio-permission and
        // experience-over dialogs are created per call and are not tracked here.
        balanceDialog?.let { if (it.isShowing) it.dismiss() }
        orderDialog?.let { if (it.isShowing) it.dismiss() }
        rechargeDialog?.let { if (it.isShowing) it.dismiss() }
        infoDialog?.let { if (it.isShowing) it.dismiss() }
        controlPanelDialog?.let { if (it.isShowing) it.dismiss() }
        timeSlotDialog?.let { if (it.isShowing) it.dismiss() }
        mouseModeDialog?.let { if (it.isShowing) it.dismiss() }
        inputMethodDialog?.let { if (it.isShowing) it.dismiss() }
        adDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /**
     * 处理IM推送消息Map
     */
    fun handleImPushMap(map: HashMap<String, Any>?) {
        // A null or empty map is ignored. Each entry is dispatched by key and its value is cast to
        // the bean type that key carries, and unknown keys fall through. Several keys set
        // DisplayConfig.retryCount even when the bean is null; for example, push_endtimeslot
        // always sets 4.
        if (map != null && !map.isEmpty()) {
            map.toString()
            for ((key, value) in map) {
                if (key == "insufficient_balance_message") {
                    val bean = value as DataBean?
                    if (bean != null && bean.data != null) {
                        // With abPage equal to "a" the recharge prompt is skipped, but retryCount
                        // is still set to 3.
                        if (!TextUtils.equals("a", gStreamApp.abPage)) {
                            val msgBean = bean.data
                            val alertMsg = (msgBean as DataBean.MsgBean).message ?: ""
                            showRechargePrompt(alertMsg)
                        }
                        DisplayConfig.retryCount = 3
                    }
                } else if (key == "push-radio") {
                    val bean = value as RadioMsgHelper.MessagBean?
                    if (bean != null && bean.data != null) {
                        gameView.showMarqueeLayout(bean)
                    }
                } else if (key == "recharge_guide") {
                    val bean = value as RadioMsgHelper.MessagBean?
                    if (bean != null && bean.data != null) {
                        // Recharge-guide pushes show the bar in VIP mode without a close button,
                        // whereas marquee code 33 shows the recharge variant.
                        showRechargeBar(bean.data.content, true, false)
                    }
                } else if (key == "push_endtimeslot") {
                    val bean = value as RadioMsgHelper.MessagBean?
                    if (bean != null && bean.data != null) {
                        showTimeSlotDialog(bean.data.content, 1)
                    }
                    DisplayConfig.retryCount = 4
                } else if (key == "free_expired") {
                    DisplayConfig.retryCount = 1
                } else if (key == "vip_expired") {
                    DisplayConfig.retryCount = 2
                } else if (key == "used_will_become_due") {
                    if (!TextUtils.equals("a", gStreamApp.abPage)) {
                        showRechargePrompt("")
                    }
                    DisplayConfig.retryCount = 3
                } else if (key == "last_min_recharge") {
                    // This key goes through the shared app instance rather than
                    // showRechargePrompt, so the abPage check does not apply to it.
                    DLInteractiveApp.getInstance().showRechargeDialog(hostActivity, 1)
                    DisplayConfig.retryCount = 5
                } else if (key == "push_starttimeslot") {
                    val bean = value as RadioMsgHelper.MessagBean?
                    if (bean != null && bean.data != null) {
                        showTimeSlotDialog(bean.data.content, 2)
                    }
                } else if (key == "push_youthModel") {
                    val bean = value as RadioMsgHelper.MessagBean?
                    if (bean != null && bean.data != null) {
                        // The !! here requires content to be non-null, while the JSON path in
                        // handleImPushMessage skips empty messages instead.
                        showInfoDialog(bean.data.content!!)
                    }
                }
            }
        }
    }

    /**
     * 处理IM推送消息
     */
    fun handleImPushMessage(imResult: String?) {
        // Parses the JSON into IMRes using the shared Gson and a type token. Only the two
        // time-slot types and the youth-model type are acted on, and only when data carries a
        // non-empty msg. Parse failures and failed casts land in the catch below and are only
        // logged.
        try {
            GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0")
            val gsonHelper = GsonHelper.getGson()
            val type = ImResTypeToken().type
            val imRes = gsonHelper.fromJson<Any>(imResult, type) as IMRes
            val imResponseType = imRes.type
            if (imResponseType != null) {
                when (imResponseType) {
                    "push_endtimeslot" -> {
                        if (imRes.data != null && !TextUtils.isEmpty((imRes.data as IMRes.IMResponse).msg)) {
                            showTimeSlotDialog((imRes.data as IMRes.IMResponse).msg, 1)
                        }
                    }
                    "push_starttimeslot" -> {
                        if (imRes.data != null && !TextUtils.isEmpty((imRes.data as IMRes.IMResponse).msg)) {
                            showTimeSlotDialog((imRes.data as IMRes.IMResponse).msg, 2)
                        }
                    }
                    "push_youthModel" -> {
                        if (imRes.data != null && !TextUtils.isEmpty((imRes.data as IMRes.IMResponse).msg)) {
                            val msg = (imRes.data as IMRes.IMResponse).msg
                            showInfoDialog(msg)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            GSLog.warning("--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:" + e.message)
        }
    }

    /**
     * 处理Remind事件
     */
    fun handleRemindEvent(type: Int, time: Int) {
        // Type 1 tests time in two bands. 31 to 60 only sets retryCount to 1. Above 60 shows a
        // marquee with time/60 filled in; for example, 150 gives "2" through integer division. 30
        // or less does nothing.
        if (type == typeTimeRemaining) {
            if (time in 31..60) {
                DisplayConfig.retryCount = 1
            } else if (time > 60) {
                val msg = hostActivity.getString(R.string.dl_tip_time_expires_to_stop_using)
                val formatted = String.format(msg, "${time / 60}")
                gameView.showRadioMarquee(formatted)
            }
        } else if (type == typeTimeSlot) {
            showOrderDialog(null)
        } else if (type == typeBalanceLow) {
            DisplayConfig.retryCount = 3
            if (!TextUtils.equals("a", gStreamApp.abPage)) {
                showRechargePrompt("")
            }
        } else if (type == typeBalanceRemind) {
            DisplayConfig.retryCount = 1
            val msg = hostActivity.getString(R.string.dl_tip_remind_the_balance)
            gameView.showRadioMarquee(msg)
        } else if (type == typeBitrate) {
            // For the bitrate code, time carries the new bitrate. The configured bitrate wins when
            // it is above 6000, otherwise time is used; for example, configured 4000 and time 3000
            // names grade 3000 in the toast.
            val newBitrate = if (BitrateConfig.get().getBitrate() > 6000)
                BitrateConfig.get().getBitrate() else time
            val bitrateName = SPController.getInstance().getBitrateGradeStrTip(hostActivity, newBitrate)
            val msg = hostActivity.getString(R.string.dl_has_been_witched_to)
            gameView.showToast(String.format(msg, bitrateName), 3500)
        } else if (type == typeWordKeyboard) {
            // Closes the word keyboard only when it is open and the fast-login tips are not
            // visible.
            if (WordKeyboard.isShowing && !AccountLoginHandler.fastLoginTipsVisible) {
                gameView.showWordKeyboard(false, "4")
            }
        }
    }

    /**
     * 处理Marquee消息事件
     */
    fun handleMarqueeEvent(type: Int, content: String?) {
        // content may be null; showRechargeBar then falls back to the insufficient-time string.
        if (type == typeRechargeGuide) {
            showRechargeBar(content, false, false)
        } else if (type == typeClipboard) {
            handleClipboardEvent(content)
        } else if (type == typeYouthModel) {
            gameView.showRadioMarquee(content)
        }
    }

    /**
     * 延迟 240 秒显示广告弹窗，最多显示两次
     */
    fun scheduleAdDialog(ad: AdBean?) {
        // Stores the payload and posts a runnable 240000 ms later. When it runs, it returns early
        // for a finishing activity, otherwise shows the ad, increments adShowCount and reschedules
        // itself while the count is below 2. Starting from 0, the first run makes 1 and
        // reschedules, and the second makes 2 and stops, so two ads appear 240 s apart. adRunnable
        // keeps only the latest runnable.
        adBean = ad
        GSLog.info("adadad showAdDialog0 = " + JsonUtils.toJson(ad))
        adRunnable = Runnable {
            if (hostActivity.isFinishing) {
                return@Runnable
            }
            if (adDialog == null) {
                adDialog = AdDialog(hostActivity, gStreamApp.productCode)
            }
            GSLog.info("adadad showAdDialog1 = " + JsonUtils.toJson(adBean))
            adDialog!!.showAd(adBean)
            adShowCount++
            if (adShowCount < 2) {
                GSLog.info("adadad showAdDialog2 = " + JsonUtils.toJson(adBean))
                scheduleAdDialog(adBean)
            }
        }
        HandlerHelper.getInstance().postDelayed(adRunnable!!, 240000)
    }

    /**
     * Nothing happens until the control-panel guide has been seen, unless force is true. On a
     * metered network the traffic dialog wins unless the user opted out today; in that case this
     * returns before the ad step, leaving ads to the dialog's buttons. Otherwise the
     * operating-mode tip and, on a first login, loadAds run while showFirstLoginTip is still true.
     */
    fun doGetAds(force: Boolean, inputHandler: StreamInputHandler?) {
        // ---------- Section 1: 检查控制面板是否已引导 ----------
        if (!SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false) && !force) {
            return
        }
        // ---------- Section 2: 免流流量检查 ----------
        if (presenter.isMeteredNetwork()) {
            // The condition reduces to: the opt-out flag is unset, or it is set but its saved time
            // is not today. For example, opting out yesterday shows the traffic dialog again
            // today.
            if (!SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                || (SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                        && !DateTimeUtil.isToday(
                    SPController.getInstance().getLongValue("key_phonetraffic_not_notify_time", 0)
                ))
            ) {
                // 需要显示流量提示
                queryFreeFlow(true, inputHandler)
                return
            }
            // 不再显示流量提示，检查操作模式提示
            if (showFirstLoginTip) {
                showOperateModeTip(inputHandler)
            }
        } else {
            // 非流量环境，直接显示操作模式提示
            if (showFirstLoginTip) {
                showOperateModeTip(inputHandler)
            }
        }
        // ---------- Section 3: 广告 ----------
        GSLog.info("adadad doGetAds0 ${gStreamApp.isFirstLogin} , $showFirstLoginTip")
        if (gStreamApp.isFirstLogin && showFirstLoginTip) {
            presenter.loadAds()
        }
        // Once false, this flag is never set back to true in this class, so loadAds runs at most
        // once per manager across this method and the traffic-dialog callbacks.
        showFirstLoginTip = false
    }

    /**
     * 显示时段提示对话框
     * @param content 提示内容
     * @param type 1=push_endtimeslot，2=push_starttimeslot
     */
    fun showTimeSlotDialog(content: String?, type: Int) {
        // Tracking fires on every call, even when the activity is finishing and nothing is shown;
        // the content passes through replaceSDKMsg before display.
        TrackUtil.trackEntryPeriod("2")
        val msg = CommonUtils.replaceSDKMsg(content)
        if (timeSlotDialog == null) {
            timeSlotDialog = DiscountPeriodDialog(hostActivity)
            // Confirm starts a recharge. onSuccess shows the returned message as a marquee and
            // sets retryCount to 0.
            timeSlotDialog!!.setCallback(object : DiscountPeriodDialog.DialogListener {
                override fun onConfirm() {
                    CommonTaskUtils.doRecharge(hostActivity, "4", gStreamApp.productCode, gStreamApp.abPage)
                }

                override fun onSuccess(msg: String) {
                    gameView.showRadioMarquee(CommonUtils.replaceSDKMsg(msg))
                    DisplayConfig.retryCount = 0
                }

                override fun onDismiss() {
                    timeSlotDialog = null
                }
            })
        }
        if (!hostActivity.isFinishing) {
            timeSlotDialog!!.showPeriodPrompt(msg, gStreamApp, type)
        }
    }

    /**
     * 未引导过时在UI线程显示控制面板引导（TV设备不显示）
     */
    fun showControlPanelGuide() {
        // Skipped on TV devices and once the guide flag is saved. The dialog is shown through
        // runOnUiThread, and only when IS_ZSWK is set and the activity is not finishing.
        if (SPController.getInstance().getBooleanValue("key_device_type_tv", false)) {
            return
        }
        if (!SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)) {
            hostActivity.runOnUiThread {
                if (!hostActivity.isFinishing && ConstantData.IS_ZSWK) {
                    showControlPanel()
                }
            }
        }
    }

    /**
     * 显示输入法提示
     * @param inputHandler 输入处理器，用于获取输入法状态（可为null）
     */
    fun showInputMethodTip(inputHandler: StreamInputHandler?) {
        // Both preferences default to true. The tip appears only in mouse mode and only once per
        // manager, and only when no handler is given or the handler's IME check returns true.
        val isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        val showTip = SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true)
        if (!isMouseMode) return
        if (showTip && !inputTipShown && (inputHandler == null || inputHandler.isSogouImeActive())) {
            if (inputMethodDialog == null) {
                inputMethodDialog = PromptDialog(hostActivity)
                inputMethodDialog!!.setContentText(hostActivity.getString(R.string.dl_input_method_tip))
                inputMethodDialog!!.setCancelText(hostActivity.getString(R.string.dl_do_not_remind_again))
                inputMethodDialog!!.setConfirmText(hostActivity.getString(R.string.dl_i_known))
            }
            // Listeners are replaced on every call. "Do not remind again" saves
            // key_need_show_tip_input_method=false so later sessions skip the tip, while confirm
            // only dismisses; each reports its own tracking code.
            inputMethodDialog!!.setCancelClickListener { dialog ->
                dialog.dismiss()
                SPController.getInstance().setBooleanValue("key_need_show_tip_input_method", false)
                TrackUtil.trackInputDetection("1")
            }
            inputMethodDialog!!.setConfirmListener { dialog ->
                dialog.dismiss()
                TrackUtil.trackInputDetection("0")
            }
            // Title hiding and the cancel button are applied after show() on every call, as in the
            // other PromptDialog uses here.
            inputMethodDialog!!.show()
            inputMethodDialog!!.setNoTitle()
            inputMethodDialog!!.showCancelButton(true)
            inputTipShown = true
        }
    }

    /**
     * 显示鼠标模式提示对话框
     * @param inputHandler 对话框关闭后传递给showInputMethodTip
     */
    fun showMouseModeDialog(inputHandler: StreamInputHandler?) {
        // Text, buttons and the non-cancelable flags are set once. Back presses and outside
        // touches are disabled, so the dialog closes only through its two buttons.
        if (mouseModeDialog == null) {
            mouseModeDialog = PromptDialog(hostActivity)
            if (ConstantData.IS_ZSWK) {
                mouseModeDialog!!.setContentText(hostActivity.getString(R.string.dl_mouse_mode_tip_zswk))
            } else {
                mouseModeDialog!!.setContentText(hostActivity.getString(R.string.dl_mouse_mode_tip_new))
            }
            mouseModeDialog!!.setCancelText(hostActivity.getString(R.string.dl_mouse_mode_no))
            mouseModeDialog!!.setConfirmText(hostActivity.getString(R.string.dl_mouse_mode_yes))
            mouseModeDialog!!.setCanceledOnTouchOutside(false)
            mouseModeDialog!!.setCancelable(false)
            mouseModeDialog!!.showCancelButton(true)
        }
        // Any dismissal, through either button, chains on to showInputMethodTip, which does
        // nothing unless mouse mode is saved as on.
        mouseModeDialog!!.setOnDismissListener {
            showInputMethodTip(inputHandler)
        }
        mouseModeDialog!!.setCancelClickListener { dialog -> dialog.dismiss() }
        // Confirm saves mouse mode and switches the game view to it; cancel leaves the saved mode
        // unchanged.
        mouseModeDialog!!.setConfirmListener { dialog ->
            dialog.dismiss()
            SPController.getInstance().setBooleanValue("key_mouse_mode", true)
            gameView.setMouseMode(true, true)
        }
        mouseModeDialog!!.show()
        mouseModeDialog!!.setNoTitle()
        mouseModeDialog!!.showCancelButton(true)
    }

    /**
     * 显示剪贴板使用提示对话框
     */
    fun showClipboardDialog() {
        // A new dialog is built per call. Confirm saves key_use_clipboard, resets the presenter's
        // connection, then posts sendCtrlVKeys 1000 ms later, after the reset has been requested.
        val dialog = PromptDialog(hostActivity)
        dialog.setContentText(hostActivity.getString(R.string.dl_use_clipboard_tip))
        dialog.setConfirmListener { dialog ->
            dialog.dismiss()
            SPController.getInstance().setBooleanValue("key_use_clipboard", true)
            presenter.resetConnection()
            HandlerHelper.getInstance().postDelayed({
                presenter.sendCtrlVKeys()
            }, 1000)
        }
        dialog.setCancelClickListener { dialog -> dialog.dismiss() }
        dialog.show()
        dialog.setNoTitle()
        dialog.showCancelButton(true)
    }

    /**
     * 显示录音权限请求对话框
     * @param activity 宿主Activity（用于ActivityCompat.requestPermissions）
     */
    fun showAudioPermissionDialog(activity: Activity) {
        // The text takes one of three forms. With IS_ZSWK it uses the zswk string plus its tip.
        // With only the SDK flag the format slot is filled with an empty string. Otherwise the
        // cloud-PC tip fills the slot.
        val dialog = PromptDialog(activity)
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || ConstantData.IS_ZSWK) {
            if (ConstantData.IS_ZSWK) {
                dialog.setContentText(
                    String.format(
                        activity.resources.getString(R.string.dl_want_to_request_audio_permission_zswk),
                        activity.resources.getString(R.string.dl_zswk_tip)
                    )
                )
            } else {
                dialog.setContentText(
                    String.format(
                        activity.resources.getString(R.string.dl_want_to_request_audio_permission),
                        ""
                    )
                )
            }
        } else {
            dialog.setContentText(
                String.format(
                    activity.resources.getString(R.string.dl_want_to_request_audio_permission),
                    activity.resources.getString(R.string.dl_cloud_pc_tip)
                )
            )
        }
        dialog.setCancelText(activity.resources.getString(R.string.dl_action_cancel))
        dialog.setConfirmText(activity.resources.getString(R.string.dl_to_setting))
        dialog.showCancelButton(true)
        dialog.setConfirmListener { dlg ->
            dlg.dismiss()
            // Request code 100 is the code the activity's onRequestPermissionsResult receives for
            // this request.
            ActivityCompat.requestPermissions(activity, audioPermissions, 100)
        }
        dialog.show()
        dialog.showCancelButton(true)
        dialog.setNoTitle()
    }

    /**
     * 显示游戏结束弹窗（非会员体验用户显示体验结束弹窗）
     */
    fun handleClipboardEvent(msg: String?) {
        // The presenter's dialog-showing flag is set before posting to the UI thread, so repeat
        // calls are dropped until something else clears it; this method never clears it.
        if (!presenter.isDialogShowing()) {
            presenter.setDialogShowing(true)
            hostActivity.runOnUiThread(Runnable {
                // Product type 1 with isVIP 0 gets a fresh experience-over dialog each time and
                // returns before the game-over dialog. Every other case uses the cached
                // GameOverDialog, which is not re-shown while visible.
                if (gStreamApp.productType == 1) {
                    if (gStreamApp.isVIP == 0) {
                        // 非会员用户显示体验结束弹窗
                        val listener = object : ExperienceOverDialog.ExperienceOverListener {
                            override fun onOpenVip() {
                                CommonTaskUtils.doRecharge(
                                    hostActivity, "6",
                                    gStreamApp.productCode, gStreamApp.abPage
                                )
                                DisplayConfig.retryCount = 0
                            }

                            // Finishing sends the ad broadcast first, then asks the listener, if
                            // one is set, to leave the desktop.
                            override fun onFinish() {
                                BroadcastHelper.sendAdBroadcastToApp(
                                    gStreamApp, hostActivity
                                )
                                gameViewListener?.leaveDesktop()
                            }
                        }
                        val experienceOver = ExperienceOverDialog(hostActivity, listener)
                        if (!hostActivity.isFinishing) {
                            experienceOver.show()
                        }
                        return@Runnable
                    }
                }
                if (balanceDialog == null) {
                    balanceDialog = GameOverDialog(hostActivity)
                    // Bound once, together with the dialog; its only action is sending the ad
                    // broadcast.
                    balanceDialog!!.setListener {
                        BroadcastHelper.sendAdBroadcastToApp(gStreamApp, hostActivity)
                    }
                }
                if (balanceDialog!!.isShowing()) {
                    return@Runnable
                }
                if (!hostActivity.isFinishing) {
                    balanceDialog!!.showGameOver(hostActivity, msg)
                }
            })
        }
    }

    /**
     * 显示推广条
     * @param content 提示内容
     * @param isVipBar true=VIP开通引导条，false=充值引导条
     * @param isCloseBar 是否显示关闭按钮
     */
    fun showRechargeBar(content: String?, isVipBar: Boolean, isCloseBar: Boolean) {
        // vipMode is read by the click listener when the button is clicked. Views and listeners
        // are set only on the first call; the button text follows isVipBar on every call.
        vipMode = isVipBar
        if (memberView == null) {
            memberView = hostActivity.findViewById(R.id.view_tobe_member)
            messageView = hostActivity.findViewById(R.id.tv_message)
            closeButton = hostActivity.findViewById(R.id.img_close)
            closeButton!!.setOnClickListener(noDoubleClickListener)
            val button = hostActivity.findViewById<Button>(R.id.btn_charge)
            button.setOnClickListener(noDoubleClickListener)
        }
        val buttonText = if (isVipBar) {
            hostActivity.getString(R.string.dl_open_vip)
        } else {
            hostActivity.getString(R.string.dl_click_to_recharge)
        }
        hostActivity.findViewById<Button>(R.id.btn_charge).text = buttonText
        memberView!!.requestFocus()
        memberView!!.visibility = View.VISIBLE
        // Empty or null content falls back to the insufficient-time string. The close button
        // appears only when isCloseBar is true, and tracking fires on every call.
        messageView!!.setContent(
            if (TextUtils.isEmpty(content)) hostActivity.getString(R.string.dl_insufficient_time) else content
        )
        closeButton!!.visibility = if (isCloseBar) View.VISIBLE else View.GONE
        TrackUtil.trackControlGuidance("3", "")
    }

    /**
     * 通过临时 GLSurfaceView 获取并缓存 GL 渲染器信息
     */
    fun setupGlRenderer(rootView: FrameLayout) {
        // The cached info is reused when its fingerprint matches the current build, ignoring case,
        // and the renderer string is non-empty. A build change that alters the fingerprint
        // therefore forces a fresh query.
        val info = GlRendererInfo.get(hostActivity)
        if (info.fingerprint.equals(Build.FINGERPRINT, true) && info.glRenderer.isNotEmpty()) {
            return
        }
        // A throwaway GLSurfaceView is added as the root's first child so its renderer's
        // onSurfaceCreated can read the renderer string; that callback saves it and removes the
        // view again.
        val glSurfaceView = GLSurfaceView(hostActivity)
        glSurfaceView.setRenderer(GlRendererCallback(info, rootView, glSurfaceView))
        rootView.addView(glSurfaceView, 0)
    }

    /**
     * 显示免费流量弹窗
     */
    fun showFreeFlowDialog(
        applyForNormalCard: Boolean, applyUrl: String?, showModeTip: Boolean,
        inputHandler: StreamInputHandler?, cardType: String, applyForUniCard: Boolean
    ): CbPromptDialogNew {
        // Change opens Wi-Fi settings, and continue shows the mode tip when showModeTip is set;
        // both then run the one-time loadAds check and clear showFirstLoginTip. Need-free opens
        // applyUrl in a web view, and the checkbox reports only when checked. The dialog is
        // returned already showing.
        val dialog = CbPromptDialogNew(hostActivity, 1, applyForNormalCard, applyForUniCard)
        dialog.setOnPhoneTrafficEventListener(object : CbPromptDialogNew.OnPhoneTrafficEventListener {
            override fun onCbClicked(checked: Boolean) {
                if (checked) {
                    TrackUtil.trackFreeFlowClick("5", gStreamApp.serverIdcId, cardType)
                }
            }

            override fun onChangeClicked() {
                hostActivity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                if (gStreamApp.isFirstLogin && showFirstLoginTip) {
                    presenter.loadAds()
                }
                showFirstLoginTip = false
                TrackUtil.trackFreeFlowClick("15", gStreamApp.serverIdcId, cardType)
            }

            override fun onContinueClicked() {
                if (showModeTip) {
                    showOperateModeTip(inputHandler)
                }
                if (gStreamApp.isFirstLogin && showFirstLoginTip) {
                    presenter.loadAds()
                }
                showFirstLoginTip = false
                TrackUtil.trackFreeFlowClick("14", gStreamApp.serverIdcId, cardType)
            }

            override fun onNeedFreeClicked() {
                DLInteractiveApp.getInstance().startWebViewActivity(
                    hostActivity.getString(R.string.dl_get_uni_title),
                    applyUrl, false, gStreamApp.productCode
                )
                TrackUtil.trackFreeFlowClick("16", gStreamApp.serverIdcId, cardType)
            }
        })
        dialog.show()
        return dialog
    }

    /**
     * 显示操作模式提示
     */
    fun showOperateModeTip(inputHandler: StreamInputHandler?) {
        val isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        // Touch mode with an active input and SHOW_EXTERNAL_DIALOG set passes -1 to setInputMode
        // and shows no toast. Every other case toasts the current mode, using the zswk wording
        // when IS_ZSWK is set.
        if (!isMouseMode && inputHandler != null && inputHandler.isInputActive() && ConfigFromApp.SHOW_EXTERNAL_DIALOG) {
            inputHandler.setInputMode(-1)
        } else {
            val tip = hostActivity.getString(R.string.dl_operate_mode_tips)
            val mode = if (isMouseMode) {
                if (ConstantData.IS_ZSWK) {
                    hostActivity.getString(R.string.dl_mouse_mode_zswk)
                } else {
                    hostActivity.getString(R.string.dl_mouse_mode)
                }
            } else {
                hostActivity.getString(R.string.dl_touch_screen_mode)
            }
            gameView.showToast(String.format(tip, mode))
        }
    }

    /**
     * 显示信息提示对话框
     */
    fun showInfoDialog(content: String?) {
        // One dialog is reused and its content is replaced on every call, so a second push
        // arriving while it is visible overwrites the first text.
        if (infoDialog == null) {
            infoDialog = PromptDialog(hostActivity)
            infoDialog!!.setConfirmText(hostActivity.getString(R.string.dl_i_known))
            infoDialog!!.setConfirmListener { infoDialog!!.dismiss() }
        }
        infoDialog!!.setContentText(content)
        infoDialog!!.show()
    }


    // ==================== 匿名内部类/内部类 ====================

    // 推广条按钮防抖点击（充值按钮与关闭按钮）
    private val noDoubleClickListener = object : OnNoDoubleClickListener() {
        // Shared by the charge and close views. The charge button reads vipMode at click time, so
        // the last showRechargeBar call decides the recharge mode. Close hides the bar and reports
        // a tracking event.
        override fun onNoDoubleClick(view: View) {
            if (view.id == R.id.btn_charge) {
                CommonTaskUtils.doRecharge(hostActivity, "7", gStreamApp.productCode, gStreamApp.abPage, vipMode)
            } else if (view.id == R.id.img_close) {
                memberView!!.visibility = View.GONE
                val msg = hostActivity.getString(R.string.dl_recharge_anasy_title)
                TrackUtil.trackRadioAd("4", "2", msg, gStreamApp)
            }
        }
    }

    /**
     * GL渲染回调：获取渲染器信息后移除临时 GLSurfaceView
     */
    private inner class GlRendererCallback(
        private val info: GlRendererInfo,
        private val rootView: FrameLayout,
        private val glSurfaceView: GLSurfaceView
    ) : GLSurfaceView.Renderer {

        /**
         * Runs on the GL thread once the surface exists. The renderer string and current
         * fingerprint are saved for setupGlRenderer's cache check. Removal is posted to the UI
         * thread because views may only be changed there.
         */
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            info.glRenderer = gl.glGetString(GL10.GL_RENDERER)
            info.fingerprint = Build.FINGERPRINT
            info.save()
            GSLog.info("Fetched GL Renderer: ${info.glRenderer}")
            hostActivity.runOnUiThread {
                removeGlSurfaceView(rootView, glSurfaceView)
            }
        }

        private fun removeGlSurfaceView(rootView: FrameLayout, glSurfaceView: GLSurfaceView) {
            // Removal is skipped while the activity is finishing.
            if (!hostActivity.isFinishing) {
                rootView.removeView(glSurfaceView)
            }
        }

        /**
         * No drawing is needed; the view exists only to trigger the surface-created callback.
         */
        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        }

        override fun onDrawFrame(gl: GL10) {
        }
    }

    /**
     * Its type property supplies the Type that handleImPushMessage hands to Gson's fromJson.
     */
    private class ImResTypeToken : GsonTypeToken<IMRes>()

}
