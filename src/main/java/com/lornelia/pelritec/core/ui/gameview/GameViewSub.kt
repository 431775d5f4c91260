/*
 * Turns server pushes and connection events for the game stream view into dialogs, banners,
 * marquees and toasts, and records a termination reason in Constant.TERMINATE_TYPE along the way.
 * Pushes arrive in three forms: as a map of keyed beans (doReceiveMsg), as numeric codes with an
 * Int or String payload (the two notifyMessage overloads), or as raw JSON (notifyDiscountPeriod).
 * Each form is routed to a show* method. Most dialogs are built lazily on first use and kept in
 * fields so later calls reuse them, and closeDialogs dismisses any of those that are showing. The
 * per-instance state isFirstConnected, mShowAdCount and mHasShowInputTip limits the connection
 * tips, the ad display and the input-method tip. writeGlPreferences separately probes the GL
 * renderer once per build fingerprint with a temporary GLSurfaceView.
 */
package com.lornelia.pelritec.core.ui.gameview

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

import com.lornelia.base.communication.accelerate.AccelerateTools
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.preferences.GLPreferences
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.helper.InputHelper
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.io.im.IMRes
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.task.GameAccountHandler
import com.lornelia.pelritec.core.ui.dialog.AdDialog
import com.lornelia.pelritec.core.ui.dialog.DiscountPeriodTipDailog
import com.lornelia.pelritec.core.ui.dialog.ExperienceOverDialog
import com.lornelia.pelritec.core.ui.dialog.GuideSuspendballZswkDialog
import com.lornelia.pelritec.core.ui.dialog.RemindTheRechargeDialog
import com.lornelia.pelritec.core.ui.dialog.StopUsingDialog
import com.lornelia.pelritec.core.ui.dialog.ToMindConsumptionDialog
import com.lornelia.pelritec.core.ui.dialog.prompt.CbPromptDialogNew
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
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
import com.lornelia.pelritec.core.utils.GsonUtil
import com.google.gson.reflect.TypeToken

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GameViewSub(app: GStreamApp, presenter: GameViewP, activity: Activity, gameView: GameView) {

    /**
     * Ad payload last passed to showAdDialog; the delayed runnable reads this field rather than
     * its own argument, so a newer call changes which ad a pending runnable shows.
     */
    private var mAdBean: AdBean? = null
    private val mPresenter: GameViewP
    /**
     * Numeric codes handled by notifyMessage(Int, Int): codes 1 to 5 and 50 go to that overload,
     * while 33 to 35 below belong to the String overload.
     */
    private val NOTIFY_MSG_TYPE_EXPERIENCE = 1
    private val NOTIFY_MSG_TYPE_RECHAREGE = 2
    private val NOTIFY_MSG_TO_REMIND_CONSUMPTION = 3
    private val NOTIFY_MSG_TO_REMIND_THE_BALANCE = 4
    /**
     * 切换码率成功回调
     */
    private val NOTIFY_MSG_TYPE_CHANGE_BITRATE = 5
    /**
     * 显示软键盘
     */
    private val NOTIFY_MSG_TYPE_SHOW_KEYBOARD = 50

    /**
     * Codes for notifyMessage(Int, String?): 33 opens the recharge banner, 34 the stop-using
     * dialog, and 35 a radio marquee carrying the given text.
     */
    private val NOTIFY_MSG_TYPE_RECHARGE = 33
    private val NOTIFY_MSG_TYPE_JOIN_MEMBER = 34
    private val NOTIFY_MSG_TYPE_CHANGE_DEDUCTION_MODE = 35

    /**
     * Lazily created dialogs kept across calls so repeated messages reuse one instance;
     * closeDialogs dismisses each of these that is showing.
     */
    private var mGuideSuspendBallZswkDialog: GuideSuspendballZswkDialog? = null
    private var mDiscountPeriodTipDialog: DiscountPeriodTipDailog? = null
    private var mMouseModeTipDialog: PromptDialog? = null
    private var mInputMethodTipDialog: PromptDialog? = null //切换成搜狗输入法后，提示切换操作模式
    /**
     * Set once the input-method tip has been shown, so it appears at most once per GameViewSub
     * instance, whatever the saved preference says.
     */
    private var mHasShowInputTip: Boolean = false
    private var mAdDialog: AdDialog? = null
    /**
     * Counts displays run by the delayed ad runnable; rescheduling stops once it reaches 2.
     */
    private var mShowAdCount: Int = 0
    private var mShowAdRunnable: Runnable? = null

    private var mTobeMemberView: View? = null
    private var mTobeMemberMarqueeView: MarqueeView? = null
    private var mTobeMemberCloseView: ImageView? = null
    /**
     * Whether the banner was last opened for membership or for recharge; the charge button handler
     * reads it at click time and passes it to doRecharge.
     */
    private var mIsJoinMembership: Boolean = false
    private var mActivity: Activity

    private var mYouthModeDialog: PromptDialog? = null
    private var mStopUsingDialog: StopUsingDialog? = null
    private var mToMindConsumptionDialog: ToMindConsumptionDialog? = null
    private var mRemindTheRechargeDialog: RemindTheRechargeDialog? = null
    /**
     * Receives leaveDesktop when the experience-over dialog finishes; if it is null, that step is
     * skipped through the safe call.
     */
    internal var mOnGameViewListener: OnGameViewListener? = null

    /**
     * Permission array handed to ActivityCompat.requestPermissions by showRequestAudioDialog.
     */
    private val PERMISSIONS_RECORD_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)
    private val mGameView: GameView
    private var mGStreamApp: GStreamApp

    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    fun setOnGameViewListener(listener: OnGameViewListener) {
        mOnGameViewListener = listener
    }

    init {
        mGStreamApp = app
        mPresenter = presenter
        mActivity = activity
        mGameView = gameView
    }

    /**
     * Handles a map of pushed messages keyed by type. Every entry is dispatched, so one map can
     * open several dialogs and write Constant.TERMINATE_TYPE several times; the entry iterated
     * last wins, and HashMap guarantees no order. Values are cast to the bean type expected for
     * their key without a check. A null or empty map does nothing.
     */
    fun doReceiveMsg(value: HashMap<String, Any>?) {
        if (value == null || value.isEmpty()) return
        value.toString()
        for ((key, value1) in value) {
            if ("insufficient_balance_message" == key) {
                val bean: DataBean<*>? = value1 as DataBean<*>?
                if (bean != null && bean.getData() != null) {
                    // The recharge dialog is skipped when the AB page is "a", but the termination
                    // type is still set to 3 whenever the bean carries data.
                    if (!TextUtils.equals("a", mGStreamApp.getAbPage())) {
                        val message: String = (bean.getData() as DataBean.MsgBean).getMessage()
                                ?: ""
                        showRechargeDialog(message)
                    }
                    Constant.TERMINATE_TYPE = 3
                }
            } else if ("push-radio" == key) {
                val bean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>? = value1 as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                if (bean != null && bean.getData() != null) {
                    mGameView.showMarqueeLayout(bean)
                }
            } else if ("recharge_guide" == key) {
                val bean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>? = value1 as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                if (bean != null && bean.getData() != null) {
                    showToRechargeView(bean.getData()!!.getContent(), isJoinMembership = true, showClose = false)
                }
            } else if ("push_endtimeslot" == key) {
                val bean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>? = value1 as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                if (bean != null && bean.getData() != null) {
                    showDiscountPeriod(bean.getData()!!.getContent(), 1)
                }
                Constant.TERMINATE_TYPE = 4
            } else if ("free_expired" == key) {  //剩余免费时长到期
                Constant.TERMINATE_TYPE = 1
            } else if ("vip_expired" == key) { //剩余VIP时长到期
                Constant.TERMINATE_TYPE = 2
            } else if ("used_will_become_due" == key) { //已充值时长即将到期
                if (!TextUtils.equals("a", mGStreamApp.getAbPage())) {
                    showRechargeDialog("")
                }
                Constant.TERMINATE_TYPE = 3
            } else if ("last_min_recharge" == key) { //免费时长1分钟结束弹窗，提示充值
                DLInteractiveApp.getInstance().showRechargeDialog(mActivity, 1)
                Constant.TERMINATE_TYPE = 5
            } else if ("push_starttimeslot" == key) {
                val bean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>? = value1 as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                if (bean != null && bean.getData() != null) {
                    showDiscountPeriod(bean.getData()!!.getContent(), 2)
                }
            } else if ("push_youthModel" == key) { // 青少年模式
                val bean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>? = value1 as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                if (bean != null && bean.getData() != null) {
                    val content: String = bean.getData()!!.getContent()
                    showNotifyYouthMode(content)
                }
            }
        }
    }

    /**
     * Dispatches text notifications; codes other than 33, 34 and 35 are ignored. A null or empty
     * msg for code 33 is replaced by a default text in showToRechargeView.
     */
    fun notifyMessage(type: Int, msg: String?) {
        if (type == NOTIFY_MSG_TYPE_RECHARGE) {
            showToRechargeView(msg, isJoinMembership = false, showClose = false)
        } else if (type == NOTIFY_MSG_TYPE_JOIN_MEMBER) {
            showStopUsingDlg(msg)
        } else if (type == NOTIFY_MSG_TYPE_CHANGE_DEDUCTION_MODE) {
            mGameView.showRadioMarquee(msg)
        }
    }

    /**
     * Dispatches numeric notifications, where the meaning of value depends on type. For code 1 it
     * is a time amount divided by 60 for display; for code 5 it is a bitrate grade. Codes 2, 3, 4
     * and 50 ignore it, and unknown codes do nothing.
     */
    fun notifyMessage(type: Int, value: Int) {
        if (type == NOTIFY_MSG_TYPE_EXPERIENCE) {
            // Experience time from 31 to 60 only sets termination type 1. Above 60, a marquee
            // shows the whole part of value/60; for example, 125 becomes "2". A value of 30 or
            // below does nothing.
            if (31 <= value && value < 61) {
                Constant.TERMINATE_TYPE = 1
                return
            }
            if (value > 60) {
                val string: String = mActivity.getString(R.string.dl_tip_time_expires_to_stop_using)
                val s: String = String.format(string, (value / 60).toString() + "")
                mGameView.showRadioMarquee(s)
            }
        } else if (type == NOTIFY_MSG_TO_REMIND_CONSUMPTION) {
            showSiwtchConsumptionDialog(null)
        } else if (type == NOTIFY_MSG_TYPE_RECHAREGE) {
            Constant.TERMINATE_TYPE = 3
            if (!TextUtils.equals("a", mGStreamApp.getAbPage())) {
                showRechargeDialog("")
            }
        } else if (type == NOTIFY_MSG_TO_REMIND_THE_BALANCE) {
            Constant.TERMINATE_TYPE = 1
            mGameView.showRadioMarquee(mActivity.getString(R.string.dl_tip_remind_the_balance))
        } else if (type == NOTIFY_MSG_TYPE_CHANGE_BITRATE) {
            var mRealBitrateGrade = value
            // A last requested bitrate above 6000 replaces the reported grade. For example, value
            // 3 with a last change of 8000 looks up the tip for 8000; otherwise value is used as
            // given.
            if (AccelerateTools.getInstance().getLastChangeBitrate() > 6000) {
                mRealBitrateGrade = AccelerateTools.getInstance().getLastChangeBitrate()
            }
            val bitrateGradeStr: String = SPController.getInstance().getBitrateGradeStrTip(mActivity, mRealBitrateGrade)
            val string: String = mActivity.getString(R.string.dl_has_been_witched_to)
            val s: String = String.format(string, bitrateGradeStr)
            mGameView.showToast(s, 3500)
        } else if (type == NOTIFY_MSG_TYPE_SHOW_KEYBOARD) {
            if (WordKeyboard.keyboardFlag && !GameAccountHandler.isGameLoging) {
                mGameView.showWordKeyboard(false, "4")
            }
        }
    }

    /**
     * Parses a raw JSON push into IMRes and routes the discount-start, discount-end and youth-mode
     * types to the same dialogs doReceiveMsg uses. Missing data, an empty msg or an unknown type
     * does nothing. Malformed JSON, a null string (Gson then returns null, so getType throws) and
     * any exception from the dialogs are caught and logged.
     */
    fun notifyDiscountPeriod(str: String?) {
        try {
            GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0")
            val bean: IMRes = GsonHelper.getGson().fromJson(str, object : TypeToken<IMRes?>() {}.type)
            // Unlike doReceiveMsg, the end-slot type here does not touch TERMINATE_TYPE.
            when (bean.getType()) {
                "push_starttimeslot" -> if (bean.getData() != null && !TextUtils.isEmpty((bean.getData().getMsg()))) {
                    showDiscountPeriod(bean.getData().getMsg(), 2)
                }
                "push_endtimeslot" -> if (bean.getData() != null && !TextUtils.isEmpty((bean.getData().getMsg()))) {
                    showDiscountPeriod(bean.getData().getMsg(), 1)
                }
                "push_youthModel" -> if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMsg())) {
                    val msg: String = bean.getData().getMsg()
                    showNotifyYouthMode(msg)
                }
            }
        } catch (e: Exception) {
            GSLog.warning("--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:" + e.message)
        }
    }

    /**
     * Stores the device's GL_RENDERER string in GLPreferences. It probes only when the saved build
     * fingerprint differs from the current one (ignoring case) or no renderer has been stored yet.
     * The probe attaches a throwaway GLSurfaceView to rootView so a GL context gets created, reads
     * the renderer in onSurfaceCreated, saves it with the fingerprint, and removes the view again.
     */
    fun writeGlPreferences(rootView: FrameLayout) {
        val prefs: GLPreferences = GLPreferences.readPreferences(mActivity)

        if (!prefs.savedFingerprint.equals(Build.FINGERPRINT, ignoreCase = true) || prefs.glRenderer.isEmpty()) {
            val view: GLSurfaceView = GLSurfaceView(mActivity)
            // The renderer is set before the view is attached, since GLSurfaceView needs
            // setRenderer before it starts rendering. onSurfaceCreated then runs on the GL thread,
            // not the UI thread.
            view.setRenderer(object : GLSurfaceView.Renderer {
                override fun onSurfaceCreated(gl: GL10, eglConfig: EGLConfig) {
                    // Save GL_RENDERER so we can look it up later.
                    prefs.glRenderer = gl.glGetString(GL10.GL_RENDERER)
                    prefs.savedFingerprint = Build.FINGERPRINT
                    prefs.writePreferences()

                    GSLog.info("Fetched GL Renderer: " + prefs.glRenderer)

                    // View hierarchy changes must happen on the UI thread, so the removal is
                    // posted there and skipped if the activity is already finishing.
                    mActivity.runOnUiThread(Runnable {
                        if (!mActivity.isFinishing) {
                            // Remove ourselves from the view hierarchy
                            rootView.removeView(view)
                        }
                    })
                }

                override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) = Unit

                override fun onDrawFrame(gl: GL10) = Unit
            })
            // Index 0 puts the probe view beneath the existing children of rootView.
            rootView.addView(view, 0)
        }
    }

    /**
     * True until showConnectedTips completes once or a traffic-dialog button clears it. It gates
     * the second-level tips and the first-login ad request, so later reconnections, such as
     * returning from background, skip them.
     */
    internal var isFirstConnected: Boolean = true

    /**
     * 游戏连接后的提示
     */
    fun showConnectedTips(afterGuide: Boolean, inputHelper: InputHelper?) {
        // Nothing happens until the suspension-ball guide has been seen, unless afterGuide is
        // true. On mobile data, the traffic dialog is shown when the user has not opted out for
        // today. Those early returns skip both the ad request and the reset of isFirstConnected.
        if (!SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false) && !afterGuide) {
            return
        }
        if (mPresenter.isDataConnection()) {
            if (!SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)) {
                showDataConnectionDlg(true, inputHelper)
                return
            } else {
                // In this branch the opt-out flag is already known to be true, so only the date
                // decides: an opt-out time stored on an earlier day brings the dialog back.
                if (SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false) && !DateTimeUtil.isToday(SPController.getInstance().getLongValue("key_phonetraffic_not_notify_time", 0L))) {
                    showDataConnectionDlg(true, inputHelper)
                    return
                } else {
                    // 如果不是第一次连接(切换前后台)没必要提示
                    if (isFirstConnected) showConnectedSecondLevelTips(inputHelper)
                }
            }
        } else {
            if (isFirstConnected) showConnectedSecondLevelTips(inputHelper)
        }
        GSLog.info("adadad doGetAds0 " + (mGStreamApp as GStreamAppSub).isFirstLogin() + " , " + isFirstConnected)
        // Ads are requested only on a first login and only on this instance's first connection.
        // Clearing the flag right after keeps later reconnections from repeating the tips and the
        // ad request.
        if ((mGStreamApp as GStreamAppSub).isFirstLogin() && isFirstConnected) {
            mPresenter.doGetAds()
        }
        isFirstConnected = false
    }

    private fun showDataConnectionDlg(showOtherTips: Boolean, inputHelper: InputHelper?) {
    }

    /**
     * Builds, shows and returns the phone-traffic prompt. Its continue and change-network buttons
     * perform the same first-login ad request and isFirstConnected reset that showConnectedTips
     * skips when it returns early. Each button also sends a tracking event tagged with the server
     * IDC id and alertStr.
     */
    private fun showCbPromptDialog(needFreeFlow: Boolean, url: String, showOtherTips: Boolean, inputHelper: InputHelper?, alertStr: String, anotherStr: Boolean): CbPromptDialogNew {
        val promptDialog = CbPromptDialogNew(mActivity, 1, needFreeFlow, anotherStr)
        promptDialog.setOnPhoneTrafficEventListener(object : CbPromptDialogNew.OnPhoneTrafficEventListener {
            // Continuing on mobile data optionally shows the mode tips before the ad check.
            override fun onContinueClicked() {
                if (showOtherTips) showConnectedSecondLevelTips(inputHelper)
                if ((mGStreamApp as GStreamAppSub).isFirstLogin() && isFirstConnected) {
                    mPresenter.doGetAds()
                }
                isFirstConnected = false
                TrackUtil.trackFreeFlowClick("14", (mGStreamApp as GStreamAppSub).getServerIdcId(), alertStr)
            }

            // Opens the free-data page for url in a web view; isFirstConnected is left as it is
            // here.
            override fun onNeedFreeClicked() {
                DLInteractiveApp.getInstance()
                        .startWebViewActivity(mActivity.getString(R.string.dl_get_uni_title), url, false, (mGStreamApp as GStreamAppSub).getProductCode())
                TrackUtil.trackFreeFlowClick("16", (mGStreamApp as GStreamAppSub).getServerIdcId(), alertStr)
            }

            // Opens Wi-Fi settings; the ad check still runs and the first-connection flag is
            // cleared.
            override fun onChangeClicked() {
                mActivity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                if ((mGStreamApp as GStreamAppSub).isFirstLogin() && isFirstConnected) {
                    mPresenter.doGetAds()
                }
                isFirstConnected = false
                TrackUtil.trackFreeFlowClick("15", (mGStreamApp as GStreamAppSub).getServerIdcId(), alertStr)
            }

            // The checkbox event is tracked only when it becomes checked.
            override fun onCbClicked(c: Boolean) {
                if (c) {
                    TrackUtil.trackFreeFlowClick("5", (mGStreamApp as GStreamAppSub).getServerIdcId(), alertStr)
                }
            }
        })
        promptDialog.show()
        return promptDialog
    }

    /**
     * 提示当前操作模式；未开启鼠标模式且连接了外设时显示外设弹窗
     * @param inputHelper
     */
    internal fun showConnectedSecondLevelTips(inputHelper: InputHelper?) {
        // Mouse mode counts as on when it was never saved. With mouse mode off, an external device
        // attached and the external-dialog config flag set, the input helper's mode dialog
        // replaces the toast. Otherwise a toast formats the mode name into the operate-mode tip,
        // using the ZSWK mouse-mode wording when that flag is set.
        val isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        if (!isMouseMode && inputHelper != null && inputHelper.isHasExtralDev && ConfigFromApp.SHOW_EXTERNAL_DIALOG) {
            //显示外接设备弹窗
            inputHelper.showMouseMode(-1)
            return
        }
        val isMouse = mActivity.getString(R.string.dl_operate_mode_tips)
        var modeStr: String
        if (isMouseMode) {
            modeStr = mActivity.getString(R.string.dl_mouse_mode)
            if (ConstantData.IS_ZSWK) {
                modeStr = mActivity.getString(R.string.dl_mouse_mode_zswk)
            }
        } else {
            modeStr = mActivity.getString(R.string.dl_touch_screen_mode)
        }
        mGameView.showToast(isMouse.format(modeStr))
    }

    /**
     * Shows the bottom recharge or membership banner with a scrolling message. isJoinMembership
     * picks both the button label and the later click action; showClose shows or hides the close
     * icon. A null or empty message falls back to the insufficient-time text.
     */
    fun showToRechargeView(message: String?, isJoinMembership: Boolean, showClose: Boolean) {
        mIsJoinMembership = isJoinMembership
        // The views are looked up once; the button is found again on each call. The button label
        // and mIsJoinMembership are both updated on every call, so the label matches the click
        // action.
        if (mTobeMemberView == null) {
            mTobeMemberView = mActivity.findViewById(R.id.view_tobe_member)
            mTobeMemberMarqueeView = mActivity.findViewById(R.id.tv_message)
            mTobeMemberCloseView = mActivity.findViewById(R.id.img_close)
            mTobeMemberCloseView!!.setOnClickListener(mNoDoubleClickListener)
            val btnCharge: Button = mActivity.findViewById(R.id.btn_charge)
            btnCharge.setOnClickListener(mNoDoubleClickListener)
        }
        mActivity.findViewById<Button>(R.id.btn_charge).setText(mActivity.getString(if (isJoinMembership) R.string.dl_open_vip else R.string.dl_click_to_recharge))
        mTobeMemberView!!.requestFocus()
        mTobeMemberView!!.visibility = View.VISIBLE
        val msg = if (TextUtils.isEmpty(message)) mActivity.getString(R.string.dl_insufficient_time) else message
        mTobeMemberMarqueeView!!.setContent(msg)
        mTobeMemberCloseView!!.visibility = if (showClose) View.VISIBLE else View.GONE
        TrackUtil.trackControlGuidance("3", "")
    }

    /**
     * One click handler serves the banner's charge button and its close icon, dispatching on view
     * id.
     */
    private val mNoDoubleClickListener = object : OnNoDoubleClickListener() {

        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_charge -> {
                    CommonTaskUtils.doRecharge(mActivity, "7", (mGStreamApp as GStreamAppSub).getProductCode(), mGStreamApp.getAbPage(), mIsJoinMembership)
                }
                // Closing only hides the banner; the looked-up views stay cached for the next
                // showToRechargeView call.
                R.id.img_close -> {
                    mTobeMemberView!!.visibility = View.GONE
                    TrackUtil.trackRadioAd("4", "2", mActivity.getString(R.string.dl_recharge_anasy_title), mGStreamApp)
                }
            }
        }
    }

    /**
     * Shows the end-of-use dialog at most once while the presenter's displayed flag stays set. The
     * flag is set before the UI-thread work runs, so a second call arriving in the meantime is
     * dropped.
     */
    fun showStopUsingDlg(msg: String?) {
        if (!mPresenter.getDisplayedStopUsingDialog()) {
            mPresenter.setDisplayedStopUsingDialog(true)
            mActivity.runOnUiThread(Runnable {
                // Product type 1 with isVIP 0 gets a new experience-over dialog each time instead
                // of the stop-using dialog. Finishing it sends the ad broadcast and leaves the
                // desktop through the listener; opening VIP starts recharge and resets the
                // termination type to 0.
                if ((mGStreamApp as GStreamAppSub).getProductType() == 1 && (mGStreamApp as GStreamAppSub).getIsVIP() == 0) {
                    val listener = object : ExperienceOverDialog.OnExperienceListener {
                        override fun onFinish() {
                            BroadcastHelper.sendAdBroadcastToApp(mGStreamApp, mActivity)
                            mOnGameViewListener?.leaveDesktop()
                        }

                        override fun onOpenVip() {
                            CommonTaskUtils.doRecharge(mActivity, "6", (mGStreamApp as GStreamAppSub).getProductCode(), mGStreamApp.getAbPage())
                            Constant.TERMINATE_TYPE = 0
                        }
                    }
                    val experienceOverDialog = ExperienceOverDialog(mActivity, listener)
                    if (!mActivity.isFinishing) {
                        experienceOverDialog.show()
                    }
                    return@Runnable
                }
                // Other users reuse one stop-using dialog, created on first need, whose confirm
                // sends the ad broadcast.
                if (mStopUsingDialog == null) {
                    mStopUsingDialog = StopUsingDialog(mActivity)
                    mStopUsingDialog?.setOnConfirmClickListener(object : StopUsingDialog.OnConfirmClickListener {
                        override fun onConfrim() {
                            BroadcastHelper.sendAdBroadcastToApp(mGStreamApp, mActivity)
                        }
                    });
                }
                if (mStopUsingDialog != null && !mStopUsingDialog!!.isShowing()) {
                    if (!mActivity.isFinishing()) mStopUsingDialog?.showStopUsingDialog(mActivity, msg)
                }
            })
        }
    }

    /**
     * Reuses one consumption dialog and fills it with the app's cid and cType on every show; msg
     * is passed through, and notifyMessage passes null.
     */
    private fun showSiwtchConsumptionDialog(msg: String?) {
        if (mToMindConsumptionDialog == null) {
            mToMindConsumptionDialog = ToMindConsumptionDialog(mActivity)
        }
        if (!mActivity.isFinishing) {
            mToMindConsumptionDialog?.showToMindConsumptionDialog((mGStreamApp as GStreamAppSub).getCid(), (mGStreamApp as GStreamAppSub).getcType(), msg)
        }
    }

    /**
     * Reuses one recharge reminder whose confirm callback is empty. Each show clears the title,
     * passes an empty title string and msg, and uses fixed button labels.
     */
    private fun showRechargeDialog(msg: String?) {
        if (mRemindTheRechargeDialog == null) {
            mRemindTheRechargeDialog = RemindTheRechargeDialog(mActivity, object : RemindTheRechargeDialog.OnRemindListener {
                override fun onConfirm() {
                }
            })
        }
        if (!mActivity.isFinishing) {
            mRemindTheRechargeDialog?.setNoTitle()
            mRemindTheRechargeDialog?.showRemindTheRechargeDialog("", msg, "Countinue", "Top-up")
        }
    }

    /**
     * Reuses one prompt with a dismissing confirm button. Only the content text changes between
     * calls, so a newer message replaces the one on screen.
     */
    private fun showNotifyYouthMode(msg: String) {
        if (mYouthModeDialog == null) {
            mYouthModeDialog = PromptDialog(mActivity)
            mYouthModeDialog?.setConfirmText(mActivity.getString(R.string.dl_i_known))
            mYouthModeDialog?.setConfirmListener { view ->
                mYouthModeDialog?.dismiss()
            }
        }
        mYouthModeDialog?.setContentText(msg)
        mYouthModeDialog?.show()
    }

    /**
     * Builds a fresh clipboard-consent dialog on each call. Confirming saves the consent, sends
     * the clipboard data through the presenter, then posts the paste click one second later on
     * HandlerHelper, so the paste comes after the send. Cancel only dismisses.
     */
    fun showPastDlg() {
        val dialog = PromptDialog(mActivity)
        dialog.setContentText(mActivity.getString(R.string.dl_use_clipboard_tip))
        dialog.setConfirmListener {
            it.dismiss()
            SPController.getInstance().setBooleanValue("key_use_clipboard", true)
            mPresenter.sendClipboardData()
            HandlerHelper.getInstance().postDelayed(Runnable { mPresenter.doClickPaste() }, 1000)
        }
        dialog.setCancelClickListener {
            it.dismiss()
        }
        dialog.show()
        dialog.setNoTitle()
        dialog.showCancelButton(true)
    }

    /**
     * Explains the need for the microphone, then asks for it. The ZSWK flag picks one text, the
     * saved SDK flag another with an empty hint, and everyone else gets the cloud-PC hint.
     * Confirming requests RECORD_AUDIO with request code 100, which comes back in the activity's
     * permission-result callback.
     */
    fun showRequestAudioDialog(activity: Activity) {
        val permissionRequired = PromptDialog(activity)
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false)
                || ConstantData.IS_ZSWK) { // 为了不同的提示
            if (ConstantData.IS_ZSWK) {
                val format: String = String.format(activity.resources.getString(R.string.dl_want_to_request_audio_permission_zswk),
                        activity.resources.getString(R.string.dl_zswk_tip))
                permissionRequired.setContentText(format)
            } else {
                val format: String = String.format(activity.resources.getString(R.string.dl_want_to_request_audio_permission), "")
                permissionRequired.setContentText(format)
            }
        } else { // 其他
            val format: String = String.format(activity.resources.getString(R.string.dl_want_to_request_audio_permission),
                    activity.resources.getString(R.string.dl_cloud_pc_tip))
            permissionRequired.setContentText(format)
        }
        permissionRequired.setCancelText(activity.resources.getString(R.string.dl_action_cancel))
        permissionRequired.setConfirmText(activity.resources.getString(R.string.dl_to_setting))
        permissionRequired.showCancelButton(true)
        permissionRequired.setConfirmListener { view ->
            view.dismiss()
            ActivityCompat.requestPermissions(activity, PERMISSIONS_RECORD_AUDIO, 100)
        }
        permissionRequired.show()
        permissionRequired.showCancelButton(true)
        permissionRequired.setNoTitle()
    }

    /**
     * Does anything only on non-TV devices that have not seen the suspension-ball guide, and then
     * only when the ZSWK flag is set; the dialog is shown on the UI thread.
     */
    fun showGuideDialog() {
        if (!SPController.getInstance().getBooleanValue("key_device_type_tv", false)
                && !SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)) {
            mActivity.runOnUiThread(Runnable {
                if (!mActivity.isFinishing) {
                    if (ConstantData.IS_ZSWK) {
                        showSuspendBallGuideZswk()
                    }
                }
            })
        }
    }

    /** 显示中手柄连接相关指引操作 */
    private fun showSuspendBallGuideZswk() {
        // Creates the guide once, with a listener that opens the game view's control panel, and
        // does not show it again while it is already showing.
        if (mGuideSuspendBallZswkDialog == null) {
            mGuideSuspendBallZswkDialog = GuideSuspendballZswkDialog(mActivity, GuideSuspendballZswkDialog.OnGuideSuspendballZswkListener {
                mGameView.openControlPanel()
            })
        }
        if (!mGuideSuspendBallZswkDialog!!.isShowing) {
            mGuideSuspendBallZswkDialog?.show()
        }
    }

    /**
     * The callers here pass switch_type 2 for a slot start and 1 for a slot end. The entry
     * tracking event fires on every call, even when the activity is finishing, and msg goes
     * through CommonUtils.replaceSDKMsg before display.
     */
    fun showDiscountPeriod(msg: String?, switch_type: Int) {
        TrackUtil.trackEntryPeriod("2")
        val contentStr = CommonUtils.replaceSDKMsg(msg)
        // Built once with its listener: recharge calls doRecharge, and a tip shows the cleaned
        // message as a marquee and resets the termination type to 0.
        if (mDiscountPeriodTipDialog == null) {
            mDiscountPeriodTipDialog = DiscountPeriodTipDailog(mActivity)
            mDiscountPeriodTipDialog!!.setOnOperateListener(object : DiscountPeriodTipDailog.OnOperateListener {
                override fun onRecharge() {
                    CommonTaskUtils.doRecharge(mActivity, "4", (mGStreamApp as GStreamAppSub).getProductCode(), mGStreamApp.getAbPage())
                }

                override fun onTip(msg: String) {
                    mGameView.showRadioMarquee(CommonUtils.replaceSDKMsg(msg))
                    Constant.TERMINATE_TYPE = 0
                }

                // Clearing the field on dismiss makes the next call build a new dialog and
                // listener, so closeDialogs only ever sees the current one.
                override fun onDismiss() {
                    mDiscountPeriodTipDialog = null
                }
            })
        }
        if (!mActivity.isFinishing) {
            mDiscountPeriodTipDialog?.showDiscountPeriodTipDialog(contentStr, mGStreamApp, switch_type)
        }
    }

    /**
     * Asks whether to turn on mouse mode. The dialog and its texts are built once, and back or an
     * outside touch cannot cancel it. The listeners are attached again on every call so they
     * capture the latest inputHelper.
     */
    fun showMouseModeTipDialog(inputHelper: InputHelper?) {
        if (mMouseModeTipDialog == null) {
            mMouseModeTipDialog = PromptDialog(mActivity)
            if (ConstantData.IS_ZSWK) {
                mMouseModeTipDialog?.setContentText(mActivity.getString(R.string.dl_mouse_mode_tip_zswk))
            } else {
                mMouseModeTipDialog?.setContentText(mActivity.getString(R.string.dl_mouse_mode_tip_new))
            }
            mMouseModeTipDialog?.setCancelText(mActivity.getString(R.string.dl_mouse_mode_no))
            mMouseModeTipDialog?.setConfirmText(mActivity.getString(R.string.dl_mouse_mode_yes))
            mMouseModeTipDialog?.setCanceledOnTouchOutside(false)
            mMouseModeTipDialog?.setCancelable(false)
            mMouseModeTipDialog?.showCancelButton(true)
        }
        // Any dismissal, from either button, leads into the input-method tip check.
        mMouseModeTipDialog?.setOnDismissListener {
            showInputMethodTip(inputHelper)
        }
        mMouseModeTipDialog?.setCancelClickListener { d ->
            d.dismiss()
        }
        // Accepting saves mouse mode and switches the game view to it; declining only dismisses.
        mMouseModeTipDialog?.setConfirmListener { d ->
            d.dismiss()
            SPController.getInstance().setBooleanValue("key_mouse_mode", true)
            mGameView.setMouseMode(true, true)
        }
        mMouseModeTipDialog?.show()
        mMouseModeTipDialog?.setNoTitle()
        mMouseModeTipDialog?.showCancelButton(true)
    }

    /**
     * Shows the input-method tip when mouse mode is on, the user has not chosen not to be
     * reminded, the helper's isSogoInput is true (a null helper counts as true), and the tip has
     * not yet appeared for this instance. Cancel stores the opt-out. Both buttons send a tracking
     * event: "1" for cancel, "0" for confirm.
     */
    fun showInputMethodTip(mInputHelper: InputHelper?) {
        val isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        val isNeedShowTipInputMethod = SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true)
        val isSogoInput: Boolean
        if (mInputHelper != null) {
            isSogoInput = mInputHelper.isSogoInput
        } else {
            isSogoInput = true
        }
        if (isMouseMode && isNeedShowTipInputMethod && !mHasShowInputTip && isSogoInput) {
            if (mInputMethodTipDialog == null) {
                mInputMethodTipDialog = PromptDialog(mActivity)
                mInputMethodTipDialog?.setContentText(mActivity.getString(R.string.dl_input_method_tip))
                mInputMethodTipDialog?.setCancelText(mActivity.getString(R.string.dl_do_not_remind_again))
                mInputMethodTipDialog?.setConfirmText(mActivity.getString(R.string.dl_i_known))
            }
            mInputMethodTipDialog?.setCancelClickListener { d ->
                d.dismiss()
                SPController.getInstance().setBooleanValue("key_need_show_tip_input_method", false)
                TrackUtil.trackInputDetection("1")
            }
            mInputMethodTipDialog?.setConfirmListener { d ->
                d.dismiss()
                TrackUtil.trackInputDetection("0")
            }
            mInputMethodTipDialog?.show()
            mInputMethodTipDialog?.setNoTitle()
            mInputMethodTipDialog?.showCancelButton(true)
            // Set right after showing, so however the tip is closed it does not return for this
            // instance.
            mHasShowInputTip = true
        }
    }

    /**
     * Schedules the ad dialog four minutes (240000 ms) after the call. When the runnable runs, it
     * shows mAdBean and increments mShowAdCount; while the count is under 2 it calls showAdDialog
     * again. So a first call shows the ad at 4 and at 8 minutes, and since the count is never
     * reset, each later call shows it once.
     */
    fun showAdDialog(adBean: AdBean?) {
        mAdBean = adBean
        GSLog.info("adadad showAdDialog0 = " + GsonUtil.ToJsonString(adBean))
        mShowAdRunnable = Runnable {
            if (!mActivity.isFinishing) {
                if (mAdDialog == null) {
                    mAdDialog = AdDialog(mActivity, (mGStreamApp as GStreamAppSub).getProductCode())
                }
                GSLog.info("adadad showAdDialog1 = " + GsonUtil.ToJsonString(mAdBean))
                mAdDialog?.showAd(mAdBean)
                if (++mShowAdCount < 2) {
                    GSLog.info("adadad showAdDialog2 = " + GsonUtil.ToJsonString(mAdBean))
                    showAdDialog(mAdBean)
                }
            }
        }
        // Only the most recently built runnable stays referenced in mShowAdRunnable; it is posted
        // on the shared HandlerHelper.
        HandlerHelper.getInstance().postDelayed(mShowAdRunnable!!, 4 * 60 * 1000L)
    }

    /**
     * Dismisses every field-held dialog that is currently showing. Dialogs created as locals are
     * not reached, such as the experience-over dialog, the clipboard prompt and the
     * audio-permission prompt.
     */
    fun closeDialogs() {
        if (mStopUsingDialog != null) {
            if (mStopUsingDialog!!.isShowing) {
                mStopUsingDialog!!.dismiss()
            }
        }
        if (mToMindConsumptionDialog != null) {
            if (mToMindConsumptionDialog!!.isShowing) {
                mToMindConsumptionDialog!!.dismiss()
            }
        }
        if (mRemindTheRechargeDialog != null) {
            if (mRemindTheRechargeDialog!!.isShowing) {
                mRemindTheRechargeDialog!!.dismiss()
            }
        }
        if (mYouthModeDialog != null) {
            if (mYouthModeDialog!!.isShowing) {
                mYouthModeDialog!!.dismiss()
            }
        }
        if (mGuideSuspendBallZswkDialog != null) {
            if (mGuideSuspendBallZswkDialog!!.isShowing) {
                mGuideSuspendBallZswkDialog!!.dismiss()
            }
        }
        if (mDiscountPeriodTipDialog != null) {
            if (mDiscountPeriodTipDialog!!.isShowing) {
                mDiscountPeriodTipDialog!!.dismiss()
            }
        }
        if (mMouseModeTipDialog != null) {
            if (mMouseModeTipDialog!!.isShowing) {
                mMouseModeTipDialog!!.dismiss()
            }
        }
        if (mInputMethodTipDialog != null) {
            if (mInputMethodTipDialog!!.isShowing) {
                mInputMethodTipDialog!!.dismiss()
            }
        }
        if (mAdDialog != null) {
            if (mAdDialog!!.isShowing) {
                mAdDialog!!.dismiss()
            }
        }
    }
}
