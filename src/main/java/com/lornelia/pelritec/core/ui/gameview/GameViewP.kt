/*
 * Drives a streaming game session screen. It takes connection callbacks as a DlConnectionListener
 * and multi-player room requests as an IMultiPListener, and turns them into view updates on the
 * GameViewContract. It also forwards settings-menu, virtual-keyboard and gyroscope input to the
 * helper objects. Callers construct it, pass the helpers through setHelpers, then call create and
 * resume; releaseResouse tears the session down, and repeated calls only cancel the mouse timer. A
 * disconnect goes through connectionTerminated, which chooses between a final stop, one
 * server-side auto repair, or a reconnect posted as doConnectionRunnable, while a 120-second
 * deadline ends the session if connectionStarted never arrives. Which path may act is gated by the
 * shared flags connecting, connected, isReconnecting, displayedStopUsingDialog and isQuitting.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.lornelia.base.communication.accelerate.AccelerateTools
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.communication.log.DLStreamLogTools
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ActivityUtil
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.util.cache.GsCache
import org.greenrobot.eventbus.EventBus
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.api.listener.OnGetAdsListener
import com.lornelia.pelritec.core.api.listener.OnGetUniFreeFlowListener
import com.lornelia.pelritec.core.api.listener.OnIsFreeFlowListener
import com.lornelia.pelritec.core.api.listener.OnPushStartListener
import com.lornelia.pelritec.core.api.listener.OnRechargeReminderListener
import com.lornelia.pelritec.core.api.listener.OnRepairServerListener
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.bean.LifeCycleBean
import com.lornelia.pelritec.core.bean.ShareData
import com.lornelia.pelritec.core.bean.StatisticsUser
import com.lornelia.pelritec.core.binding.helper.ConnectionHelper
import com.lornelia.pelritec.core.binding.helper.CursorHelper
import com.lornelia.pelritec.core.binding.helper.DlConnectionListener
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.helper.InputHelper
import com.lornelia.pelritec.core.binding.helper.MediaHelper
import com.lornelia.pelritec.core.binding.helper.QualityHelper
import com.lornelia.pelritec.core.binding.helper.WindowHelper
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.io.ResponseBean
import com.quariza.cloudgames.community.components.bean.CommonErrRes
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes
import com.lornelia.pelritec.core.io.log.ConnectionErrorInfo
import com.lornelia.pelritec.core.io.log.ConnectionInfo
import com.lornelia.pelritec.core.task.AudioRecordTask
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.task.DLUMshare
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.task.IUMShare
import com.lornelia.pelritec.core.task.SendStatisticsToServer
import com.lornelia.pelritec.core.ui.dialog.QuitSessionDialog
import com.lornelia.pelritec.core.ui.dialog.ShareDialog
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import contract.GameViewContract
import com.lornelia.pelritec.core.utils.CommonTaskUtils
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSDialog
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.NetIpUtils
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper
import com.lornelia.pelritec.core.utils.helper.BroadcastHelper
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.settingmenu.OnSettingMenuListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyCodeUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.VibratorUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SwitchKeyboardsDlg
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.combokey.ComboSendHelper
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.ranges.coerceAtLeast
import kotlin.text.contains

/**
 * mGStreamApp supplies the session data read throughout: product code, host, session key, start
 * mode and more. mGamesListener is handed to the media helper whenever an audio renderer is built
 * for a connection start.
 */
class GameViewP(
    val mActivity: Activity,
    val mIGamesView: GameViewContract,
    private val mGStreamApp: GStreamApp,
    private var mGamesListener: IGamesListener
) : DlConnectionListener, IMultiPListener {
    /**
     * The helpers stay null until setHelpers. Most uses below null-check them, so calls that
     * arrive earlier do nothing. The `!!` uses in doConnectionRunnable, startConnection,
     * gamesConnectionStarted and notifyRealFps require them to be set.
     */
    private var mWindowHelper: WindowHelper? = null
    private var mMediaHelper: MediaHelper? = null
    private var mConnectHelper: ConnectionHelper? = null
    private var mInputHelper: InputHelper? = null
    private var mCursorHelper: CursorHelper? = null
    private var mQualityHelper: QualityHelper? = null
    private var mOnGameViewListener: OnGameViewListener? = null
    private var mQuitSessionDialog: QuitSessionDialog? = null
    /**
     * Periodic capture-refresh timer. It is created only in resume on API 25 and below and is
     * cancelled in releaseResouse.
     */
    private var mTimer: Timer? = null
    /**
     * Copied from mGStreamApp at construction. setHelpers turns a null into an empty string, so
     * the track calls that read it later get a non-null value.
     */
    private var mProductCode: String? = mGStreamApp.productCode
    /**
     * Set by the start calls and setConnecting, and cleared by gamesConnectionStarted and
     * stopConnection. Together with connected it tells stopConnection whether a lower-level stop
     * must come first.
     */
    private var connecting = false
    private var connected = false
    private var mIsRechargeCloseShow = true
    /**
     * Error code of the most recent disconnect. autoRepair does nothing while it is 0, and both
     * the repair request and the reconnect-deadline dialog report this value.
     */
    private var mCurrentErrorCode = 0

    /**
     * Set only by releaseResouse. connectionTerminated and notifyDiscountPeriod check it so that
     * callbacks arriving during teardown are ignored. It is volatile because the Timer tasks below
     * read it on their own threads.
     */
    @Volatile
    private var isQuitting = false
    /**
     * Format loaded in init. String.format with an error code appends that code to the exception
     * message in both error dialogs.
     */
    private var mStrErrorCodeFormat: String = ""
    /**
     * Posted to EventBus once, during releaseResouse.
     */
    private val stopCycle: LifeCycleBean = LifeCycleBean(LifeCycleBean.STOP_CYCLE)
    /**
     * Progress text shown while connecting. stageStarting and stageComplete append one bracketed
     * stage per line. It is emptied before every doConnectionRunnable attempt and on
     * startConnection(true).
     */
    private var mSbStartConnectInfo: StringBuffer = StringBuffer()
    private var shareData: ShareData? = null
    private var mOnSettingMenuListener: OnSettingMenuListener? = null
    private var mOnGetAdsListener: OnGetAdsListener? = null
    private var mOnRechargeReminderListener: OnRechargeReminderListener? = null
    private var mPushStartListener: OnPushStartListener? = null
    private var mOnShareListener: IUMShare.OnShareListener? = null

    /* -----重连：----- */
    @Volatile
    private var displayedStopUsingDialog = false
    /**
     * True from doConnectionRunnable's conn.start until gamesConnectionStarted, stageFailed or an
     * active stopConnection clears it. While it is true, a further posted doConnectionRunnable
     * returns without starting a second attempt.
     */
    private var isReconnecting = false
    /**
     * Holds the last argument stopConnection received; releaseResouse forces it to false.
     */
    private var isNeedReConnect: Boolean = true

    /**
     * 断开后重连计数，满3次重置自动修复标记
     */
    private var reconnectionCount = 0
    /**
     * The single 120-second reconnect deadline. While it is non-null a reconnect is in progress,
     * and connectionStarted uses that to decide on the success toast.
     */
    private var mReconnectTimer: Timer? = null
    private var mReconnectTimerTask: TimerTask? = null
    /**
     * Two minutes, in milliseconds.
     */
    private val RECONNECTION_TIMEOUT = 120000L

    /**
     * 重连时间记录
     */
    private var mEstablishConnectionTime: Long = 0
    /**
     * Base spacing of 5000 ms between attempts. stopConnection subtracts 500 from it and
     * autoRepair subtracts 1.
     */
    private val ESTABLISH_CONNECTION_TIME_INTERVAL = 5000L

    /**
     * 重連次数
     */
    @Volatile
    private var mCurrentReconnectCount: Int = 0
    /**
     * Runs on the HandlerHelper handler. The timestamp and the counter are updated before the
     * isReconnecting check, so a run that is skipped still counts as an attempt in the view's
     * reconnection count.
     */
    private val doConnectionRunnable = Runnable {
        GSLog.info("-------diff------> " + (System.currentTimeMillis() - mEstablishConnectionTime))
        mEstablishConnectionTime = System.currentTimeMillis()
        mCurrentReconnectCount++
        GSLog.info("----> showReconnection doConnectionRunnable 2 : $mCurrentReconnectCount")
        mIGamesView.setReconnectionCount(mCurrentReconnectCount)
        if (isReconnecting) {
            GSLog.info("conn conn 重连线程 return " + "isReconnecting is true")
            return@Runnable
        }
        // The progress text is emptied so that the stages of this attempt start on a clean list.
        mSbStartConnectInfo = mSbStartConnectInfo.delete(
            0,
            mSbStartConnectInfo.length
        )
        // Without a connection helper nothing starts and connecting stays false, so the next
        // stopConnection takes its idle branch. The third start argument true and
        // setIsHasAutoReconnected mark this start as a reconnect, unlike startConnection.
        if (mConnectHelper != null) {
            mConnectHelper!!.setLoadingFinish(false)
            GSLog.info("conn conn 重连线程 " + "pelritec-common-c111" + " conn start")
            mConnectHelper!!.conn.start(
                mMediaHelper!!.getAudioRenderer(mGamesListener),
                mMediaHelper!!.videoDecoder, true
            )
            connecting = true
            mConnectHelper!!.setIsHasAutoReconnected(true)
            isReconnecting = true
        }
    }

    /* -----是否已自动修复过----- */
    private var lastAutoRepair = false

    /**
     * 自动修复用
     */
    private var mAutoRepairTimer: Timer? = null
    /**
     * Together with mAutoRepairTimer this task forms the 8-second wait for a repair reply.
     * closeAutoRepairTimer cancels both and sets them to null.
     */
    private var mAutoRepairTimerTask: TimerTask? = null
    /**
     * Cached repair reply listener. Its toString serves as the tag used to cancel the pending
     * repairServer request.
     */
    private var mRepairServerListener: OnRepairServerListener? = null
    /**
     * Set when a repair reply arrives, so that the 8-second timeout does not also call
     * connectionTerminated.
     */
    private var isAutoRepairReplyed = false
    /**
     * Period in milliseconds of the capture-refresh timer started in resume.
     */
    private val REFRESH_MOUSE_INTERVAL = 1500L

    /**
     * startTime and endTime are stamped by setHelpers, connection stage 1, stage 6 and every
     * disconnect. Each ConnectionInfo log sends them as its time span.
     */
    var startTime: String = ""
    var endTime: String = ""

    /**
     * Accelerator setup treats isVIP == 1 as the VIP flag. The listener tracks "7" when
     * acceleration starts. On success only, it shows the tip for 3500 ms and tracks "8". showTip
     * shows the same tip after a 1000 ms delay on the HandlerHelper handler.
     */
    init {
        AccelerateTools.getInstance().init(
            mActivity,
            mGStreamApp.host,
            mGStreamApp.isVIP == 1,
            CommonUtils.needAccelerate(mActivity),
            object : AccelerateTools.OnAccelerateListener {
                override fun doAccelerate() {
                    TrackUtil.trackAccelerateAction("7", mProductCode)
                }

                override fun onResult(success: Boolean) {
                    if (success) {
                        mIGamesView.showToast(
                            AppInfo.getContext().getString(R.string.dl_accelerate_tip),
                            3500
                        )
                        TrackUtil.trackAccelerateAction("8", mProductCode)
                    }
                }

                override fun showTip() {
                    HandlerHelper.getInstance().postDelayed({
                        mIGamesView.showToast(
                            AppInfo.getContext().getString(R.string.dl_accelerate_tip),
                            3500
                        )
                    }, 1000L)
                }
            })
        // Loaded once here, so both error dialogs share a single format.
        mStrErrorCodeFormat = mActivity.resources.getString(R.string.dl_error_code_format)
        // Starts the stream log for this session; releaseResouse destroys it.
        DLStreamLogTools.getInstance()
            .startLog(mGStreamApp.sessionKey, mGStreamApp.innerip, mGStreamApp.userName)
    }

    /**
     * Must run before create, because initData and the connection paths use these helpers. It also
     * stamps startTime as the session start.
     */
    fun setHelpers(
        windowHelper: WindowHelper, mediaHelper: MediaHelper,
        connectionHelper: ConnectionHelper, inputHelper: InputHelper,
        cursorHelper: CursorHelper, qualityHelper: QualityHelper
    ) {
        mWindowHelper = windowHelper
        mMediaHelper = mediaHelper
        mConnectHelper = connectionHelper
        mInputHelper = inputHelper
        mCursorHelper = cursorHelper
        mQualityHelper = qualityHelper
        startTime = DateTimeUtil.getCurrentDate()
        if (mProductCode == null) {
            mProductCode = ""
        }
    }

    fun setOnGameViewListener(onGameViewListener: OnGameViewListener) {
        mOnGameViewListener = onGameViewListener
    }

    /**
     * The order matters. The keyboard callback is built first, so the gyroscope listener installed
     * by initListener and the menu's shortcut keys have a callback to send through. initData then
     * restores audio and quality state into the helpers that setHelpers supplied.
     */
    fun create() {
        getVirtualKeyboardCall()
        initListener()
        sendUserStatistics()
        initData()
        doGetRechargeCloseState()
    }

    /**
     * On API 25 and below, a timer re-enables input capture every 1500 ms, starting immediately.
     * Any earlier timer is cancelled first, so resuming twice never leaves two timers running.
     * Exceptions from connectFdSdk are swallowed.
     */
    fun resume() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mTimer?.cancel()
            mTimer = Timer()
            mTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    if (mInputHelper != null) {
                        mInputHelper!!.enableCapture()
                    }
                }
            }, 0, REFRESH_MOUSE_INTERVAL)
        }
        try {
            if (mInputHelper != null) {
                mInputHelper!!.connectFdSdk()
            }
        } catch (e: Exception) {
        }
        // Only a GStreamAppSub can report a first login. On a first login, mouseMode 2 from the
        // server stores touch mode (false). Any other value, including a missing functionInfoBean,
        // stores mouse mode (true). Later resumes keep the stored choice.
        if ((mGStreamApp as? GStreamAppSub)?.isFirstLogin == true) {
            /** 第一次登录时，根据接口数据设置鼠标操作模式  */
            if (mGStreamApp.functionInfoBean != null && mGStreamApp.functionInfoBean.mouseMode == 2) {
                SPController.getInstance().setBooleanValue("key_mouse_mode", false)
            } else {
                SPController.getInstance().setBooleanValue("key_mouse_mode", true)
            }
        }
        // The stored mode defaults to true. This call passes false as the second argument, while
        // the menu's mouse-mode handler passes true.
        mIGamesView.setMouseMode(
            SPController.getInstance().getBooleanValue("key_mouse_mode", true),
            false
        )
    }

    /**
     * Installs the gyroscope listener and creates the settings-menu and share listeners.
     * getOnSettingMenuListener returns null until this has run from create.
     */
    private fun initListener() {
        initGyroscopeGradientListener()
        mOnSettingMenuListener = object : OnSettingMenuListener {
            override fun onClickedGaccountAssistant() {
                mIGamesView.closeSettingMenu()
                if (mConnectHelper != null) {
                    mConnectHelper!!.doAccountAssistant()
                }
            }

            override fun onClickedReCharge() {
                mIGamesView.closeSettingMenu()
                CommonTaskUtils.doRecharge(
                    mActivity,
                    "5",
                    mGStreamApp.productCode,
                    mGStreamApp.abPage
                )
            }

            // With notCanCancel the quit dialog is skipped and the view listener leaves the
            // desktop directly. The tracking calls run on both paths.
            override fun onClickedExitUse(notCanCancel: Boolean) {
                mIGamesView.closeSettingMenu()
                if (notCanCancel) {
                    if (mOnGameViewListener != null) {
                        mOnGameViewListener!!.leaveDesktop()
                    }
                } else {
                    quitSession()
                }
                TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(mActivity, mProductCode)
                TrackUtil.trackControlPannel("18")
            }

            // Broadcasts the quit details to an explicit receiver component and then finishes the
            // activity. res must be non-null because of `res!!`, and a null pay_code is sent as an
            // empty order id. Nothing happens if the activity is already finishing.
            override fun onLogoutSuccess(delayTime: Int, res: LogoutServiceRes?) {
                if (!mActivity.isFinishing) {
                    TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(mActivity, mProductCode)
                    val intent = Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION")
                    intent.component = ComponentName(
                        mActivity,
                        "com.quariza.cloudgames.community.components.AppBroadCastReceiver"
                    )
                    intent.putExtra(
                        "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL",
                        mGStreamApp.adUrl
                    )
                    intent.putExtra(
                        "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL",
                        mGStreamApp.adPicUrl
                    )
                    intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY", delayTime)
                    intent.putExtra(
                        "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID",
                        if (res!!.pay_code != null) res.pay_code else ""
                    )
                    intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA_NEW", res)
                    mActivity.sendBroadcast(intent)
                    mActivity.finish()
                }
            }

            // Only tracking happens unless the storage-permission check passes. An empty type
            // opens the share dialog, and the four named targets go through DLUMshare with
            // mOnShareListener reporting the result. copyLink copies the jump URL. Any other type
            // is ignored.
            override fun onShare(shareType: String) {
                mIGamesView.closeSettingMenu()
                if (ShareDialog.VerifyStroagePermission(mActivity)) {
                    if (TextUtils.isEmpty(shareType)) {
                        val dialog = ShareDialog(mActivity)
                        dialog.show()
                    } else if ("QQ" == shareType) {
                        DLUMshare.getInstance()
                            .onShare(mActivity, "QQ", getShareData(), mOnShareListener)
                    } else if ("QQZoom" == shareType) {
                        DLUMshare.getInstance()
                            .onShare(mActivity, "QQZoom", getShareData(), mOnShareListener)
                    } else if ("WeChat" == shareType) {
                        DLUMshare.getInstance()
                            .onShare(mActivity, "WeChat", getShareData(), mOnShareListener)
                    } else if ("WeChatCircle" == shareType) {
                        DLUMshare.getInstance()
                            .onShare(mActivity, "WeChatCircle", getShareData(), mOnShareListener)
                    } else if ("copyLink" == shareType) {
                        // getShareData never returns null here, because it always fills the cache,
                        // so the success toast always follows a copy.
                        val shareData = getShareData()
                        shareData?.let {
                            CommonUtils.copyContentToClipboard(mActivity, it.jumpUrl)
                        }
                        mIGamesView.showToast(mActivity.getString(R.string.dl_copy_link_success))
                    }
                }
                TrackUtil.trackControlPannel("19")
            }

            override fun onClickedStretchVideo(stretchVideo: Boolean) {
                mIGamesView.closeSettingMenu()
                if (mInputHelper != null) {
                    mInputHelper!!.doStretchVideo(stretchVideo)
                }
                TrackUtil.trackFullScreen(stretchVideo)
                TrackUtil.trackControlPannel("9")
            }

            override fun onClickedRealTimeMonitor(enable: Boolean) {
                mIGamesView.closeSettingMenu()
                mIGamesView.enableMonitorView(enable)
                TrackUtil.trackMonitorEnable(enable)
                TrackUtil.trackControlPannel("8")
            }

            // When scaling ends, stretch goes back to the stored preference, which defaults to
            // false. Nothing changes while the frame is still scaled.
            override fun onFrameScale(isScaled: Boolean) {
                mIGamesView.closeSettingMenu()
                if (mInputHelper != null && !isScaled) {
                    mInputHelper!!.doStretchVideo(
                        SPController.getInstance().getBooleanValue(
                            "key_enabel_stretch_video",
                            false
                        )
                    )
                }
            }

            override fun onClickedAudioSwitch(isOpen: Boolean, ivSwitch: View?) {
                mIGamesView.closeSettingMenu()
                // Without record permission the switch is undone: turning it on leaves the audio
                // task off. The preference is not saved and nothing is tracked.
                if (!AudioRecordTask.verifyAudioRecordPermissions(mActivity, mGamesListener)) {
                    /** 判断麦克风权限  */
                    if (isOpen && mMediaHelper != null) {
                        /** 麦克风权限需要动态申请  */
                        /** 如果无麦克风权限，还原改变时的状态  */
                        mMediaHelper!!.setAudioTask(false)
                    }
                    return
                }
                SPController.getInstance().setBooleanValue("key_enable_audio_record", isOpen)
                if (mMediaHelper != null) {
                    mMediaHelper!!.setAudioTask(isOpen)
                }
                TrackUtil.trackVoiceOpen(isOpen)
                TrackUtil.trackControlPannel("15")
            }

            override fun onClickedWordkeyboardSwitch(isOpen: Boolean) {
                mIGamesView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", isOpen)
                WordKeyboard.keyboardFlag = isOpen
                TrackUtil.trackAutoKeyboard(isOpen)
                TrackUtil.trackControlPannel("17")
            }

            override fun onClickedViberate(isOpen: Boolean) {
                mIGamesView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_enable_vibrate", isOpen)
                VibratorUtil.VKEY_ENABLE_VIBRATOR = isOpen
                TrackUtil.trackShock(isOpen)
                TrackUtil.trackControlPannel("16")
            }

            // Resets the stream view before switching the mode, then persists the choice, which
            // resume reads back.
            override fun onClickedMouseMode(mouseMode: Boolean) {
                mIGamesView.streamViewReset()
                mIGamesView.setMouseMode(mouseMode, true)
                SPController.getInstance().setBooleanValue("key_mouse_mode", mouseMode)
                TrackUtil.trackTouchOrMouse(mouseMode)
            }

            override fun onClickedGestureInstruction() {
                mIGamesView.closeSettingMenu()
                mIGamesView.showMouseModeLayer()
                TrackUtil.trackMouseMode("2")
            }

            override fun onClickedTaskManager() {
                // Only start modes -1 and 0 allow the task manager. In other modes a toast is
                // shown and the menu stays open. Special operate 2 carries zero arguments; the
                // process switch sends 1, and picture quality sends 3 with the bitrate.
                if (-1 != mGStreamApp.startMode && 0 != mGStreamApp.startMode) {
                    mIGamesView.showToast(getstring(R.string.dl_menu_function_invalid))
                    return
                }
                mIGamesView.closeSettingMenu()
                if (mInputHelper != null) {
                    mInputHelper!!.sendSpecialOperate(
                        2.toShort(),
                        0,
                        0,
                        0,
                        0
                    )
                }
                TrackUtil.trackControlPannel("3")
            }

            override fun onClickedProcessSwitch() {
                mIGamesView.closeSettingMenu()
                if (mInputHelper != null) {
                    mInputHelper!!.sendSpecialOperate(
                        1.toShort(),
                        0,
                        0,
                        0,
                        0
                    )
                }
            }

            // isSelectedOk releases alt, passing false as the third argument. Otherwise a tap
            // presses alt (true) and then sends tab, while a hold sends only tab, because alt is
            // expected to be held already.
            override fun onClickedProcessSwitchNew(
                isProgressSwitchHolded: Boolean,
                isSelectedOk: Boolean
            ) {
                if (isSelectedOk) {
                    AnalogSendKeyHelper.getInstance()
                        .sendKey(getstring(R.string.dl_keylabel_alt), 1, false)
                } else {
                    if (!isProgressSwitchHolded) {
                        /** 点按 alt + tab  */
                        if (!AnalogSendKeyHelper.getInstance().isInit) {
                            AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
                        }
                        AnalogSendKeyHelper.getInstance()
                            .sendKey(getstring(R.string.dl_keylabel_alt), 1, true)
                        AnalogSendKeyHelper.getInstance()
                            .sendKey(getstring(R.string.dl_keylabel_tab), 1)
                    } else {
                        if (!AnalogSendKeyHelper.getInstance().isInit) {
                            AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
                        }
                        /** 长按alt +tab
                         *  alt 按着时只发tab
                         */
                        AnalogSendKeyHelper.getInstance()
                            .sendKey(getstring(R.string.dl_keylabel_tab), 1)
                    }
                    TrackUtil.trackControlPannel("2")
                }
            }

            override fun onClickedDiscountPeriodTip(tip: String) {
                mIGamesView.closeSettingMenu()
                mIGamesView.showDiscountPeriod(tip, 2)
            }

            override fun onClickedToAnliang(tip: String) {
                mIGamesView.closeSettingMenu()
                mIGamesView.showDiscountPeriod(tip, 1)
            }

            override fun onClickedLeaveDesktop() {
                mIGamesView.closeSettingMenu()
                if (mOnGameViewListener != null) {
                    mOnGameViewListener!!.leaveDesktop()
                }
                TrackUtil.trackControlPannel("14")
            }

            override fun onClickedGameKeyboard() {
                mIGamesView.closeSettingMenu()
                mIGamesView.showMainKeyboardView()
                TrackUtil.trackControlPannel("1")
            }

            // The requested bitrate first goes through limitBitrate, and the returned value is
            // what gets sent and mapped. 2000, 4000, 6000 and 8000 map to gears 1 to 4 and to
            // tracking types "0" to "3". For example, if 6000 comes back as 4000, then 4000 is
            // sent with gear 2 and type "1". Any other value keeps mLastGear and tracks "0".
            override fun onClickedPictureQuality(bitrate: Int) {
                val realSelectedBitrate = AccelerateTools.getInstance().limitBitrate(bitrate)
                if (mInputHelper != null) {
                    mInputHelper!!.sendSpecialOperate(
                        3.toShort(),
                        realSelectedBitrate,
                        0,
                        0,
                        0
                    )
                }
                if (mQualityHelper != null) {
                    // The delay record is saved, the high-delay time is reset to 0, and after the
                    // gear change it is saved again.
                    mQualityHelper!!.saveQualityDelayTime(false)
                    mQualityHelper!!.highDelayTotalTime = 0
                    var bitrateType = "0"
                    when (realSelectedBitrate) {
                        2000 -> {
                            mQualityHelper!!.mLastGear = 1
                            bitrateType = "0"
                        }
                        4000 -> {
                            mQualityHelper!!.mLastGear = 2
                            bitrateType = "1"
                        }
                        6000 -> {
                            mQualityHelper!!.mLastGear = 3
                            bitrateType = "2"
                        }
                        8000 -> {
                            mQualityHelper!!.mLastGear = 4
                            bitrateType = "3"
                        }
                    }
                    // Auto bitrate overrides whatever gear the mapping above chose.
                    if (SPController.getInstance().isAutoBitrate) {
                        mQualityHelper!!.mLastGear = 4
                    }
                    mQualityHelper!!.saveQualityDelayTime(false)
                    TrackUtil.trackQuality(bitrateType)
                }
            }

            override fun onClickedMouseSpeed() {
                if (mConnectHelper != null) {
                    // Copies the stored mouse speed into the live connection.
                    mConnectHelper!!.conn.mouseSpeed =
                        SPController.getInstance().mouseSpeed
                }
            }

            // Applies the mode and saves it per product, with a null product code saved as empty.
            // It also mirrors the mode into the shared Tool.mGStreamApp sensor config: mode 1
            // stores "0" and every other mode stores "1".
            override fun onClickedSensor(gyroMode: Int) {
                if (mInputHelper != null) {
                    mInputHelper!!.setSensor(gyroMode)
                }
                Tool.saveSensorMode(mProductCode ?: "", gyroMode)
                Tool.mGStreamApp?.let {
                    if (it.sensorConfigBean != null) {
                        val sensorConfigBean = it.sensorConfigBean
                        sensorConfigBean.setIs_somatosensory_model(if (gyroMode == 1) "0" else "1")
                        it.sensorConfigBean = sensorConfigBean
                        Tool.mGStreamApp = it
                    }
                }
            }

            override fun onClickedSensorSensitivity(sensitivity: Int) {
                GyroscopeManager.getInstance().setSensorSensitivity(sensitivity)
            }

            override fun onClickedGameRepair() {
                mIGamesView.closeSettingMenu()
                // IS_ZSWK builds ask for confirmation through showGameRepairDlg; other builds
                // repair at once.
                if (ConstantData.IS_ZSWK) {
                    showGameRepairDlg()
                } else {
                    if (mConnectHelper != null) {
                        mConnectHelper!!.doGameRepair()
                    }
                }
                TrackUtil.trackControlPannel("20")
            }

            override fun onClickedTouchLr(isOpen: Boolean) {
                mIGamesView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_touch_lr_is_open", isOpen)
                // Closing passes true and false. Opening passes the stored left-mouse flag
                // (default true) and the inverse of the mouse mode, so touch mode (false) gives
                // true.
                mIGamesView.setTouchLrView(
                    if (!isOpen) true else SPController.getInstance()
                        .getBooleanValue("key_is_left_mouse_mode", true),
                    if (!isOpen) false else !SPController.getInstance()
                        .getBooleanValue("key_mouse_mode", true)
                )
                if (!isOpen) {
                    mIGamesView.showToast(getstring(R.string.dl_touch_lr_close_tips))
                }
                TrackUtil.trackLrSwitch(isOpen)
            }

            override fun onClickedFeedback() {
                DLInteractiveApp.getInstance().startFeedbackActivity(mActivity)
            }

            // Returns 0 when there is no helper or no connection.
            override fun getAverageNetworkLatency(): Int {
                return if (mConnectHelper != null && mConnectHelper!!.conn != null) {
                    mConnectHelper!!.conn.averageNetworkLatency
                } else 0
            }

            // Copy, paste, select-all and close each send two key labels with count 2 through
            // AnalogSendKeyHelper. The helper is initialised with the keyboard callback on first
            // use.
            override fun onClickedCopy() {
                val combkeyList: MutableList<String?> = ArrayList()
                combkeyList.add(getstring(R.string.dl_keylabel_ctrl))
                combkeyList.add(getstring(R.string.dl_keylabel_c))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
                }
                AnalogSendKeyHelper.getInstance()
                    .sendKey(combkeyList, 2)
            }

            override fun onClickedPast() {
                val combkeyList: MutableList<String?> = ArrayList()
                combkeyList.add(getstring(R.string.dl_keylabel_ctrl))
                combkeyList.add(getstring(R.string.dl_keylabel_v))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
                }
                AnalogSendKeyHelper.getInstance()
                    .sendKey(combkeyList, 2)
            }

            override fun onClickedSelectAll() {
                val combkeyList: MutableList<String?> = ArrayList()
                combkeyList.add(getstring(R.string.dl_keylabel_ctrl))
                combkeyList.add(getstring(R.string.dl_keylabel_a))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
                }
                AnalogSendKeyHelper.getInstance()
                    .sendKey(combkeyList, 2)
            }

            override fun onClickedCloseShortCut() {
                val combkeyList: MutableList<String?> = ArrayList()
                combkeyList.add(getstring(R.string.dl_keylabel_alt))
                combkeyList.add(getstring(R.string.dl_keylabel_f4))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
                }
                AnalogSendKeyHelper.getInstance()
                    .sendKey(combkeyList, 2)
            }

            override fun onClickedWordKeyboard() {
                // The closing start type 22 makes menuClosed show the word keyboard again once the
                // menu reports that it has closed.
                mIGamesView.showWordKeyboard(false, 2.toString() + "")
                mIGamesView.closeSettingMenu(22)
            }

            override fun menuClosed(startType: Int) {
                mIGamesView.menuCloseCallback()
                if (startType == 22) {
                    mIGamesView.showWordKeyboard(false, 2.toString() + "")
                }
            }

            fun onClickWatchMode(watchMode: Int) {
                Tool.saveWatchMode(watchMode)
            }
        }
        // Share results are shown as a toast unless the activity is finishing. Success and failure
        // are treated the same way.
        mOnShareListener =
            IUMShare.OnShareListener { isSuccess, message -> // 分享结果
                if (mActivity.isFinishing) return@OnShareListener
                mIGamesView.showToast(message)
            }
    }

    /**
     * Marks the session connected and ends any reconnect attempt. It sends event "LJ_02" for
     * productType 1 and "LJ_05" otherwise, then notifies the push-start API. The setup-time
     * message goes to displayMessage, whose body is empty. mConnectHelper must be set.
     */
    fun gamesConnectionStarted() {
        connecting = false
        connected = true
        isReconnecting = false
        if (mGStreamApp.productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_02")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_05")
        }
        displayMessage(
            AppInfo.getContext()
                .getString(R.string.dl_connect_network_time) + mConnectHelper!!.conn.getEstablishConnectionTime() + "ms"
        )
        doNotifyPushStart()
    }

    /**
     * Nothing is cached unless both arguments are non-null. The keyboard is stamped with the start
     * type and the product code before GSCache stores it as the last used keyboard.
     */
    fun putLastKeyboard(curKeyboard: KeyboardInfo?, keyInfos: KeysInfo?, startType: Int) {
        if (curKeyboard == null || keyInfos == null
        ) return
        GSLog.info("vkvkvk putLastKeyboard keyboardType : $startType")
        curKeyboard.keyboard_type = startType
        curKeyboard.productCode = mGStreamApp.productCode
        GSCache.addLastUsedKeyboard(curKeyboard, keyInfos)
    }

    fun setConnecting(isConnecting: Boolean) {
        connecting = isConnecting
    }

    fun isConnected(): Boolean {
        return connected
    }

    fun getOnSettingMenuListener(): OnSettingMenuListener? {
        return mOnSettingMenuListener
    }

    /**
     * Serialises the session identity fields to JSON and hands them to SendStatisticsToServer for
     * the session host, with type byte 0.
     */
    private fun sendUserStatistics() {
        val statisticsUser = StatisticsUser(
            mGStreamApp.orderId, mGStreamApp.userName, mGStreamApp.productCode,
            mGStreamApp.isVIP, mGStreamApp.vipLevel,
            mGStreamApp.platformVersion, mGStreamApp.appVersion, mGStreamApp.deviceName,
            mGStreamApp.netType, mGStreamApp.host
        )
        val json = GsonHelper.getGson().toJson(statisticsUser)
        GSLog.info("sendStatistics json string : $json")
        SendStatisticsToServer(mGStreamApp.host, json, 0.toByte()).startStatistics()
    }

    private fun initData() {
        // Registers this presenter as DlLiveChat's multi-player listener; the `!!` requires that a
        // DlLiveChat instance exists.
        DlLiveChat.getInstance()!!.setIMultiPListener(this)
        // Audio recording resumes only if the preference is on and permission is still granted. If
        // the permission has been revoked, the preference is reset to false.
        val isOpenAudio =
            SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
        if (isOpenAudio) {
            if (AudioRecordTask.isHasAudioRecordPermission(mActivity)) {
                if (mMediaHelper != null) {
                    mMediaHelper!!.setAudioTask(isOpenAudio)
                }
            } else {
                SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
            }
        }
        mQualityHelper?.highDelayTotalTime = 0
        // When a product code exists, the delay history is re-seeded on a first login or when
        // fewer than 5 cached entries exist. The gear is set to the stored bitrate grade plus one;
        // for example, grade 2 gives gear 3.
        if (!TextUtils.isEmpty(mGStreamApp.productCode)) {
            val qualityDelayTimes = GsCache.getQualityDelayTimes(mGStreamApp.productCode)
            if (mGStreamApp.isFirstLogin || qualityDelayTimes == null || qualityDelayTimes.size < 5) {
                mQualityHelper?.saveQualityDelayTime(true)
            }
            mQualityHelper?.mLastGear = SPController.getInstance().bitrateGrade + 1
        }
        // Both rocker sensitivity levels default to 9 when nothing has been stored.
        ConstantData.LEFTROCKER_SENSITIVITY_LEVEL =
            SPController.getInstance().getIntValue("key_left_sensitivity_level", 9)
        ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL =
            SPController.getInstance().getIntValue("key_right_sensitivity_level", 9)
    }

    /**
     * A confirmation dialog whose confirm action runs the repair and dismisses it. It is skipped
     * when the activity is finishing.
     */
    private fun showGameRepairDlg() {
        if (mActivity.isFinishing) {
            return
        }
        val dialog = PromptDialog(mActivity)
        dialog.showCancelButton(true)
        dialog.setContentText(mActivity.getString(R.string.dl_game_repair_tips)).setNoTitle()
            .showCancelButton(true).setConfirmListener {
                if (mConnectHelper != null) {
                    mConnectHelper!!.doGameRepair()
                }
                dialog.dismiss()
            }
        dialog.show()
        dialog.showCancelButton(true).setNoTitle()
    }

    private fun getstring(resId: Int): String {
        return mActivity.resources.getString(resId)
    }

    /**
     * Each list holds the watched key codes that are currently down, one entry per down event
     * until a matching up removes it. onKey passes the lists to Tool to detect the three
     * combinations.
     */
    val ctrl_esc_codes = ArrayList<Int>()
    val ctrl_shift_esc_codes = ArrayList<Int>()
    val ctrl_alt_del_codes = ArrayList<Int>()

    private var mVirtualKeyboardCall: VirtualKeyboardCall? =
        null

    /**
     * Builds one callback on the first call and returns the same instance afterwards. Virtual
     * keys, combo keys, analog shortcut keys and gyroscope tilt all reach the input helper through
     * it.
     */
    fun getVirtualKeyboardCall(): VirtualKeyboardCall? {
        if (mVirtualKeyboardCall == null) {
            mVirtualKeyboardCall =
                object : VirtualKeyboardCall {
                    // A null code is dropped. A translated value of 0 means there is no mapping
                    // and the key is dropped. The input helper may consume a translated key as a
                    // special key, and then nothing else happens.
                    override fun onKey(keycode: Int?, isDown: Boolean) {
                        if (keycode == null) {
                            GSLog.info("vkvkvk onKey code is null")
                            return
                        } else {
                            GSLog.info("vkvkvk onKey code is no win")
                        }
                        val translated = KeyboardTranslator.translate(keycode)
                        if (translated.toInt() != 0) {
                            if (mInputHelper != null) {
                                if (mInputHelper!!.handleSpecialKeys(translated, isDown)) {
                                    return
                                }
                                GSLog.info("vkvkvk onKey keycode " + keycode + if (isDown) " down." else " up. ")
                                // Downs are added to the combination lists and ups are removed
                                // before the block check below, so an up always clears its entry
                                // even when the key itself is blocked.
                                if (isDown) {
                                    if (keycode == 113 || keycode == 111) {
                                        ctrl_esc_codes.add(keycode)
                                    }
                                    if (keycode == 113 || keycode == 111 || keycode == 59) {
                                        ctrl_shift_esc_codes.add(keycode)
                                    }
                                    if (keycode == 113 || keycode == 57 || keycode == 112) {
                                        ctrl_alt_del_codes.add(keycode)
                                    }
                                } else {
                                    if (keycode == 113 || keycode == 111) {
                                        ctrl_esc_codes.remove(keycode)
                                    }
                                    if (keycode == 113 || keycode == 111 || keycode == 59) {
                                        ctrl_shift_esc_codes.remove(keycode)
                                    }
                                    if (keycode == 113 || keycode == 57 || keycode == 112) {
                                        ctrl_alt_del_codes.remove(keycode)
                                    }
                                }
                                // Code 118, or any detected combination, is blocked unless the
                                // start mode is 0 or -1. For example, with start mode 2, a down of
                                // 118 returns without being sent.
                                if (keycode == 118 || Tool.isWin(ctrl_esc_codes, 1) || Tool.isCtrlShiftEsc(
                                        ctrl_shift_esc_codes, 1
                                    ) || Tool.isCtrlAltDel(ctrl_alt_del_codes, 1)
                                ) {
                                    if (mGStreamApp.startMode != 0 && mGStreamApp.startMode != -1) {
                                        GSLog.info("vkvkvk onKey code is win")
                                        return
                                    }
                                }
                                // Action byte 3 is sent for a down and 4 for an up.
                                mInputHelper!!.sendKeyboardInput(
                                    translated,
                                    (if (isDown) 3 else 4).toByte()
                                )
                            }
                        }
                    }

                    // Mouse buttons are sent with -1 for both coordinates.
                    override fun onMouse(code: Byte?, isDown: Boolean) {
                        if (code == null) return
                        if (mInputHelper != null) {
                            GSLog.info("vkvkvk onMouse keycode " + code + if (isDown) " down. " else " up. ")
                            mInputHelper!!.sendMouseButton(isDown, code, -1f, -1f)
                        }
                    }

                    override fun onHandleKey(code: String, isDown: Boolean) {
                        if (mInputHelper != null) {
                            mInputHelper!!.sendHandKey(code, isDown)
                        }
                    }

                    // Only logs; the movement is not forwarded.
                    override fun onMouseMove(isDown: Boolean, x: Float, y: Float) {
                        if (isDown) {
                            GSLog.info("vkvkvk onMouseMove isDown = $isDown , $isDown , $x , $y")
                        }
                    }

                    override fun onMouseScroll(scrollClicks: Byte) {
                        GSLog.info("vkvkvk onMouseButtonScroll scrollClicks = $scrollClicks")
                        if (mInputHelper != null) {
                            mInputHelper!!.sendMouseScroll(scrollClicks)
                        }
                    }

                    override fun onAngle(
                        xpercent: Double,
                        ypercent: Float,
                        rockerType: Int
                    ) {
                        if (mInputHelper != null) {
                            mInputHelper!!.sendHandAngle(xpercent, ypercent, rockerType)
                        }
                    }

                    override fun openConfigKeyboard() {
                        showConfigKeyboardDialog()
                    }

                    // keyAction selects the route. Action 1 translates a keyboard code like onKey
                    // but without the combination tracking or blocking, action 2 sends code as a
                    // mouse button, and action 3 sends it as a scroll amount. Other actions are
                    // ignored. toByte keeps the low 8 bits, so 200 becomes -56.
                    override fun onComboKey(
                        name: String,
                        code: Int?,
                        isDown: Boolean,
                        keyAction: Int
                    ) {
                        if (mInputHelper == null || code == null) return
                        if (mInputHelper != null) {
                            GSLog.info("vkvkvk onCombokey : $name , $code , $isDown , $keyAction")
                            if (keyAction == 1) {
                                val translated = KeyboardTranslator.translate(code)
                                if (translated.toInt() != 0) {
                                    if (mInputHelper!!.handleSpecialKeys(translated, isDown)) {
                                        return
                                    }
                                    mInputHelper!!.sendKeyboardInput(
                                        translated,
                                        (if (isDown) 3 else 4).toByte(),
                                        false
                                    )
                                }
                            } else if (keyAction == 2) {
                                mInputHelper!!.sendMouseButton(
                                    isDown,
                                    code.toByte(),
                                    -1f,
                                    -1f,
                                    false
                                )
                            } else if (keyAction == 3) {
                                mInputHelper!!.sendMouseScroll(code.toByte(), false)
                            }
                        }
                    }

                    // Opens the switch-keyboards dialog for this config. The user's pick is
                    // handled by SwitchKeyboardItemClickListener with this presenter.
                    override fun onSwitchKey(keyConfig: KeyConfig?) {
                        if (keyConfig == null) return
                        val dlg = SwitchKeyboardsDlg(mActivity)
                        dlg.showSwitchKeyBoardDialog(
                            keyConfig.switchKeyboards
                        )
                        dlg.onKeyBoardItemClickListener =
                            SwitchKeyboardItemClickListener(
                                keyConfig,
                                this@GameViewP
                            )
                    }
                }
        }
        return mVirtualKeyboardCall
    }

    /**
     * Lazy and cached. The first call takes ConfigFromApp.SHARE_DATA if it is set, and otherwise
     * builds defaults from string resources with an empty icon and a fixed jump URL. Later calls
     * return that same object even if the app config changes.
     */
    private fun getShareData(): ShareData? {
        if (shareData != null) {
            return shareData
        }
        val shareDataApp = ConfigFromApp.SHARE_DATA
        if (shareDataApp != null) {
            shareData = shareDataApp
            return shareData
        }
        shareData = ShareData()
        shareData?.run {
            shareTitle = mActivity.getString(R.string.dl_default_share_title)
            shareDesc = mActivity.getString(R.string.dl_default_share_desc)
            shareIcon = ""
            jumpUrl = "https://www.sharelink.example"
        }
        return shareData
    }

    /**
     * The reported delay is halved for display; for example, 80 is shown as 40.
     */
    override fun notifyNetworkDelay(networkDelay: Int) {
        mIGamesView.setNetDelay(networkDelay / 2)
    }

    fun getDlConnectionListener(): DlConnectionListener {
        return this
    }

    /**
     * The central disconnect handler, which stageFailed and autoRepair also re-enter. After the
     * quit and terminate-type checks it reports the error, arms the 120-second deadline, and then
     * takes exactly one path: one auto repair, a final stop with a dialog for 301 and 2000, or a
     * counted reconnect.
     */
    override fun connectionTerminated(errorCode: Int) {
        /* -----调用链接断开方法----- */
        GSLog.info("conn conn 回调链接断开方法： code =  $errorCode")
        // The first call leaves the room status alone; every later call sets it to 2.
        if (mIsFirstTerminate) {
            mIsFirstTerminate = false
        } else {
            mGStreamApp.multiRoomBean?.multiBean?.setConnectStatus(2)
        }
        // Loading is hidden before the quitting check, so it disappears on every disconnect.
        mIGamesView.hideLoadingView()
        endTime = DateTimeUtil.getCurrentDate()
        // The disconnect is logged twice: as a ConnectionInfo span carrying the code, and as a
        // separate error record with the current time.
        val connectionInfo = ConnectionInfo(startTime, endTime, 0, 0, 0, 0, errorCode, 0)
        DLStreamLogTools.getInstance().sendConnectionInfo(connectionInfo)
        val connectionErrorInfo = ConnectionErrorInfo()
        connectionErrorInfo.curtime = DateTimeUtil.getCurrentDate()
        connectionErrorInfo.errcode = errorCode
        DLStreamLogTools.getInstance().sendConnectionErrorInfo(connectionErrorInfo)
        if (isQuitting) {
            /* -----退出中直接return----- */
            GSLog.info("conn conn 链接断开方法里 return " + "isQuitting is true")
            return
        }
        // Any non-zero terminate type is passed to terminateService before the type-specific
        // checks below.
        if (Constant.TERMINATE_TYPE != 0) {
            DLInteractiveApp.getInstance().terminateService(Constant.TERMINATE_TYPE)
        }

        // Type 5 with the recharge dialog showing stops without reconnecting, and no deadline is
        // armed.
        if (Constant.TERMINATE_TYPE == 5) {
            if (DLInteractiveApp.getInstance().getRechargeDialog() != null &&
                DLInteractiveApp.getInstance().getRechargeDialog().isShowing()) {
                GSLog.info("conn conn 链接断开方法里 return " + "最后一分钟推送")
                stopConnection(false)
                return
            }
        }

        /**
         * 体验完时显示停止使用弹框并停止连接
         */
        if (Constant.TERMINATE_TYPE == 1 || Constant.TERMINATE_TYPE == 2) {
            // Types 1 and 2 show the stop-using dialog and stop without reconnecting or arming the
            // deadline.
            GSLog.info("conn conn 链接断开方法里 return " + "体验完")
            mIGamesView.showStopUsingDlg("")
            stopConnection(false)
            return
        }

        // Code 102 posts network information; every other code posts exception information along
        // with the connected state.
        if (errorCode == 102) { // 用于网络异常检测
            BroadcastHelper.doPostNetworkInfo(mGStreamApp, mActivity)
        } else {
            BroadcastHelper.doPostExceptionInfo(errorCode, mGStreamApp, mActivity, connected)
        }
        // The deadline is armed before the repair or reconnect choice. A deadline that is already
        // running is kept, so the 120 seconds count from the first disconnect of a run.
        startReconnectTimer()
        mCurrentErrorCode = errorCode
        // Auto repair happens at most once per reconnect cycle, only for the codes in
        // isNeedAutoRepairCode and only when the user type is 0.
        if (isNeedAutoRepairCode(errorCode)
            && !lastAutoRepair /* 修复过一次，就不再修复 */
            && ConstantData.DL_USER_TYPE == 0) {
            lastAutoRepair = true
            GSLog.info("conn conn 链接断开方法里,重连里3次去自动修复")
            autoRepair()
        } else {
            /* -----301、2000 不重连----- */
            if (errorCode == 301 || errorCode == 2000) {
                // A final stop. The dialog flag makes the error dialog appear at most once, sends
                // later stopConnection calls down their dialog branch, and keeps
                // startReconnectTimer from arming.
                GSLog.info("conn conn 链接断开方法里,301,2000 stopConnetction 不重连")
                stopConnection(false)
                if (!displayedStopUsingDialog && !mActivity.isFinishing) {
                    displayedStopUsingDialog = true
                    GSDialog.displayDialog(
                        mActivity,
                        mActivity.resources.getString(R.string.dl_conn_terminated_title),
                        NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(
                            mStrErrorCodeFormat,
                            errorCode
                        ),
                        0, true
                    )
                }
            } else {
                // Once auto repair has set lastAutoRepair, three disconnects on this path bring
                // the count to 3. The count then resets to 0 and repair is allowed again for the
                // next qualifying code.
                reconnectionCount++
                if (reconnectionCount >= 3) {
                    reconnectionCount = 0
                    lastAutoRepair = false
                }
                GSLog.info("conn conn 链接断开方法里,stopConnection 去重连")
                stopConnection(true)
            }
        }
    }

    /**
     * The error codes that trigger the one auto-repair attempt; every other code goes straight to
     * a stop or a reconnect.
     */
    private fun isNeedAutoRepairCode(errorCode: Int): Boolean {
        return (errorCode == 101
            || errorCode == 102
            || errorCode == 103
            || errorCode == 107
            || errorCode == 703
            || errorCode == 201)
    }

    /**
     * Every stage is first appended to the progress text, and its name goes to DlLiveChat, with
     * null sent as empty. Stage 1 additionally runs stageStarting and resets startTime. Stage 6
     * logs the connection span with error 0.
     */
    override fun onStage(stageName: String?, currentStage: Int, timeInterval: Int) {
        stageComplete(stageName)
        GSLog.info("-onStage-> stage = $stageName , stageIndex = $currentStage ,timeInterval = $timeInterval ms")
        DlLiveChat.getInstance()!!.updateConnectState(stageName ?: "", currentStage)
        when (currentStage) {
            1 -> {
                stageStarting(stageName)
                startTime = DateTimeUtil.getCurrentDate()
            }
            6 -> {
                endTime = DateTimeUtil.getCurrentDate()
                val connectionInfo = ConnectionInfo(startTime, endTime, 0, 0, 0, 0, 0, 0)
                DLStreamLogTools.getInstance().sendConnectionInfo(connectionInfo)
            }
        }
    }

    /**
     * Tells the input and connection helpers first, then clears every reconnect artifact and hides
     * the reconnection view.
     */
    override fun connectionStarted() {
        if (mInputHelper != null) {
            mInputHelper!!.connectionStarted()
        }
        if (mConnectHelper != null) {
            mConnectHelper!!.connectionStarted()
        }
        // Checked before cancelReconnect, which sets the timer to null. A non-null timer means
        // this start ended a reconnect, so the success toast and connect analysis happen only
        // then.
        if (mReconnectTimer != null) {
            /* -----有无遥控权限、有无带宽或断网、初始网络质量统计----- */
            TrackUtil.doConnectAnalysis(true)
            mIGamesView.showToast(mActivity.getString(R.string.dl_connection_success), 3500)
        }
        cancelReconnect()
        mIGamesView.showReconnection(false)
        // The metered state is refreshed on the UI thread.
        mActivity.runOnUiThread {
            AccelerateTools.getInstance().setIsMeter(
                CommonUtils.needAccelerate(
                    mActivity
                )
            )
        }
    }

    /**
     * stage must be non-null because of `stage!!`. The wait hint follows a stage whose name
     * contains "mouse" when a mouse port is set, and otherwise follows one containing "input".
     */
    fun stageComplete(stage: String?) {
        mSbStartConnectInfo.append(" [").append(stage).append("] ").append("\n")
        if (mGStreamApp.mousePort != 0) {
            if (stage!!.contains("mouse")) {
                mSbStartConnectInfo.append(mActivity.getString(R.string.dl_conn_please_wait))
            }
        } else {
            if (stage!!.contains("input")) {
                mSbStartConnectInfo.append(mActivity.getString(R.string.dl_conn_please_wait))
            }
        }
        mIGamesView.setStartConnectedInfo(mSbStartConnectInfo.toString())
    }

    /**
     * If the activity is finishing, the connection is just stopped. Otherwise isReconnecting is
     * cleared so that the reconnect which connectionTerminated posts is not skipped by
     * doConnectionRunnable.
     */
    override fun stageFailed(stage: String?, errorCode: Int) {
        if (mActivity.isFinishing) {
            /* -----discon-----*/stopConnection(false)
        } else {
            isReconnecting = false
            mIGamesView.hideLoadingView()
            GSLog.info("conn conn stageFailed" + " connectionTerminated ： $errorCode")
            connectionTerminated(errorCode)
        }
    }

    /**
     * Ignored once releaseResouse has started quitting.
     */
    fun notifyDiscountPeriod(msg: String?) {
        if (isQuitting) {
            return
        }
        mIGamesView.notifyDiscountPeriod(msg)
    }

    /**
     * The body is empty, so every displayMessage call does nothing.
     */
    override fun displayMessage(message: String?) {
    }

    /**
     * Time of the last packet-loss update that was accepted.
     */
    private var mLastUpdateTimeStamp: Long = 0
    /**
     * Limited to one update per second. The displayed rate is capped at 100, while the integer
     * passed with it is the uncapped value truncated. Above 10 percent, 1.5 is added and the sum
     * is truncated back to a Long, so each update adds 1; for example, 7 becomes 8.
     */
    override fun notifyPacketLossRate(packetLossRate: Float) {
        if (System.currentTimeMillis() - mLastUpdateTimeStamp < 1000) {
            return
        }
        mLastUpdateTimeStamp = System.currentTimeMillis()
        AccelerateTools.getInstance().notifyLossRate(packetLossRate)
        mActivity.runOnUiThread {
            var rate = Math.min(packetLossRate, 100f)
            if (rate > 10) {
                if (mQualityHelper != null) {
                    mQualityHelper!!.highDelayTotalTime =
                        (mQualityHelper!!.highDelayTotalTime + 1.5).toLong()
                }
            }
            mIGamesView.refreshPacketLossRate(
                "$rate%",
                packetLossRate.toInt()
            )
        }
    }

    /**
     *
     * 显示瞬态消息
     *
     * @param message
     * 消息
     */
    fun displayTransientMessage(message: String?) {
        mIGamesView.showToast(message)
    }

    /**
     * Runs on the UI thread and refreshes the hardware latency together with the fps, so the
     * latency display changes only as often as fps is reported. mMediaHelper must be set.
     */
    override fun notifyRealFps(realFps: Int) {
        mActivity.runOnUiThread(Runnable {
            val hwLatency: Int = mMediaHelper!!.hwLatency
            mIGamesView.refreshHwLatency(
                "$hwLatency" + "ms",
                hwLatency
            )
            mIGamesView.refreshFps(realFps.toString(), realFps)
        })
    }

    /**
     * Only the view acts on the message; the displayMessage branch does nothing.
     */
    override fun notifyMessage(type: Int, value: Int) {
        if (type != 0) {
            displayMessage("notifyMessage: type: $type ,value$value")
        }
        mIGamesView.notifyMessage(type, value)
    }

    /**
     * Passes the cursor bitmap, mode and offsets unchanged to the cursor helper.
     */
    override fun notifyMouseCursor(
        bitmapData: ByteArray?,
        length: Int,
        mouseMode: Int,
        offsetX: Int,
        offsetY: Int
    ) {
        if (mCursorHelper != null) {
            mCursorHelper!!.notifyMouseCursor(bitmapData, length, mouseMode, offsetX, offsetY)
        }
    }

    fun notifyPoorNetworkConnection() {
        mIGamesView.setNetSpeedViewPoorNet()
        mQualityHelper?.notifyPoorNetworkConnection()
    }

    /**
     * Closes the GSDialog dialogs first, then the quit dialog and the config-keyboard dialog if
     * either is showing.
     */
    private fun closeAllDialogs() {
        GSDialog.closeDialogs()
        if (mQuitSessionDialog != null && mQuitSessionDialog!!.isShowing) {
            mQuitSessionDialog!!.dismiss()
        }
        if (mConfigKeyboardDialog != null && mConfigKeyboardDialog!!.isShowing) {
            mConfigKeyboardDialog!!.dismiss()
        }
    }

    /**
     * A single QuitSessionDialog is reused. It is shown only when it is not already showing and a
     * connection exists, together with the current average latency. The logout event is tracked
     * even when nothing is shown.
     */
    private fun quitSession() {
        if (mQuitSessionDialog == null) {
            mQuitSessionDialog = QuitSessionDialog(
                mActivity
            )
        }
        TrackUtil.trackLogout("2")
        if (mQuitSessionDialog != null && !mQuitSessionDialog!!.isShowing) {
            if (mConnectHelper != null && mConnectHelper!!.conn != null) {
                mQuitSessionDialog!!.showQuitSessionDialog(
                    mGStreamApp,
                    mConnectHelper!!.conn.averageNetworkLatency
                )
            }
        }
    }

    /**
     * Created on first use and reused afterwards.
     */
    private var mConfigKeyboardDialog: PromptDialog? = null
    /**
     * Offered only when the game account names a keyboard. The confirm action reads
     * gameAccountInfo.keyboard when clicked, starts it with type 7 and source "6", and dismisses
     * with animation only while the activity is available.
     */
    private fun showConfigKeyboardDialog() {
        if (mGStreamApp.gameAccountInfo != null) {
            if (TextUtils.isEmpty(mGStreamApp.gameAccountInfo.keyboard)) {
                return
            }
            if (mConfigKeyboardDialog == null) {
                mConfigKeyboardDialog = PromptDialog(mActivity)
                mConfigKeyboardDialog?.showCancelButton(true)
                mConfigKeyboardDialog!!.setConfirmListener {
                    VKeyboardHelper.getInstance().startAppointKeyboard(
                        7,
                        mGStreamApp.gameAccountInfo.keyboard,
                        "6",
                        mIGamesView,
                        false
                    )
                    if (ActivityUtil.isActivityAvailable(mActivity)) {
                        mConfigKeyboardDialog!!.dismissWithAnimation()
                    }
                }
            }
            mConfigKeyboardDialog!!.setContentText(mActivity.getString(R.string.dl_switch_config_keyboard_tip))
            mConfigKeyboardDialog!!.show()
            mConfigKeyboardDialog!!.showCancelButton(true)
            mConfigKeyboardDialog!!.setNoTitle()
        }
    }

    fun sendClipboardData() {
        mConnectHelper?.sendClipboardData()
    }

    /**
     * Reports whether the active network is metered, which is not the transport type: a metered
     * Wi-Fi network also returns true. Returns false when the service is missing.
     */
    fun isDataConnection(): Boolean {
        val systemService =
            mActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return systemService.isActiveNetworkMetered
    }

    /**
     * Also set from outside. While it is true, stopConnection never posts a reconnect and
     * startReconnectTimer does not arm.
     */
    fun setDisplayedStopUsingDialog(displayedStopUsingDialog: Boolean) {
        this.displayedStopUsingDialog = displayedStopUsingDialog
    }

    fun getDisplayedStopUsingDialog(): Boolean {
        return displayedStopUsingDialog
    }

    /**
     * 断开连接，按需进行重连
     */
    @Synchronized
    fun stopConnection(isNeedReconnect: Boolean) {
        // Dialog branch: it clears the flags and passes the argument to the lower-level stop, but
        // never posts doConnectionRunnable.
        if (displayedStopUsingDialog) {
            GSLog.info("conn conn stopConnection里，因显示着dialog return to 底层stop")
            connected = false
            connecting = false
            isReconnecting = false
            mConnectHelper?.conn?.stop(isNeedReconnect)
            return
        }
        // Remembered before the branches; releaseResouse later forces it to false.
        isNeedReConnect = isNeedReconnect
        // Idle case: nothing is running, so a reconnect is posted at once without the 4.5-second
        // gate, or the connection is stopped.
        if (!connecting && !connected) {
            if (isNeedReconnect) {
                GSLog.info("conn conn stopConnection里去重连")
                HandlerHelper.getInstance().post(doConnectionRunnable)
            } else {
                mConnectHelper?.conn?.stop(false)
            }
        } else {
            // The flags are cleared first, so the next stopConnection takes the idle branch.
            connected = false
            connecting = false
            isReconnecting = false
            GSLog.info(
                "conn conn stopConnection里，连接中先底层stop connecting = " + connecting
                    + ", connected = " + connected + ", isNeedReconnect = " + isNeedReconnect
            )
            mConnectHelper?.conn?.stop(isNeedReconnect)
            if (isNeedReConnect) {
                GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连0 ")
                // A new attempt is posted only if at least 4500 ms have passed since the last one
                // started. Otherwise no attempt is posted here.
                if (System.currentTimeMillis() - mEstablishConnectionTime
                    >= ESTABLISH_CONNECTION_TIME_INTERVAL - 500
                ) {
                    GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连1 ")
                    HandlerHelper.getInstance().post(doConnectionRunnable)
                }
            }
            // The lock-sync flags are reset either way. A final stop also disables capture,
            // destroys and resets the input helper and clears the window flags, while a reconnect
            // only resets the controller.
            if (mInputHelper != null) {
                mInputHelper!!.setIsSyncNumLockOn(false)
                mInputHelper!!.setIsSyncCapsLockOn(false)
                if (!isNeedReconnect) {
                    mInputHelper!!.disableCapture()
                    mInputHelper!!.destroy()
                    mInputHelper!!.resetController()
                    if (mWindowHelper != null) {
                        mWindowHelper!!.clearWindowFlags()
                    }
                } else {
                    mInputHelper!!.resetController()
                }
            }
        }
    }

    /**
     * Starts a fresh attempt without the reconnect flag that doConnectionRunnable passes.
     * isNeedClear empties the progress text. It leaves isReconnecting and the attempt timestamp
     * untouched.
     */
    fun startConnection(isNeedClear: Boolean) {
        if (mConnectHelper != null) {
            if (isNeedClear) {
                clearSbStartConnectInfoInfo()
            }
            mConnectHelper!!.setLoadingFinish(false)
            connecting = true
            mConnectHelper!!.conn.start(
                mMediaHelper!!.getAudioRenderer(mGamesListener),
                mMediaHelper!!.videoDecoder
            )
        }
    }

    private fun clearSbStartConnectInfoInfo() {
        mSbStartConnectInfo =
            mSbStartConnectInfo.delete(0, mSbStartConnectInfo.length)
    }

    /**
     * 申请遥控权
     */
    override fun applayControl() {
        // This and the room operations below only forward to the live connection and do nothing
        // when there is none.
        mConnectHelper?.conn?.applayControl()
    }

    /**
     * 销毁房间。
     */
    override fun destroyRoom(roomNo: String, roomPwd: String) {
        mConnectHelper?.conn?.destroyRoom(roomNo, roomPwd)
    }

    /**
     * 更新房间数据。
     */
    override fun updateRoom() {
        mConnectHelper?.conn?.updateRoom()
    }

    /**
     * 开启中转
     */
    override fun startRelay() {
        mConnectHelper?.conn?.startRelay()
    }

    /**
     * 停止中转
     */
    override fun stopRelay() {
        mConnectHelper?.conn?.stopRelay()
    }

    /**
     * 处理指定客户的控制权。
     *
     * @param processClientId 客户ID
     */
    override fun processControl(processClientId: Int, power: Int, userName: String) {
        mConnectHelper?.conn?.processControl(processClientId, power, userName)
    }

    /**
     * 收回指定客户的控制权。
     *
     * @param clientIds 客户ID
     */
    override fun retractControl(clientIds: List<RtspRoomRes.ClientId>?) {
        mConnectHelper?.conn?.retractControl(clientIds)
    }

    /**
     * 放弃房主控制权。
     */
    override fun forgoControl() {
        mConnectHelper?.conn?.forgoControl()
    }

    /**
     * Does nothing without a helper or a connection.
     */
    override fun requestIdr() {
        if (mConnectHelper != null && mConnectHelper!!.conn != null) {
            mConnectHelper!!.conn.requestIdr()
        }
    }

    /**
     * Multi-player messages from the connection are logged and handed to DlLiveChat.
     */
    override fun multiPTask(message: String) {
        GSLog.info("relay relay multiP receive : $message")
        DlLiveChat.getInstance()!!.multiPTaskRes(message)
    }

    /**
     * Reconnects the DlLiveChat side with this session's data; the stream itself is not restarted.
     */
    override fun reconnect() {
        DlLiveChat.getInstance()!!.reconnect(mGStreamApp)
    }

    /**
     * 更新用户身份
     *
     * @param userType    身份
     * @param controlType 控制类型
     */
    override fun updateUserIdentify(userType: Int, controlType: Int) {
        mIGamesView.updateUserAndControl(userType, controlType)
    }

    /**
     * 设置客户ID
     *
     * @param clientId 客户ID
     */
    override fun setClientId(clientId: Int) {
        DlLiveChat.getInstance()!!.setClientId(clientId)
        DlLiveChat.getInstance()!!.updateClientId(clientId)
    }

    /**
     * stage开始处理
     */
    fun stageStarting(stage: String?) {
        // Loading appears only when no reconnect attempt has been counted and it is not
        // suppressed. The flag is set back to true right after, so showStartLoading(false)
        // suppresses only the next call.
        if (mCurrentReconnectCount == 0 && mShowStartLoading) {
            mIGamesView.showLoadingView()
        }
        mShowStartLoading = true
        mSbStartConnectInfo.run {
            append(" [").append(stage ?: "").append("] ")
            append("\n")
        }
        mIGamesView.setStartConnectedInfo(mSbStartConnectInfo.toString())
    }

    /**
     * A null listener is ignored. Without a local IP address, the listener gets an empty success
     * and no request is made.
     */
    fun getUniFreeFlow(listener: OnGetUniFreeFlowListener?) {
        if (listener == null) return
        if (TextUtils.isEmpty(NetIpUtils.getIPAddress(mActivity))) {
            listener.onSuccess("")
            return
        }
        SiteApi.getInstance()
            .doGetUniFreeFlow(NetIpUtils.getIPAddress(mActivity), listener)
    }

    fun isFreeFlow(listener: OnIsFreeFlowListener?) {
        if (listener == null) return
        SiteApi.getInstance().doIsFreeFlow(mGStreamApp.serverIdcId, listener)
    }

    /**
     * Sends ctrl down, V down, V up and then ctrl up, each as a separate key event, so ctrl is
     * held while V is pressed.
     */
    fun doClickPaste() {
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardCall())
        }
        AnalogSendKeyHelper.getInstance().sendKey(getstring(R.string.dl_keylabel_ctrl), 1, true)
        AnalogSendKeyHelper.getInstance().sendKey(getstring(R.string.dl_keylabel_V), 1, true)
        AnalogSendKeyHelper.getInstance().sendKey(getstring(R.string.dl_keylabel_V), 1, false)
        AnalogSendKeyHelper.getInstance().sendKey(getstring(R.string.dl_keylabel_ctrl), 1, false)
    }

    fun getIsRechargeCloseShow(): Boolean {
        return mIsRechargeCloseShow
    }

    private fun closeAutoRepairTimer() {
        if (mAutoRepairTimer != null) {
            mAutoRepairTimer!!.cancel()
            mAutoRepairTimer = null
        }
        if (mAutoRepairTimerTask != null) {
            mAutoRepairTimerTask!!.cancel()
            mAutoRepairTimerTask = null
        }
    }

    /**
     * Created once. Its toString tags the request so that releaseResouse can cancel it.
     */
    private fun doNotifyPushStart() {
        if (mPushStartListener == null) {
            mPushStartListener = IgnoringPushStartListener()
        }
        SiteApi.getInstance().doPushStart(mGStreamApp.userName, mPushStartListener)
    }

    /**
     * Skipped for IS_ZSWK builds. A null ad result shows nothing, and failures are ignored.
     */
    fun doGetAds() {
        if (ConstantData.IS_ZSWK) {
            return
        }
        if (mOnGetAdsListener == null) {
            mOnGetAdsListener = object : OnGetAdsListener {
                override fun onSuccess(ads: AdBean?) {
                    if (ads == null) {
                        return
                    }
                    mIGamesView.showAdDialog(ads)
                }

                override fun onFail(isShow: Boolean, tip: String) {
                }
            }
        }
        SiteApi.getInstance().doGetAds(mGStreamApp.productCode, mOnGetAdsListener)
    }

    /**
     * The reply data is destructured into recharge, isValidDay and show, and recharge and
     * isValidDay must be non-null. Only when recharge is true does the view get the message, the
     * inverse of isValidDay, and show with a default of false.
     */
    private fun doGetRechargeCloseState() {
        if (mOnRechargeReminderListener == null) {
            mOnRechargeReminderListener = object : OnRechargeReminderListener {
                override fun onRechargeReminder(
                    success: Boolean,
                    responseBean: ResponseBean<RechargeReminderRes?>?,
                    message: String,
                    errorResp: CommonErrRes?
                ) {
                    if (success && responseBean != null && responseBean.data != null) {
                        val (recharge, isValidDay, show) = responseBean.data!!
                        if (recharge!!) {
                            mIGamesView.showToRechargeView(
                                responseBean.msg, !isValidDay!!,
                                show ?: false
                            )
                        }
                    }
                }
            }
        }
        SiteApi.getInstance().doRechargeReminder(mOnRechargeReminderListener)
    }

    /**
     * 重连计时，超时仍未连接上则断开并提示
     */
    @Synchronized
    private fun startReconnectTimer() {
        // Arms only when no deadline exists and no stop dialog is showing. After 120000 ms, on the
        // Timer's own thread, the task stops without reconnecting, tracks the failure, and shows
        // the error dialog once for the last error code.
        if (mReconnectTimer == null && !displayedStopUsingDialog) {
            GSLog.info("conn conn 重连倒计时")
            mReconnectTimer = Timer()
            mReconnectTimerTask = object : TimerTask() {
                override fun run() {
                    stopConnection(false)
                    /* -----有无遥控权限、有无带宽或断网、初始网络质量统计----- */TrackUtil.doConnectAnalysis(
                    false
                )
                    if (!displayedStopUsingDialog && !mActivity.isFinishing) {
                        displayedStopUsingDialog = true
                        GSDialog.displayDialog(
                            mActivity,
                            mActivity.resources.getString(R.string.dl_conn_terminated_title),
                            NvExceptionMsgHelper.getExceptionMsg(mCurrentErrorCode)
                                    + String.format(mStrErrorCodeFormat, mCurrentErrorCode),
                            0, true
                        )
                    }
                }
            }
            if (mReconnectTimer != null) {
                mReconnectTimer!!.schedule(mReconnectTimerTask, RECONNECTION_TIMEOUT)
            }
        } else {
            GSLog.info("conn conn 重连倒计时 return " + mReconnectTimer + " , " + displayedStopUsingDialog)
        }
    }

    /**
     * Acts only on last-used keyboards of type 0 or 3. The current layout is stored with landscape
     * dimensions, width the larger content side and height the smaller; for example, 1080 by 2340
     * is stored as 2340 by 1080.
     */
    fun recordLastVKeyboard(productCode: String?, customGameboard: BaseCustomGameboard?) {
        val lastUsedKeyboard = GSCache.getLastUsedKeyboard(productCode)
        GSLog.info("vkvkvk getLastUsed keyboardType: " + (lastUsedKeyboard?.keyboard_type ?: "null"))
        if (lastUsedKeyboard != null && customGameboard != null
            && (lastUsedKeyboard.keyboard_type == 0 || lastUsedKeyboard.keyboard_type == 3)
        ) {
            val showKeyboard = customGameboard.getShowKeyboard(customGameboard.curEditKeyboardType)
            if (showKeyboard != null) {
                showKeyboard.setWidth(
                    ConstantData.DL_CONTENT_WIDTH.coerceAtLeast(ConstantData.DL_CONTENT_HEIGHT)
                )
                showKeyboard.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT))
                GSCache.addLastUsedKeyboard(lastUsedKeyboard, showKeyboard)
            }
        }
    }

    /**
     * Undoes every pending reconnect path: the deadline, the attempt count that stageStarting
     * checks, the repair wait, and any queued reconnect or repair runnable.
     */
    private fun cancelReconnect() {
        GSLog.info("conn conn 取消重连倒计时")
        if (mReconnectTimer != null) {
            mReconnectTimer!!.cancel()
            mReconnectTimer = null
        }
        if (mReconnectTimerTask != null) {
            mReconnectTimerTask!!.cancel()
            mReconnectTimerTask = null
        }
        mCurrentReconnectCount = 0
        closeAutoRepairTimer()
        HandlerHelper.getInstance().removeCallbacks(doConnectionRunnable)
        HandlerHelper.getInstance().removeCallbacks(doAutoRepairRunnable)
    }

    /**
     * Lets autoRepair reschedule itself while attempts are too close together.
     */
    private val doAutoRepairRunnable = Runnable { autoRepair() }

    /**
     * 异常时自动修复
     */
    private fun autoRepair() {
        // Requires a recorded error, a live activity and no stop dialog.
        if (mCurrentErrorCode == 0) {
            return
        }
        if (mActivity.isFinishing) {
            return
        }
        if (displayedStopUsingDialog) {
            return
        }
        // If the last attempt started fewer than 4999 ms ago, the repair retries after a full 5000
        // ms; for example, 2000 ms after an attempt it still waits 5000 ms.
        if (System.currentTimeMillis() - mEstablishConnectionTime
            < ESTABLISH_CONNECTION_TIME_INTERVAL - 1
        ) {
            HandlerHelper.getInstance().postDelayed(
                doAutoRepairRunnable,
                ESTABLISH_CONNECTION_TIME_INTERVAL
            )
            return
        }
        // Records the repair time in preferences, then stops any reconnect before the server is
        // asked.
        SPController.getInstance().setLongValue(
            "key_auto_repair_time",
            System.currentTimeMillis()
        )
        /*  停止重连  */stopConnection(false)
        isAutoRepairReplyed = false
        // Uses a daemon timer. If no reply arrives within 8000 ms, the request is cancelled by its
        // tag and connectionTerminated runs again with the stored code. Because lastAutoRepair is
        // now set, it takes the reconnect path.
        mAutoRepairTimer = Timer(true)
        mAutoRepairTimerTask = object : TimerTask() {
            override fun run() {
                closeAutoRepairTimer()
                if (mRepairServerListener != null) {
                    SiteApi.getInstance().cancelRequestByTag(mRepairServerListener.toString())
                    mRepairServerListener = null
                }
                if (!isAutoRepairReplyed) {
                    GSLog.info("conn conn autoRepair0 connectionTerminated ： $mCurrentErrorCode")
                    connectionTerminated(mCurrentErrorCode)
                }
            }
        }
        mAutoRepairTimer!!.schedule(mAutoRepairTimerTask, 8000)
        //执行修复服务的请求
        if (mRepairServerListener == null) {
            // The reply cancels the wait and marks the reply as received. Success restarts the
            // connection with a cleared progress text. A failure with a non-zero code re-enters
            // connectionTerminated, while a failure with code 0 leaves only the 120-second
            // deadline running.
            mRepairServerListener =
                OnRepairServerListener { success, responseBean, ex, errCode ->
                    closeAutoRepairTimer()
                    isAutoRepairReplyed = true
                    if (mActivity.isFinishing) {
                        return@OnRepairServerListener
                    }
                    if (success && responseBean.isSuccess) {
                        GSLog.info("conn conn 重连成功" + " 底层startConnection")
                        startConnection(true)
                    } else {
                        if (errCode != 0) {
                            GSLog.info("conn conn autoRepair1 connectionTerminated ： $errCode")
                            connectionTerminated(errCode)
                        }
                    }
                }
        }
        // The request carries the session cid and the stored error. The state before the repair is
        // reported with exception code 902.
        SiteApi.getInstance()
            .repairServer(
                mGStreamApp.cid,
                mCurrentErrorCode,
                mRepairServerListener
            )
        /* -----记录自動重連之前的連接狀態----- */BroadcastHelper.doPostExceptionInfo(
            902,
            mGStreamApp,
            mActivity,
            connected
        )
    }

    /**
     * Read, then set back to true, by stageStarting.
     */
    private var mShowStartLoading = true
    fun showStartLoading(showStartLoading: Boolean) {
        mShowStartLoading = showStartLoading
    }

    /**
     * Lets connectionTerminated skip the room status update on the first disconnect only.
     */
    private var mIsFirstTerminate = true
    /**
     * The mouse timer and the reconnect flag are cleared on every call. Everything after the
     * isQuitting check runs only once.
     */
    fun releaseResouse() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        isNeedReConnect = false
        if (isQuitting) {
            return
        }
        AccelerateTools.getInstance().release()
        EventBus.getDefault().post(stopCycle)
        Constant.DL_VIRTUAL_KEYBOARD_EDIT = false
        Constant.DL_SKILL_CIRCLE_CREATEING = false
        ConstantData.IS_HAVE_GAME_ACCOUNT = false
        Constant.TERMINATE_TYPE = 0
        // Raised before cancelReconnect and stopConnection, so any connectionTerminated call from
        // this point returns early instead of reconnecting.
        isQuitting = true

        /* -----reset(关闭上次连接的参数)----- */cancelReconnect()
        stopConnection(false)
        if (mQualityHelper != null) {
            mQualityHelper!!.saveQualityDelayTime(false)
        }
        // Pending repair and push-start requests are cancelled by their listener tags.
        if (mRepairServerListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mRepairServerListener.toString())
            mRepairServerListener = null
        }
        if (mPushStartListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mPushStartListener.toString())
            mPushStartListener = null
        }
        mIGamesView.closeSettingMenu()
        ComboSendHelper.release()
        AnalogSendKeyHelper.getInstance().release()
        VKeyboardHelper.getInstance().destroy()
        Constant.SOFT_KEYBOARD_TYPE = 0
        BroadcastHelper.sendCloseGameSdkBroadcast(mGStreamApp, mActivity)
        closeAllDialogs()
        DLStreamLogTools.getInstance().destroy()
    }

    /**
     * isFrist, mOldY and mOldMs hold the baseline tilt and time of the current gentle-tilt window.
     * isFrist is set again whenever a press, a sensor key or edit mode ends the window, so the
     * next reading starts a new baseline.
     */
    var isFrist = true
    var mOldY = 0.0
    var mOldMs: Long = 0
    var mNewY = 0.0

    //阈值角度
    var mAngleLimit: Double = 0.7

    //和上次的motion动作的延时阈值
    var mMsLimit = 20
    /**
     * Turns tilt readings into left and right key presses through the virtual keyboard callback.
     * Nothing happens without a sensor config or when either model key is empty. handleType 5
     * keeps the configured left and right models, and any other type swaps them.
     */
    private fun initGyroscopeGradientListener() {
        GyroscopeManager.getInstance().setOnGyroscopeAngleListener(object :
            GyroscopeManager.OnGyroscopeAngleListener {
            override fun sensorKeyboardCallBack(
                y: Double,
                power: Boolean,
                angle: Int,
                handleType: Int
            ) {
                if (mGStreamApp.getSensorConfigBean() != null) {
                    // While a sensor key is pressed, tilt is ignored and the baseline restarts.
                    if (Constant.isSensorKeyPress) {
                        isFrist = true
                        return
                    }
                    val left_model =
                        mGStreamApp.getSensorConfigBean().getKey_model_left()
                    val right_model =
                        mGStreamApp.getSensorConfigBean().getKey_model_right()
                    if (TextUtils.isEmpty(left_model) || TextUtils.isEmpty(
                            right_model
                        )
                    ) return
                    val left_t_m =
                        if (handleType == 5) left_model else right_model
                    val righ_t_p = if (handleType == 5) right_model else left_model
                    // A code that KeyCodeUtil cannot map reaches onKey as null and is dropped
                    // there.
                    val left_code = KeyCodeUtil.getKeyCode(left_t_m)?.toInt()
                    val right_code = KeyCodeUtil.getKeyCode(righ_t_p)?.toInt()
                    // In edit mode both keys are released.
                    if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
                        isFrist = true
                        if (mVirtualKeyboardCall != null) {
                            mVirtualKeyboardCall!!.onKey(left_code, false)
                        }
                        if (mVirtualKeyboardCall != null) {
                            mVirtualKeyboardCall!!.onKey(right_code, false)
                        }
                        return
                    }
                    // Tilt beyond the angle presses one side outright: with power, left is pressed
                    // and right released, and without power the reverse.
                    if (Math.abs(y) > angle) {
                        isFrist = true
                        if (power) {
                            if (mVirtualKeyboardCall != null) {
                                mVirtualKeyboardCall!!.onKey(left_code, true)
                            }
                            if (mVirtualKeyboardCall != null) {
                                mVirtualKeyboardCall!!.onKey(right_code, false)
                            }
                        } else {
                            if (mVirtualKeyboardCall != null) {
                                mVirtualKeyboardCall!!.onKey(left_code, false)
                            }
                            if (mVirtualKeyboardCall != null) {
                                mVirtualKeyboardCall!!.onKey(right_code, true)
                            }
                        }
                        return
                    }
                    //记录起始角度与时间
                    if (isFrist) {
                        isFrist = false
                        mOldY = y
                        mOldMs = System.currentTimeMillis()
                    }
                    //延迟这里进行判断
                    if (System.currentTimeMillis() - mOldMs > mMsLimit) {
                        // Each window longer than 20 ms compares d = |old| - |new|. Within plus or
                        // minus 0.7 both keys are released. Above 0.7, power presses right and no
                        // power presses left; below -0.7 the sides are reversed. For example, old
                        // 3.0 and new 2.0 give d 1.0, so with power right goes down.
                        mNewY = y
                        if (power) {
                            if (-mAngleLimit <= Math.abs(mOldY) - Math.abs(mNewY)
                                && Math.abs(mOldY) - Math.abs(mNewY) <= mAngleLimit
                            ) {
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(left_code, false)
                                }
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(right_code, false)
                                }
                            } else if (Math.abs(mOldY) - Math.abs(mNewY) > mAngleLimit) {
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(left_code, false)
                                }
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(right_code, true)
                                }
                            } else {
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(left_code, true)
                                }
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(right_code, false)
                                }
                            }
                        } else {
                            if (-mAngleLimit <= Math.abs(mOldY) - Math.abs(mNewY)
                                && Math.abs(mOldY) - Math.abs(mNewY) <= mAngleLimit
                            ) {
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(left_code, false)
                                }
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(right_code, false)
                                }
                            } else if (Math.abs(mOldY) - Math.abs(mNewY) > mAngleLimit) {
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(left_code, true)
                                }
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(right_code, false)
                                }
                            } else {
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(left_code, false)
                                }
                                if (mVirtualKeyboardCall != null) {
                                    mVirtualKeyboardCall!!.onKey(right_code, true)
                                }
                            }
                        }
                        // The new reading becomes the baseline for the next window.
                        mOldY = mNewY
                        mOldMs = System.currentTimeMillis()
                    }
                }
            }
        })
    }
}
