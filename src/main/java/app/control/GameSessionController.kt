/*
 * Drives one streaming session from a single controller. It takes stream and room callbacks, turns
 * virtual keys, gyroscope tilt and menu actions into input for the injected StreamInputHandler,
 * and runs the disconnect, reconnect and auto repair cycle. initHelpers must inject the helpers
 * before connection, input or quality calls have any effect, and initSession then builds the key
 * listener, menu listener and settings. On a disconnect, onTerminate logs the error, arms a two
 * minute failure countdown and either calls autoRepair or calls stopConnection, which posts
 * retryConnection. onStreamStarted cancels these timers, and releaseSession tears the session down
 * once, guarded by quitting.
 */
package app.control

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.util.cache.GsCache
import com.lornelia.base.util.eventbus.org.greenrobot.b_2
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
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.helper.StreamInputHandler
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.io.ResponseBean
import com.quariza.cloudgames.community.components.bean.CommonErrRes
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes
import com.lornelia.pelritec.core.io.log.ConnectionErrorInfo
import com.lornelia.pelritec.core.io.log.ConnectionInfo
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.task.DLUMshare
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.task.IUMShare
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.ui.gameview.OnGameViewListener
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
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import app.pelritec.keyicon.KeyCodeUtil
import app.keyboard.ui.SwitchKeyboardDialog
import app.pelritec.keyicon.VibrationHelper
import app.combo.ComboKeySender
import app.config.DisplayConfig
import app.dialog.QuitSessionDialog
import app.dialog.ShareDialog
import app.gameboard.GameKeyboardView
import app.helper.AssistantController
import app.helper.FramePreview
import app.helper.ImmersiveModeController
import app.helper.MediaHelper
import app.helper.QualityDelayTracker
import app.helper.StreamCallback
import app.logging.ConnectionLogTools
import app.stream.AudioRecorder
import app.stream.StatisticsSender
import app.util.ActivityUtil
import app.input.KeySender
import app.view.GameViewCallback
import app.menu.SettingMenuListener
import app.bitrate.BitrateConfig
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Coordinates a streaming session: connection, reconnection, auto repair,
 * virtual key input and the setting menu callbacks.
 */
class GameSessionController(
    /** Activity reference */
    private val activity: Activity,
    /** Game view callback */
    private val gameView: GameViewCallback,
    app: GStreamApp,
    /** SDK callback interface */
    private var gamesListener: IGamesListener,
) : StreamCallback, RoomEventListener {

    // ====================================================================
    //        1. Mutually coupled references
    // ====================================================================

    /** Sub-helper references will be injected after initialization */
    private var windowHelper: ImmersiveModeController? = null
    /**
     * These helper references stay null until initHelpers injects them, so calls through them use
     * ?. and do nothing before injection; retryConnection, startConnection and onFpsChanged
     * dereference mediaHelper with !!, so initHelpers must run before a connection starts.
     */
    private var mediaHelper: MediaHelper? = null
    private var connectionHelper: AssistantController? = null
    private var inputHelper: StreamInputHandler? = null
    private var cursorHelper: FramePreview? = null
    private var qualityHelper: QualityDelayTracker? = null

    // ====================================================================
    //        2. Session parameters (from Intent)
    // ====================================================================

    /** Communication layer session parameters */
    private val app: GStreamApp = app

    // ====================================================================
    //        3. Connection state
    // ====================================================================

    /** Connection information buffer (for debugging) */
    private var connectInfo = StringBuffer()

    // ====================================================================
    //        4. State flags
    // ====================================================================

    /** Dialog is showing */
    @Volatile var dialogShowing = false
    /** Exiting */
    @Volatile private var quitting = false
    /** Connection start time */
    private var startTime = ""
    /** Product code */
    private var productCode: String? = app.productCode
    /** Whether the loading view may be shown for the first stage */
    private var needShowLoading = true

    // ====================================================================
    //        5. Gyroscope sensor
    // ====================================================================

    /** Whether the next reading resets the gyroscope baseline */
    var gyroEnabled = true
        set(enabled) { field = enabled }
    /** Gyroscope angle A */
    var gyroAngleA: Double = 0.0
    /** Gyroscope angle B */
    var gyroAngleB: Double = 0.0
    /** Last gyroscope trigger time */
    var lastGyroTime: Long = 0
    /** Gyroscope sensitivity threshold */
    var gyroThreshold: Double = 0.7
        private set
    /** Gyroscope trigger interval (milliseconds) */
    var gyroIntervalMs: Int = 20
        private set

    // ====================================================================
    //        7. File-private state (reconnection / recovery / sensor / combo keys)
    // ====================================================================

    /** Current reconnection attempt count */
    @Volatile private var reconnectCount: Int = 0
    /** Reconnection countdown timer */
    private var reconnectTimer: java.util.Timer? = null
    /**
     * The task scheduled on reconnectTimer; cancelAllTimers cancels and nulls both, and
     * startReconnectTimer only arms a new countdown while reconnectTimer is null.
     */
    private var reconnectTask: TimerTask? = null
    /** Whether connecting */
    var isConnecting: Boolean = false
    /** Whether connected */
    var isConnected: Boolean = false
        private set
    /** Whether reconnection is needed */
    private var isNeedReconnect: Boolean = true
    /** Whether reconnecting */
    private var isReconnecting: Boolean = false
    /** Timestamp of last reconnection */
    private var lastReconnectTime: Long = 0
    /**
     * Timer and task for the 8000 ms watchdog armed by autoRepair; cancelAutoRepairTimer clears
     * both, and the repair response cancels them first so the watchdog cannot also fire
     * onTerminate.
     */
    private var autoRepairTimer: java.util.Timer? = null
    private var autoRepairTask: TimerTask? = null
    /** Current error code (for recovery) */
    private var mErrorCode: Int = 0
    /** Whether the repair request has returned */
    private var isRepairing: Boolean = false
    /** Sensor refresh timer */
    private var timerSensor: java.util.Timer? = null
    /** Sensor refresh interval ms */
    private val SENSOR_REFRESH_TIME: Long = 1500
    /** Win key code set */
    val mWinKeyCodeSet = ArrayList<Int>()
    /** Ctrl+Shift combo key set */
    val winCtrlShiftKeyCodeSet = ArrayList<Int>()
    /** Ctrl+Alt combo key set */
    val winCtrlAltKeyCodeSet = ArrayList<Int>()
    /** Whether automatic recovery has been attempted */
    private var autoRepaired: Boolean = false
    /** Consecutive failure count */
    private var mConnTemrinateCount: Int = 0

    /** Last packet loss refresh timestamp */
    private var latestRefreshTime: Long = 0L
    /** Delay before the connection failure dialog is shown */
    private val mReconnectShowTime: Long = 120000L
    /** Minimum interval between reconnection attempts ms */
    private val REAPER_COUNT_TIME: Long = 5000L

    // ====================================================================
    //        8. Listener references
    // ====================================================================

    private var repairListener: OnRepairServerListener? = null
    /**
     * Listeners are kept so their requests can be cancelled with SiteApi.cancelRequestByTag, using
     * the listener's toString as the tag, and so loadAds, loadRechargeReminder and doPushStart2
     * reuse one instance across calls.
     */
    private var pushStartListener: OnPushStartListener? = null
    private var adsListener: OnGetAdsListener? = null
    private var rechargeReminderListener: OnRechargeReminderListener? = null
    var menuListener: SettingMenuListener? = null
        private set
    private var disconnectDialog: QuitSessionDialog? = null
    private var keyboardSwitchDialog: PromptDialog? = null
    private var mKeyListener: KeySender? = null
    private var shareData: ShareData? = null
    private var shareListener: IUMShare.OnShareListener? = null
    private var gameViewListener: OnGameViewListener? = null
    /**
     * Fixed Runnable instances so that HandlerHelper.removeCallbacks in cancelAllTimers can remove
     * exactly the posts made by stopConnection and autoRepair; a new lambda per post could not be
     * matched for removal.
     */
    private val reconnectRunnable = Runnable { retryConnection() }
    private val autoRepairRunnable = Runnable { autoRepair() }

    /** Error message string format */
    private var mErrLabel: String = ""
    /**
     * Built with STOP_CYCLE and handed to b_2.n().q during releaseSession.
     */
    private val mLifeCycleBean = LifeCycleBean(LifeCycleBean.STOP_CYCLE)

    /**
     * Runs at construction: sets up BitrateConfig with the host, the VIP flag and whether
     * acceleration is needed, caches the error code format string and opens the connection log for
     * this session key, inner IP and user.
     */
    init {
        BitrateConfig.getInstance().init(
            activity, app.host, app.isVIP == 1, CommonUtils.needAccelerate(activity),
            object : BitrateConfig.BitrateCallback {
                // The acceleration tip shows for 3500 ms and action "8" is tracked only for a
                // positive result; a false result does nothing.
                override fun onAccelerateResult(result: Boolean) {
                    if (result) {
                        gameView.showToast(AppInfo.getContext().getString(R.string.dl_accelerate_tip), 3500)
                        TrackUtil.trackAccelerateAction("8", productCode)
                    }
                }
                // Here the same tip is posted 1000 ms later through HandlerHelper instead of being
                // shown at once.
                override fun onAccelerateStart() {
                    HandlerHelper.getInstance().postDelayed({
                        gameView.showToast(AppInfo.getContext().getString(R.string.dl_accelerate_tip), 3500)
                    }, 1000)
                }
                // Only action "7" is tracked when acceleration ends; no toast is shown.
                override fun onAccelerateEnd() {
                    TrackUtil.trackAccelerateAction("7", productCode)
                }
            })
        // This format string is filled with the numeric error code and appended to the exception
        // message in both failure dialogs.
        mErrLabel = activity.resources.getString(R.string.dl_error_code_format)
        ConnectionLogTools.getInstance().logStart(app.sessionKey, app.innerip, app.userName)
        // Re-applies the same values the fields are declared with; gyroThreshold and
        // gyroIntervalMs can only be changed inside this class.
        gyroEnabled = true
        gyroThreshold = 0.7
        gyroIntervalMs = 20
    }

    /** This controller as stream callback */
    val streamCallback: StreamCallback
        get() = this

    /**
     * Clamps the displayed ratio at 100 and, above 10, adds 1.5 to the quality helper's delay
     * time, truncated by toLong. Example: a ratio of 150 shows "100.0%" while 150 is still passed
     * as the integer value, and a delay of 20 becomes 21.
     */
    private fun refreshPacketLoss(ratio: Float) {
        var value = ratio
        if (ratio > 100) {
            value = 100f
        }
        if (value > 10) {
            qualityHelper?.setDelayTime((qualityHelper!!.getDelayTime() + 1.5).toLong())
        }
        gameView.refreshPacketLossRate(value.toString() + "%", ratio.toInt())
    }

    /**
     * Shorthand for a resource string from the activity, used for key labels and toasts.
     */
    private fun getString2(resId: Int): String {
        return activity.resources.getString(resId)
    }

    /**
     * Acts only with a stored error code, a live activity and no failure dialog. Within 4999 ms of
     * the last retry it reposts itself after 5000 ms instead of acting. Otherwise it saves the
     * repair time, stops the stream without reconnect, arms an 8000 ms watchdog and asks SiteApi
     * to repair the server for app.cid; success restarts with startConnection(true), and a failure
     * with a non-zero code goes back to onTerminate.
     */
    fun autoRepair() {
        if (mErrorCode != 0 && !activity.isFinishing && !dialogShowing) {
            // Example: a retry 3000 ms ago gives 3000 < 4999, so the call is deferred by
            // REAPER_COUNT_TIME and the check runs again then.
            if (System.currentTimeMillis() - lastReconnectTime < REAPER_COUNT_TIME - 1) {
                HandlerHelper.getInstance().postDelayed(autoRepairRunnable, REAPER_COUNT_TIME)
                return
            }
            // Saves the repair start time under key_auto_repair_time before the stream is stopped.
            SPController.getInstance().setLongValue("key_auto_repair_time", System.currentTimeMillis())
            // Stops without scheduling a reconnect, so only the repair answer or the watchdog
            // decides what happens next.
            stopConnection(false)
            isRepairing = false
            // A daemon timer, so it does not keep the process alive; its task runs on the timer
            // thread, not the main thread.
            autoRepairTimer = java.util.Timer(true)
            autoRepairTask = object : TimerTask() {
                override fun run() {
                    cancelAutoRepairTimer()
                    if (repairListener != null) {
                        SiteApi.getInstance().cancelRequestByTag(repairListener!!.toString())
                        repairListener = null
                    }
                    // isRepairing is reset to false above and set true by the repair callback, so
                    // the watchdog does nothing once an answer arrived; with no answer in 8000 ms,
                    // the pending request is cancelled and the stored error code goes back through
                    // onTerminate.
                    if (!isRepairing) {
                        GSLog.info("conn conn autoRepair0 connectionTerminated ： $mErrorCode")
                        onTerminate(mErrorCode)
                    }
                }
            }
            autoRepairTimer!!.schedule(autoRepairTask, 8000)
            // The listener is built once and reused; the watchdog and releaseSession null it after
            // cancelling its request, so the next autoRepair builds a new one.
            if (repairListener == null) {
                repairListener = OnRepairServerListener { isSuccess, res, msg, code ->
                    cancelAutoRepairTimer()
                    // Cancelling the watchdog and marking isRepairing before anything else keeps
                    // the timer task from calling onTerminate a second time for the same failure.
                    isRepairing = true
                    if (activity.isFinishing) {
                        return@OnRepairServerListener
                    }
                    // Both the call result and the response body must report success; a failure
                    // with code 0 leads to no further action here.
                    if (isSuccess && res.isSuccess) {
                        GSLog.info("conn conn 重连成功 底层startConnection")
                        startConnection(true)
                    } else if (code != 0) {
                        GSLog.info("conn conn autoRepair1 connectionTerminated ： $code")
                        onTerminate(code)
                    }
                }
            }
            // The stored error code is sent with the repair request, and exception info 902 is
            // posted through BroadcastHelper with the current connected flag.
            SiteApi.getInstance().repairServer(app.cid, mErrorCode, repairListener)
            BroadcastHelper.doPostExceptionInfo(902, app, activity, isConnected)
        }
    }

    /**
     * Virtual key listener.
     * Forwards key, mouse and gyroscope input to the input helper.
     */
    val keyEventListener: KeySender?
        get() {
            // Builds the KeySender once and caches it in mKeyListener, so later reads return the
            // same object. The gyroscope callback calls mKeyListener directly, so this getter must
            // have run first, which initSession ensures.
            if (mKeyListener != null) {
                return mKeyListener
            }
            mKeyListener = object : KeySender {
                // Scroll clicks are passed as a byte to the input helper's sendMouseDown.
                override fun onMouseButtonScroll(scrollClicks: Byte) {
                    GSLog.info("vkvkvk onMouseButtonScroll scrollClicks = $scrollClicks")
                    inputHelper?.sendMouseDown(scrollClicks)
                }

                // Rocker output arrives as text and is sent together with the keyboard visibility
                // flag.
                override fun onRockerKey(rockerKey: String, keyboardVisible: Boolean) {
                    inputHelper?.sendText(rockerKey, keyboardVisible)
                }

                // A null config is ignored; otherwise a new SwitchKeyboardDialog is created on
                // every call, lists the config's switch keyboards, and KeyboardSwitchCallback
                // receives the selection together with this controller.
                override fun onSwitchKeyboard(keysInfo: KeyConfig?) {
                    if (keysInfo == null) return
                    val switchKeyboardDialog = SwitchKeyboardDialog(activity)
                    val switchList = keysInfo.getSwitchKeyboards()
                    switchKeyboardDialog.showKeyboards(switchList)
                    val listener = KeyboardSwitchCallback(keysInfo, this@GameSessionController)
                    switchKeyboardDialog.setKeyboardSelectListener(listener)
                }

                override fun onSwitchConfigKeyboard() {
                    showKeyboardSwitchDialog()
                }

                // Null key codes and a missing input helper are dropped; -1f, -1f is passed as the
                // pointer position.
                override fun onMouse(keyCode: Byte?, isDown: Boolean) {
                    if (keyCode == null) return
                    if (inputHelper == null) return
                    GSLog.info("vkvkvk onMouse keycode $keyCode${if (isDown) " down. " else " up. "}")
                    inputHelper!!.sendMouseButton(isDown, keyCode, -1f, -1f)
                }

                // listenerType picks the path: 1 translates keyValue with KeyboardTranslator and
                // sends a key, dropping a translation of 0 or a key the helper handles itself; 2
                // sends a mouse button; 3 sends a mouse button state; any other type is ignored.
                override fun onComboKey(keyName: String, keyValue: Int?, isDown: Boolean, listenerType: Int) {
                    if (inputHelper == null || keyValue == null) return
                    inputHelper?.let { helper ->
                        GSLog.info("vkvkvk onCombokey : $keyName , $keyValue , $isDown , $listenerType")
                        when (listenerType) {
                            1 -> {
                                val keyCode = KeyboardTranslator.translate(keyValue).toInt()
                                if (keyCode == 0) return
                                if (helper.handleFlydigiKey(keyCode.toShort(), isDown)) return
                                // A press sends state byte 0x03 and a release 0x04, the same pair
                                // onKey uses.
                                helper.sendKey(keyCode.toShort(), if (!isDown) 0x04.toByte() else 0x03.toByte(), false)
                            }
                            2 -> helper.sendMouseButtonEx(isDown, keyValue.toByte(), -1f, -1f, false)
                            3 -> helper.sendMouseButtonState(keyValue.toByte(), false)
                        }
                    }
                }

                // Translates the code, drops a translation of 0 and keys the helper consumes
                // itself, then tracks modifier groups before sending the press.
                override fun onKey(keyCode: Int?, isDown: Boolean) {
                    if (keyCode == null) {
                        GSLog.info("vkvkvk onKey code is null")
                        return
                    } else {
                        GSLog.info("vkvkvk onKey code is no win")
                    }
                    val keyCodeTranslated = KeyboardTranslator.translate(keyCode).toInt()
                    if (keyCodeTranslated == 0 || inputHelper == null) return
                    if (inputHelper!!.handleFlydigiKey(keyCodeTranslated.toShort(), isDown)) return

                    GSLog.info("vkvkvk onKey keycode $keyCode${if (isDown) " down." else " up. "}")

                    // Each list holds the currently pressed codes of its group: 113 and 111 for
                    // mWinKeyCodeSet, 113, 111 and 59 for winCtrlShiftKeyCodeSet, and 113, 57 and
                    // 112 for winCtrlAltKeyCodeSet. A release removes one occurrence of the code
                    // from each group it belongs to.
                    if (isDown) {
                        if (keyCode == 113 || keyCode == 111) mWinKeyCodeSet.add(keyCode)
                        if (keyCode == 113 || keyCode == 111 || keyCode == 59) winCtrlShiftKeyCodeSet.add(keyCode)
                        if (keyCode == 113 || keyCode == 57 || keyCode == 112) winCtrlAltKeyCodeSet.add(keyCode)
                    } else {
                        if (keyCode == 113 || keyCode == 111) mWinKeyCodeSet.remove(Integer.valueOf(keyCode))
                        if (keyCode == 113 || keyCode == 111 || keyCode == 59) winCtrlShiftKeyCodeSet.remove(Integer.valueOf(keyCode))
                        if (keyCode == 113 || keyCode == 57 || keyCode == 112) winCtrlAltKeyCodeSet.remove(Integer.valueOf(keyCode))
                    }
                    // When startMode is neither 0 nor -1, code 118 and any combination Tool
                    // detects in the three lists are swallowed before sendKeyPress; in start modes
                    // 0 and -1 they are sent like any other key.
                    if ((keyCode == 118 || Tool.isWin(mWinKeyCodeSet, 1) || Tool.isCtrlShiftEsc(winCtrlShiftKeyCodeSet, 1) || Tool.isCtrlAltDel(winCtrlAltKeyCodeSet, 1))
                        && app.startMode != 0 && app.startMode != -1) {
                        GSLog.info("vkvkvk onKey code is win")
                        return
                    }
                    inputHelper!!.sendKeyPress(keyCodeTranslated.toShort(), if (isDown) 0x03.toByte() else 0x04.toByte())
                }

                // Angle, threshold and interval go to the input helper unchanged.
                override fun onGyroscope(angle: Double, threshold: Float, intervalMs: Int) {
                    inputHelper?.sendGyroData(angle, threshold, intervalMs)
                }

                override fun onMouseMove(isDown: Boolean, moveX: Float, moveY: Float) {
                    if (isDown) {
                        GSLog.info("vkvkvk onMouseMove isDown = $isDown , $isDown , $moveX , $moveY")
                    }
                }
            }
            return mKeyListener
        }

    /**
     * Resolves the share payload once: ConfigFromApp.SHARE_DATA when present, otherwise a
     * ShareData with the default title and description strings, an empty icon and a fixed jump
     * URL; the result is cached in shareData.
     */
    private val shareDataInstance: ShareData
        get() {
            if (shareData != null) {
                return shareData!!
            }
            shareData = ConfigFromApp.SHARE_DATA
            if (shareData == null) {
                shareData = ShareData()
                shareData!!.setShareTitle(activity.getString(R.string.dl_default_share_title))
                shareData!!.setShareDesc(activity.getString(R.string.dl_default_share_desc))
                shareData!!.setShareIcon("")
                shareData!!.setJumpUrl("https://www.streamhost.example")
            }
            return shareData!!
        }

    /**
     * Applies stored preferences at session start. A saved audio-record switch is honoured only
     * while the record permission is held; without it the stored switch is turned off.
     */
    fun initSettings() {
        DlLiveChat.getInstance().setIMultiPListener(this)
        val enableAudioRecord = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
        if (enableAudioRecord) {
            val hasPermission = AudioRecorder.hasAudioPermission(activity)
            if (hasPermission) {
                mediaHelper?.setOverlayEnabled(enableAudioRecord)
            } else {
                SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
            }
        }
        // The delay time restarts at 0. For a non-empty product code, the delay history is saved
        // again on first login or when fewer than 5 cached entries exist, and the gear is the
        // stored bitrate grade plus 1, so grade 0 gives gear 1.
        qualityHelper?.setDelayTime(0L)
        if (!TextUtils.isEmpty(app.productCode)) {
            val qualityDelayTimeList = GsCache.getQualityDelayTimes(app.productCode)
            if (app.isFirstLogin || qualityDelayTimeList == null || qualityDelayTimeList.size < 5) {
                qualityHelper?.saveQualityDelayTimes(true)
            }
            qualityHelper?.setGear(SPController.getInstance().getBitrateGrade() + 1)
        }
        // Both rocker sensitivity levels default to 9 when nothing is stored.
        ConstantData.LEFTROCKER_SENSITIVITY_LEVEL = SPController.getInstance().getIntValue("key_left_sensitivity_level", 9)
        ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL = SPController.getInstance().getIntValue("key_right_sensitivity_level", 9)
    }

    /**
     * Reports whether the active network is metered, and false when the connectivity service is
     * unavailable.
     */
    val isMeteredNetwork: Boolean
        get() {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    ?: return false
            return connectivityManager.isActiveNetworkMetered
        }

    /**
     * Registers the angle listener that turns tilt into left and right key presses from the
     * product's sensor config. No config, or an empty left or right key name, ignores the reading.
     */
    fun startGyroscope() {
        GyroscopeManager.getInstance().setAngleListener(object : GyroscopeManager.AngleListener {
            override fun onAngle(event_Z: Double, isXMax: Boolean, maxEvent: Int, modeFlag: Int) {
                if (app.sensorConfigBean == null) return
                // While DisplayConfig.streaming is set, readings are ignored and the next reading
                // after that starts a new baseline.
                if (DisplayConfig.streaming) {
                    gyroEnabled = true
                    return
                }
                val key_model_left = app.sensorConfigBean.key_model_left
                val key_model_right = app.sensorConfigBean.key_model_right
                if (TextUtils.isEmpty(key_model_left) || TextUtils.isEmpty(key_model_right)) return
                // modeFlag 5 maps key_model_left to keyLeftCode; every other flag swaps the two,
                // so key_model_left then drives keyRightCode.
                val keyLeftCode = KeyCodeUtil.getKeyCode(if (modeFlag == 5) key_model_left else key_model_right)
                val keyRightCode = KeyCodeUtil.getKeyCode(if (modeFlag == 5) key_model_right else key_model_left)
                // With hardware decoding on, both keys are released and the baseline is reset on
                // every reading.
                if (DisplayConfig.useHardwareDecode) {
                    gyroEnabled = true
                    mKeyListener?.onKey(keyLeftCode, false)
                    mKeyListener?.onKey(keyRightCode, false)
                    return
                }
                when {
                    // A reading past maxEvent in either direction presses one key outright, left
                    // when isXMax is true, and arms a baseline reset for the next reading within
                    // range.
                    Math.abs(event_Z) > maxEvent -> {
                        // Angle beyond the trigger threshold
                        gyroEnabled = true
                        if (isXMax) {
                            mKeyListener?.onKey(keyLeftCode, true)
                            mKeyListener?.onKey(keyRightCode, false)
                        } else {
                            mKeyListener?.onKey(keyLeftCode, false)
                            mKeyListener?.onKey(keyRightCode, true)
                        }
                    }
                    else -> {
                        // Angle within the trigger threshold, compare against the baseline
                        if (gyroEnabled) {
                            // The first reading after a reset becomes baseline A and starts the
                            // interval clock; nothing is compared until more than gyroIntervalMs
                            // (20 ms by default) has passed.
                            gyroEnabled = false
                            gyroAngleA = event_Z
                            lastGyroTime = System.currentTimeMillis()
                        }
                        // Each interval compares magnitudes, d = |A| - |B|. Within plus or minus
                        // gyroThreshold both keys are released; otherwise the sign of d and isXMax
                        // choose the key. Example with isXMax true and threshold 0.7: A = 5.0 and
                        // B = 4.0 give d = 1.0 and press the right key; A = 4.0 and B = 5.0 give
                        // -1.0 and press the left key. isXMax false reverses both.
                        if (System.currentTimeMillis() - lastGyroTime > gyroIntervalMs) {
                            gyroAngleB = event_Z
                            if (isXMax) {
                                when {
                                    -gyroThreshold <= (Math.abs(gyroAngleA) - Math.abs(gyroAngleB)) && (Math.abs(gyroAngleA) - Math.abs(gyroAngleB)) <= gyroThreshold -> {
                                        // Angle difference within threshold, release both keys
                                        mKeyListener?.onKey(keyLeftCode, false)
                                        mKeyListener?.onKey(keyRightCode, false)
                                    }
                                    (Math.abs(gyroAngleA) - Math.abs(gyroAngleB)) > gyroThreshold -> {
                                        mKeyListener?.onKey(keyLeftCode, false)
                                        mKeyListener?.onKey(keyRightCode, true)
                                    }
                                    else -> {
                                        mKeyListener?.onKey(keyLeftCode, true)
                                        mKeyListener?.onKey(keyRightCode, false)
                                    }
                                }
                            } else {
                                when {
                                    -gyroThreshold <= (Math.abs(gyroAngleA) - Math.abs(gyroAngleB)) && (Math.abs(gyroAngleA) - Math.abs(gyroAngleB)) <= gyroThreshold -> {
                                        mKeyListener?.onKey(keyLeftCode, false)
                                        mKeyListener?.onKey(keyRightCode, false)
                                    }
                                    (Math.abs(gyroAngleA) - Math.abs(gyroAngleB)) > gyroThreshold -> {
                                        mKeyListener?.onKey(keyLeftCode, true)
                                        mKeyListener?.onKey(keyRightCode, false)
                                    }
                                    else -> {
                                        mKeyListener?.onKey(keyLeftCode, false)
                                        mKeyListener?.onKey(keyRightCode, true)
                                    }
                                }
                            }
                            // B becomes the next baseline, so each comparison is between
                            // consecutive samples taken at least an interval apart rather than
                            // against the first reading.
                            gyroAngleA = gyroAngleB
                            lastGyroTime = System.currentTimeMillis()
                        }
                    }
                }
            }
        })
    }

    /**
     * Starts the gyroscope listener, then builds the menu callbacks; the share result callback
     * used by onShare is assigned only after the menu listener exists.
     */
    fun initMenuListener() {
        startGyroscope()
        menuListener = object : SettingMenuListener {
            // Alt+F4 and the Ctrl shortcuts below pass a two-label list with count 2 to
            // AnalogSendKeyHelper, initialising it with keyEventListener the first time it is
            // used.
            override fun onAltF4() {
                val comboKeys = ArrayList<String>()
                comboKeys.add(getString2(R.string.dl_keylabel_alt))
                comboKeys.add(getString2(R.string.dl_keylabel_f4))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(keyEventListener)
                }
                AnalogSendKeyHelper.getInstance().sendKey(comboKeys, 2)
            }

            // isLeave true leaves the desktop through the game view listener; false opens the
            // logout dialog instead. The release-keyboard upload and panel event are tracked
            // either way.
            override fun onLeaveOrResume(isLeave: Boolean) {
                gameView.closeSettingMenu()
                if (isLeave) {
                    gameViewListener?.leaveDesktop()
                } else {
                    showLogoutDialog()
                }
                TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, productCode)
                TrackUtil.trackControlPannel("18")
            }

            // The menu is closed before the video stretch is applied, and both the full screen
            // state and panel event are tracked.
            override fun onFullScreenToggle(isFullScreen: Boolean) {
                gameView.closeSettingMenu()
                inputHelper?.stretchVideo(isFullScreen)
                TrackUtil.trackFullScreen(isFullScreen)
                TrackUtil.trackControlPannel("9")
            }

            override fun onWatchMode(watchMode: Int) {
                Tool.saveWatchMode(watchMode)
            }

            override fun onGyroSensitivityChange(value: Int) {
                GyroscopeManager.getInstance().setSensitivity(value)
            }

            override fun onCtrlC() {
                val comboKeys = ArrayList<String>()
                comboKeys.add(getString2(R.string.dl_keylabel_ctrl))
                comboKeys.add(getString2(R.string.dl_keylabel_c))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(keyEventListener)
                }
                AnalogSendKeyHelper.getInstance().sendKey(comboKeys, 2)
            }

            override fun onLeaveDesktop() {
                gameView.closeSettingMenu()
                gameViewListener?.leaveDesktop()
                TrackUtil.trackControlPannel("14")
            }

            // Position 22 reopens the word keyboard after the menu closes; onShowWordKeyboard
            // passes this same value.
            override fun onMenuClosed(position: Int) {
                gameView.menuCloseCallback()
                if (position == 22) {
                    gameView.showWordKeyboard(false, "2")
                }
            }

            // Reports the session's used time, or 0 when there is no connection helper or session.
            override fun getDelay(): Int {
                return connectionHelper?.session?.getUsedTime() ?: 0
            }

            // Sends stroke type 3 with the chosen bitrate, then resets the delay history and maps
            // bitrate to gear: 2000 to 1, 4000 to 2, 6000 to 3 and 8000 to 4, with track
            // parameters "0" to "3". Any other value keeps the previous gear and tracks "0". With
            // auto bitrate on, the gear is forced to 4 whatever was picked.
            override fun onQualityChange(bitrateIndex: Int) {
                val bitrateValue = BitrateConfig.getInstance().getBitrateValue(bitrateIndex)
                inputHelper?.sendKeyStroke(3, bitrateValue, 0, 0, 0)
                val qualityHelper = qualityHelper ?: return
                qualityHelper.saveQualityDelayTimes(false)
                qualityHelper.setDelayTime(0L)
                var qualityTrackParam = "0"
                when (bitrateValue) {
                    2000 -> { qualityHelper.setGear(1); qualityTrackParam = "0" }
                    4000 -> { qualityHelper.setGear(2); qualityTrackParam = "1" }
                    6000 -> { qualityHelper.setGear(3); qualityTrackParam = "2" }
                    8000 -> { qualityHelper.setGear(4); qualityTrackParam = "3" }
                }
                if (SPController.getInstance().isAutoBitrate()) {
                    qualityHelper.setGear(4)
                }
                qualityHelper.saveQualityDelayTimes(false)
                TrackUtil.trackQuality(qualityTrackParam)
            }

            // Only turning stretching off re-applies the stored key_enabel_stretch_video
            // preference; turning it on changes nothing here.
            override fun onStretchToggle(isStretch: Boolean) {
                gameView.closeSettingMenu()
                if (inputHelper != null && !isStretch) {
                    val isStretchVideo = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false)
                    inputHelper!!.stretchVideo(isStretchVideo)
                }
            }

            // Resets the stream view, applies the mode and stores it as key_mouse_mode, the key
            // that startSensorTimer and the touch toggle read.
            override fun onTouchOrMouse(isTouch: Boolean) {
                gameView.streamViewReset()
                gameView.setMouseMode(isTouch, true)
                SPController.getInstance().setBooleanValue("key_mouse_mode", isTouch)
                TrackUtil.trackTouchOrMouse(isTouch)
            }

            override fun onRecharge() {
                gameView.closeSettingMenu()
                CommonTaskUtils.doRecharge(activity, "5", app.productCode, app.abPage)
            }

            // Applies the mode to the input helper, saves it for this product and writes the
            // somatosensory flag into the shared Tool.mGStreamApp config: mode 1 stores "0", every
            // other mode stores "1".
            override fun onSensorModeChange(mode: Int) {
                inputHelper?.setGyroscopeMode(mode)
                Tool.saveSensorMode(productCode ?: "", mode)
                val mGStreamApp = Tool.mGStreamApp
                if (mGStreamApp != null && mGStreamApp.sensorConfigBean != null) {
                    val sensorConfigBean = mGStreamApp.sensorConfigBean
                    sensorConfigBean.setIs_somatosensory_model(if (mode == 1) "0" else "1")
                    mGStreamApp.sensorConfigBean = sensorConfigBean
                    Tool.mGStreamApp = mGStreamApp
                }
            }

            // Refused with a toast unless startMode is 0 or -1, the same rule onKey uses to
            // swallow system combinations; otherwise key stroke type 2 is sent.
            override fun onCtrlAltDel() {
                if (-1 != app.startMode && app.startMode != 0) {
                    gameView.showToast(getString2(R.string.dl_menu_function_invalid))
                    return
                }
                gameView.closeSettingMenu()
                inputHelper?.sendKeyStroke(2, 0, 0, 0, 0)
                TrackUtil.trackControlPannel("3")
            }

            // Copies the stored mouse speed onto the live session; nothing happens before
            // initHelpers.
            override fun onMouseSpeedChanged() {
                connectionHelper?.let {
                    it.session.mouseSpeed = SPController.getInstance().getMouseSpeed()
                }
            }

            override fun onMouseModeClick() {
                gameView.closeSettingMenu()
                gameView.showMouseModeLayer()
                TrackUtil.trackMouseMode("2")
            }

            override fun onCtrlA() {
                val comboKeys = ArrayList<String>()
                comboKeys.add(getString2(R.string.dl_keylabel_ctrl))
                comboKeys.add(getString2(R.string.dl_keylabel_a))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(keyEventListener)
                }
                AnalogSendKeyHelper.getInstance().sendKey(comboKeys, 2)
            }

            override fun onDiscountTip2(tip: String) {
                gameView.closeSettingMenu()
                gameView.showDiscountPeriod(tip, 2)
            }

            // The first argument is true when the toggle is off and otherwise the stored
            // left-mouse flag; the second is true only when the toggle is on and key_mouse_mode is
            // false. Turning it off also shows a tip.
            override fun onTouchLrToggle(isChecked: Boolean) {
                gameView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_touch_lr_is_open", isChecked)
                gameView.setTouchLrView(if (!isChecked) true else SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true), isChecked && !SPController.getInstance().getBooleanValue("key_mouse_mode", true))
                if (!isChecked) {
                    gameView.showToast(getString2(R.string.dl_touch_lr_close_tips))
                }
                TrackUtil.trackLrSwitch(isChecked)
            }

            // Three cases: a non-held release sends the Alt label with true and then Tab; a
            // non-held press sends only Tab; a hold sends the Alt label with false. Only the
            // non-held cases are tracked.
            override fun onAltTab(isDown: Boolean, isHold: Boolean) {
                if (!isHold) {
                    if (!isDown) {
                        if (!AnalogSendKeyHelper.getInstance().isInit) {
                            AnalogSendKeyHelper.getInstance().init(keyEventListener)
                        }
                        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_alt), 1, true)
                        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_tab), 1)
                    } else {
                        if (!AnalogSendKeyHelper.getInstance().isInit) {
                            AnalogSendKeyHelper.getInstance().init(keyEventListener)
                        }
                        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_tab), 1)
                    }
                    TrackUtil.trackControlPannel("2")
                } else {
                    AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_alt), 1, false)
                }
            }

            // Stores the preference and sets WordKeyboard.autoShow so the running session follows
            // it at once.
            override fun onAutoKeyboardToggle(isChecked: Boolean) {
                gameView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", isChecked)
                WordKeyboard.autoShow = isChecked
                TrackUtil.trackAutoKeyboard(isChecked)
                TrackUtil.trackControlPannel("17")
            }

            override fun onSpecialKey1() {
                gameView.closeSettingMenu()
                inputHelper?.sendKeyStroke(1, 0, 0, 0, 0)
            }

            // Stores the preference and updates VibrationHelper.vibrateEnabled for the running
            // session.
            override fun onVibrateToggle(isChecked: Boolean) {
                gameView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_enable_vibrate", isChecked)
                VibrationHelper.vibrateEnabled = isChecked
                TrackUtil.trackShock(isChecked)
                TrackUtil.trackControlPannel("16")
            }

            override fun onDiscountTip1(tip: String) {
                gameView.closeSettingMenu()
                gameView.showDiscountPeriod(tip, 1)
            }

            override fun onSendConfig() {
                gameView.closeSettingMenu()
                connectionHelper?.sendConfigInfo()
            }

            // requestAudioPermission decides the path: without permission, the overlay is forced
            // off if enabling was asked and nothing is stored; with permission, the choice is
            // stored, applied and tracked.
            override fun onVoiceToggle(isChecked: Boolean, buttonView: View?) {
                gameView.closeSettingMenu()
                val hasPermission = AudioRecorder.requestAudioPermission(activity, gamesListener)
                if (!hasPermission) {
                    if (isChecked) mediaHelper?.setOverlayEnabled(false)
                } else {
                    SPController.getInstance().setBooleanValue("key_enable_audio_record", isChecked)
                    mediaHelper?.setOverlayEnabled(isChecked)
                    TrackUtil.trackVoiceOpen(isChecked)
                    TrackUtil.trackControlPannel("15")
                }
            }

            override fun onCtrlV() {
                val comboKeys = ArrayList<String>()
                comboKeys.add(getString2(R.string.dl_keylabel_ctrl))
                comboKeys.add(getString2(R.string.dl_keylabel_v))
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(keyEventListener)
                }
                AnalogSendKeyHelper.getInstance().sendKey(comboKeys, 2)
            }

            override fun onMonitorToggle(show: Boolean) {
                gameView.closeSettingMenu()
                gameView.enableMonitorView(show)
                TrackUtil.trackMonitorEnable(show)
                TrackUtil.trackControlPannel("8")
            }

            // Broadcasts the quit details explicitly to the AppBroadCastReceiver component with
            // the ad URLs, remaining time, order id and logout data, then finishes the activity. A
            // null pay_code is sent as an empty string, while useDataNew itself must be non-null.
            override fun onQuitSession(remainTime: Int, useDataNew: LogoutServiceRes?) {
                if (!activity.isFinishing) {
                    TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, productCode)
                    val broadcastIntent = Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION")
                    broadcastIntent.setComponent(ComponentName(activity, "com.quariza.cloudgames.community.components.AppBroadCastReceiver"))
                    broadcastIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL", app.adUrl)
                    broadcastIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL", app.adPicUrl)
                    broadcastIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY", remainTime)
                    broadcastIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID",
                        if (useDataNew!!.pay_code != null) useDataNew.pay_code else "")
                    broadcastIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA_NEW", useDataNew)
                    activity.sendBroadcast(broadcastIntent)
                    activity.finish()
                }
            }

            override fun onFeedback() {
                DLInteractiveApp.getInstance().startFeedbackActivity(activity)
            }

            override fun onShowMainKeyboard() {
                gameView.closeSettingMenu()
                gameView.showMainKeyboardView()
                TrackUtil.trackControlPannel("1")
            }

            // When ConstantData.IS_ZSWK is set, a confirmation dialog runs the repair; otherwise
            // the repair starts at once.
            override fun onExit() {
                gameView.closeSettingMenu()
                if (ConstantData.IS_ZSWK) {
                    showRepairDialog()
                } else {
                    connectionHelper?.startRepair()
                }
                TrackUtil.trackControlPannel("20")
            }

            // Shows the word keyboard and closes the menu with position 22, the value onMenuClosed
            // checks.
            override fun onShowWordKeyboard() {
                gameView.showWordKeyboard(false, "2")
                gameView.closeSettingMenu(22)
            }

            // Needs storage permission. An empty target opens the share dialog, each known target
            // name goes to the share helper with the cached share data, copyLink copies the jump
            // URL and shows a toast, and any other name does nothing. The panel event is tracked
            // either way.
            override fun onShare(isWhere: String) {
                gameView.closeSettingMenu()
                if (ShareDialog.checkStoragePermission(activity)) {
                    if (TextUtils.isEmpty(isWhere)) {
                        ShareDialog(activity).show()
                    } else if (isWhere == "QQ") {
                        DLUMshare.getInstance().onShare(activity, "QQ", shareDataInstance, shareListener)
                    } else if (isWhere == "QQZoom") {
                        DLUMshare.getInstance().onShare(activity, "QQZoom", shareDataInstance, shareListener)
                    } else if (isWhere == "WeChat") {
                        DLUMshare.getInstance().onShare(activity, "WeChat", shareDataInstance, shareListener)
                    } else if (isWhere == "WeChatCircle") {
                        DLUMshare.getInstance().onShare(activity, "WeChatCircle", shareDataInstance, shareListener)
                    } else if (isWhere == "copyLink") {
                        val data = shareDataInstance
                        CommonUtils.copyContentToClipboard(activity, data.getJumpUrl())
                        gameView.showToast(activity.getString(R.string.dl_copy_link_success))
                    }
                }
                TrackUtil.trackControlPannel("19")
            }
        }
        shareListener = ShareResultCallback(this)
    }

    /**
     * Show the logout dialog
     */
    private fun showLogoutDialog() {
        // The dialog is created once and reused; it opens only when not already showing and a
        // session exists, receiving the session's used time.
        if (disconnectDialog == null) {
            disconnectDialog = QuitSessionDialog(activity)
        }
        TrackUtil.trackLogout("2")
        if (!disconnectDialog!!.isShowing) {
            if (connectionHelper != null) {
                if (connectionHelper!!.session != null) {
                    disconnectDialog!!.open(app, connectionHelper!!.session.getUsedTime())
                }
            }
        }
    }

    /**
     * Serialises the order, user, product, VIP, version, device, network and host fields with
     * GsonHelper's t and hands the JSON to a StatisticsSender for the host.
     */
    fun sendStatistics() {
        var statisticsUser:StatisticsUser = StatisticsUser(app.orderId,app.userName, app.productCode, app.isVIP,
            app.vipLevel, app.platformVersion, app.appVersion, app.deviceName, app.netType, app.host)
        var json = GsonHelper.getGson().t(statisticsUser)
        GSLog.info("sendStatistics json string : $json")
        var connection:StatisticsSender = StatisticsSender(app.host, json, 0)
        connection.startConnect()
    }

    /**
     * Needs a game account with a non-empty keyboard. The dialog and its confirm listener are
     * created on first use, while the text and no-title style are set again on every show.
     */
    private fun showKeyboardSwitchDialog() {
        if (app.gameAccountInfo == null || TextUtils.isEmpty(app.gameAccountInfo.keyboard)) return
        if (keyboardSwitchDialog == null) {
            keyboardSwitchDialog = PromptDialog(activity)
            keyboardSwitchDialog!!.showCancelButton(true)
            keyboardSwitchDialog!!.setConfirmListener { sweetAlertDialog -> onKeyboardSwitchConfirm(sweetAlertDialog) }
        }
        keyboardSwitchDialog!!.setContentText(activity.getString(R.string.dl_switch_config_keyboard_tip))
        keyboardSwitchDialog!!.show()
        keyboardSwitchDialog!!.showCancelButton(true).setNoTitle()
    }

    /**
     * Starts the account's keyboard through VKeyboardHelper with type 7 and source "6", and
     * dismisses the dialog only while the activity is still valid.
     */
    private fun onKeyboardSwitchConfirm(sweetAlertDialog: PromptDialog) {
        VKeyboardHelper.getInstance().startAppointKeyboard(7, app.gameAccountInfo.keyboard, "6", gameView, false)
        if (ActivityUtil.isValid(activity)) {
            keyboardSwitchDialog!!.dismissWithAnimation()
        }
    }

    /**
     * A new dialog is built on each call, and none while the activity is finishing.
     */
    private fun showRepairDialog() {
        if (activity.isFinishing) return
        val gameRepairDlg = PromptDialog(activity)
        gameRepairDlg.showCancelButton(true)
        gameRepairDlg.setContentText(activity.getString(R.string.dl_game_repair_tips))
            .setNoTitle()
            .showCancelButton(true)
            .setConfirmListener { sweetAlertDialog -> onRepairDialogConfirm(gameRepairDlg, sweetAlertDialog) }
        gameRepairDlg.show()
        gameRepairDlg.showCancelButton(true).setNoTitle()
    }

    /**
     * Confirming starts the repair through the connection helper, if injected, and dismisses the
     * dialog passed in.
     */
    private fun onRepairDialogConfirm(gameRepairDlg: PromptDialog, sweetAlertDialog: PromptDialog) {
        if (connectionHelper != null) {
            connectionHelper!!.startRepair()
        }
        gameRepairDlg.dismiss()
    }

    /**
     * Start reconnection countdown timer
     */
    @Synchronized
    fun startReconnectTimer() {
        // Arms a one-shot countdown of 120000 ms (two minutes) only when none is running and no
        // dialog is up. If the stream is not back by then, the task stops it without reconnect,
        // records a failed connection and shows the failure dialog with the message for mErrorCode
        // plus the formatted code. Synchronized so the null check and assignment cannot interleave
        // with another caller.
        if (reconnectTimer == null && !dialogShowing) {
            GSLog.info("conn conn 重连倒计时")
            reconnectTimer = java.util.Timer()
            reconnectTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread, which is why dialogShowing is volatile and
                    // stopConnection is synchronized.
                    stopConnection(false) //停流
                    TrackUtil.doConnectAnalysis(false)
                    if (!dialogShowing && !activity.isFinishing) {
                        dialogShowing = true
                        val title = activity.resources.getString(R.string.dl_conn_terminated_title)
                        val msg = NvExceptionMsgHelper.getExceptionMsg(mErrorCode) + String.format(mErrLabel, mErrorCode)
                        GSDialog.displayDialog(activity, title, msg, 0, true)
                    }
                }
            }
            // Firing does not clear reconnectTimer, so no new countdown starts until
            // cancelAllTimers runs.
            reconnectTimer?.schedule(reconnectTask, mReconnectShowTime)
        } else {
            GSLog.info("conn conn 重连倒计时 return $reconnectTimer , $dialogShowing")
        }
    }
    /**
     * 保存最后一次使用的键盘布局
     */
    fun saveLastKeyboard(keyboardInfo: KeyboardInfo?, config: KeysInfo?, keyboard_type: Int) {
        // Both arguments must be present; the keyboard record is stamped with its type and this
        // session's product code before being cached with its key config.
        if (keyboardInfo == null) return
        if (config == null) return
        GSLog.info("vkvkvk putLastKeyboard keyboardType : $keyboard_type")
        keyboardInfo.setKeyboard_type(keyboard_type)
        keyboardInfo.setProductCode(app.productCode)
        GSCache.addLastUsedKeyboard(keyboardInfo, config)
    }

    /**
     * 根据产品刷新最后一次使用的键盘尺寸并重新缓存
     */
    fun restoreLastKeyboard(productCode: String?, gameKeyboard: GameKeyboardView?) {
        // Only cached types 0 and 3 are rewritten: the current key layout is sized to the content
        // area in landscape, width the larger side and height the smaller. Example: 1080 by 2340
        // content stores width 2340 and height 1080.
        val cache = GSCache.getLastUsedKeyboard(productCode)
        GSLog.info("vkvkvk getLastUsed keyboardType: ${cache?.getKeyboard_type()}")
        if (cache == null) return
        if (gameKeyboard == null) return
        if (cache.getKeyboard_type() == 0 || cache.getKeyboard_type() == 3) {
            var keysInfo = gameKeyboard.getKeysInfo(gameKeyboard.getCurrentKeys())
            if (keysInfo == null) return
            val maxWidth = maxOf(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
            val minWidth = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
            keysInfo.setWidth(maxWidth)
            keysInfo.setHeight(minWidth)
            GSCache.addLastUsedKeyboard(cache, keysInfo)
        }
    }

    /**
     * 清空数据
     */
    fun releaseSession() {
        // The sensor timer is stopped and reconnection disabled even on a repeated call;
        // everything after the quitting check runs at most once.
        if (timerSensor != null) {
            timerSensor!!.cancel()
            timerSensor = null
        }
        isNeedReconnect = false
        if (quitting) return
        BitrateConfig.getInstance().release()
        b_2.n().q(mLifeCycleBean)
        DisplayConfig.useHardwareDecode = false
        DisplayConfig.sessionFlag = false
        ConstantData.IS_HAVE_GAME_ACCOUNT = false
        DisplayConfig.retryCount = 0
        // quitting is set before stopConnection below, so any onTerminate triggered while stopping
        // logs and returns instead of reconnecting.
        quitting = true
        cancelAllTimers()
        stopConnection(false)
        // The delay history is saved one last time before the helpers are released.
        qualityHelper?.saveQualityDelayTimes(false)
        // Pending repair and push-start requests are cancelled by their listener tag and the
        // listeners dropped.
        if (repairListener != null) {
            SiteApi.getInstance().cancelRequestByTag(repairListener!!.toString())
            repairListener = null
        }
        if (pushStartListener != null) {
            SiteApi.getInstance().cancelRequestByTag(pushStartListener!!.toString())
            pushStartListener = null
        }
        gameView.closeSettingMenu()
        ComboKeySender.release()
        AnalogSendKeyHelper.getInstance().release()
        VKeyboardHelper.getInstance().destroy()
        DisplayConfig.frameCount = 0
        // Announces that the SDK session closed, then dismisses every dialog this class tracks and
        // resets the connection log.
        BroadcastHelper.sendCloseGameSdkBroadcast(app, activity)
        closeDialogs()
        ConnectionLogTools.getInstance().reset()
    }

    fun startSensorTimer() {
        // On API 25 (N_MR1) and below, a timer syncs the sensor immediately and then every 1500
        // ms; newer versions get no timer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            timerSensor = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    if (inputHelper != null) {
                        inputHelper!!.syncSensor()
                    }
                }
            }
            timerSensor!!.schedule(timerTask, 0, SENSOR_REFRESH_TIME)
        }
        // The input helper pause runs regardless of version and any exception it throws is
        // dropped; the stored mouse mode, default true, is then applied.
        try {
            inputHelper?.pauseFlydigi()
        } catch (e: Exception) {
        }
        val isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        gameView.setMouseMode(isMouseMode, false)
    }

    // ====================== StreamCallback 接口实现 ======================
    override fun onStage(stageName: String?, stageIndex: Int, timeInterval: Int) {
        // Every stage is appended to the connection text and reported to the live chat. Index 1
        // also shows the connecting stage and records the start time, index 6 logs a
        // ConnectionInfo from that start time to now, and other indexes only log.
        appendConnectInfo(stageName)
        GSLog.info("-onStage-> stage = $stageName , stageIndex = $stageIndex ,timeInterval = $timeInterval ms")
        DlLiveChat.getInstance().updateConnectState(stageName, stageIndex)
        when (stageIndex) {
            1 -> {
                showConnectingStage(stageName)
                startTime = DateTimeUtil.getCurrentDate()
            }
            6 -> {
                val s = DateTimeUtil.getCurrentDate()
                val connectionInfo = ConnectionInfo(startTime, s, 0, 0, 0, 0, 0, 0)
                ConnectionLogTools.getInstance().logConnectionInfo(connectionInfo)
            }
        }
    }

    /** 恢复连接 */
    fun resumeConnection() {
        // Resumes through the connection helper; nothing happens before initHelpers.
        connectionHelper?.resume()
    }

    override fun onClientId(i: Int) {
        // The client id is both stored on and announced through the live chat.
        DlLiveChat.getInstance().setClientId(i)
        DlLiveChat.getInstance().updateClientId(i)
    }

    override fun onMultiPMessage(json: String) {
        GSLog.info("relay relay multiP receive : $json")
        DlLiveChat.getInstance().multiPTaskRes(json)
    }

    override fun onRequestControl() {
        // Room requests are forwarded to the current session and dropped when there is no
        // connection helper or session.
        connectionHelper?.session?.requestControl()
    }

    override fun onReleaseControl() {
        connectionHelper?.session?.releaseControl()
    }

    fun initHelpers(
        windowHelper: ImmersiveModeController,
        mediaHelper: MediaHelper,
        connectionHelper: AssistantController,
        inputHelper: StreamInputHandler,
        cursorHelper: FramePreview,
        qualityHelper: QualityDelayTracker
    ) {
        // Injects the helpers every other method relies on and restarts the start time; a null
        // product code becomes empty so later tracking and per-product saves get a string.
        this.windowHelper = windowHelper
        this.mediaHelper = mediaHelper
        this.connectionHelper = connectionHelper
        this.inputHelper = inputHelper
        this.cursorHelper = cursorHelper
        this.qualityHelper = qualityHelper
        startTime = DateTimeUtil.getCurrentDate()
        if (productCode == null) {
            productCode = ""
        }
    }

    override fun onLeaveRoom() {
        connectionHelper?.session?.leaveRoom()
    }

    override fun onStreamStarted() {
        // A non-null reconnectTimer means this start follows a disconnect, so success is tracked
        // and announced for 3500 ms. cancelAllTimers then stops the countdown, the repair watchdog
        // and queued retries, and resets reconnectCount.
        inputHelper?.resetMouseHelper()
        connectionHelper?.notifyConnected()
        if (reconnectTimer != null) {
            TrackUtil.doConnectAnalysis(true)
            gameView.showToast(activity.getString(R.string.dl_connection_success), 3500)
        }
        cancelAllTimers()
        gameView.showReconnection(false)
        // The acceleration check is made on the UI thread, since this callback may arrive on
        // another thread.
        activity.runOnUiThread { BitrateConfig.getInstance().checkAccelerate(CommonUtils.needAccelerate(activity)) }
    }

    fun getUniFreeFlow(listener: OnGetUniFreeFlowListener?) {
        // With no local IP address, the listener gets an empty string at once instead of a
        // request; a null listener does nothing.
        if (listener == null) return
        if (TextUtils.isEmpty(NetIpUtils.getIPAddress(activity))) {
            listener.onSuccess("")
        } else {
            SiteApi.getInstance().doGetUniFreeFlow(NetIpUtils.getIPAddress(activity), listener)
        }
    }

    override fun onNetDelay(ms: Int) {
        // The reported value is halved before display, so 80 ms shows as 40.
        gameView.setNetDelay(ms / 2)
    }

    override fun onCursorFrame(data: ByteArray?, startX: Int, startY: Int, width: Int, height: Int) {
        // Cursor image data and its placement go straight to the preview helper.
        cursorHelper?.showFrame(data, startX, startY, width, height)
    }

    fun appendConnectInfo(msg: String?) {
        // Appends the stage as " [name] " plus a newline, and adds a please-wait hint when the
        // name contains "input" while mousePort is 0, or "mouse" while a mouse port is set.
        // Example: with mousePort 0, "input ready" gets the hint and "mouse ready" does not. msg
        // must be non-null.
        connectInfo.append(" [").append(msg).append("] ").append("\n")
        if (app.mousePort == 0) {
            if (msg!!.contains("input")) {
                connectInfo.append(activity.getString(R.string.dl_conn_please_wait))
            }
        } else {
            if (msg!!.contains("mouse")) {
                connectInfo.append(activity.getString(R.string.dl_conn_please_wait))
            }
        }
        gameView.setStartConnectedInfo(connectInfo.toString())
    }

    fun isFreeFlow(listener: OnIsFreeFlowListener?) {
        // Queries free-flow status for the server's IDC id; a null listener skips the request.
        if (listener == null) return
        SiteApi.getInstance().doIsFreeFlow(app.serverIdcId, listener)
    }

    override fun onFpsChanged(fps: Int) {
        // Reads the decoder's hardware latency and updates both the latency and FPS labels on the
        // UI thread.
        activity.runOnUiThread {
            val latency = mediaHelper!!.hardwareLatency
            gameView.refreshHwLatency("${latency}ms", latency)
            val fpsStr = fps.toString()
            gameView.refreshFps(fpsStr, fps)
        }
    }

    /** 显示连接阶段信息 */
    fun showConnectingStage(stageName: String?) {
        // The loading view appears only while reconnectCount is 0, that is before any retry since
        // the last cancelAllTimers, and while needShowLoading is true.
        if (reconnectCount == 0 && needShowLoading) {
            gameView.showLoadingView()
        }
        needShowLoading = true
        connectInfo.append(" [").append(stageName ?: "").append("] ")
        connectInfo.append("\n")
        gameView.setStartConnectedInfo(connectInfo.toString())
    }

    override fun onPacketLoss(ratio: Float) {
        // Throttled to one update per 1000 ms: a call 400 ms after the last accepted one is
        // dropped. Accepted ratios update BitrateConfig's delay and then refresh the UI.
        val curTime = System.currentTimeMillis()
        if (curTime - latestRefreshTime < 1000) return
        latestRefreshTime = curTime
        BitrateConfig.getInstance().updateDelay(ratio)
        activity.runOnUiThread { refreshPacketLoss(ratio) }
    }

    override fun onCloseRoom() {
        connectionHelper?.session?.closeRoom()
    }

    override fun onStageFailed(stageName: String?, code: Int) {
        // A finishing activity only stops the stream; otherwise the reconnect flag is cleared, the
        // loading view hidden and the failure goes through onTerminate.
        if (activity.isFinishing) {
            stopConnection(false)
            return
        }
        isReconnecting = false
        gameView.hideLoadingView()
        GSLog.info("conn conn stageFailed connectionTerminated ： $code")
        onTerminate(code)
    }

    override fun notifyMessage(type: Int, message: Int) {
        // Non-zero types also go to onDebugInfo; every message reaches the game view.
        if (type != 0) {
            onDebugInfo("notifyMessage: type: $type ,value$message")
        }
        gameView.notifyMessage(type, message)
    }

    override fun onRefreshRoom() {
        connectionHelper?.session?.refreshRoom()
    }

    /**
     * 取消重连倒计时及自动修复
     */
    fun cancelAllTimers() {
        // Cancels the countdown and its task, resets reconnectCount to 0, cancels the repair
        // watchdog and removes any queued retryConnection or autoRepair posts.
        GSLog.info("conn conn 取消重连倒计时")
        if (reconnectTimer != null) {
            reconnectTimer!!.cancel()
            reconnectTimer = null
        }
        if (reconnectTask != null) {
            reconnectTask!!.cancel()
            reconnectTask = null
        }
        reconnectCount = 0
        cancelAutoRepairTimer()
        HandlerHelper.getInstance().removeCallbacks(reconnectRunnable)
        HandlerHelper.getInstance().removeCallbacks(autoRepairRunnable)
    }

    override fun onLiveChatReconnect() {
        DlLiveChat.getInstance().reconnect(app)
    }

    /**
     * 连接出错或断开重连
     * @param code
     */
    override fun onTerminate(code: Int) {
        // Logs the disconnect and then picks the next step: during a quit it stops after logging,
        // special retryCount values end the session, and otherwise it reports the error, arms the
        // countdown and either auto-repairs or restarts the stream.
        GSLog.info("conn conn 回调链接断开方法： code =  $code")
        // isSkip starts true, so the first call only clears it; later calls mark the multi-room
        // entry's connect status as 2 when one exists.
        if (isSkip) {
            isSkip = false
        } else {
            val multiRoomBean = app.multiRoomBean
            if (multiRoomBean != null) {
                val multiBean = multiRoomBean.getMultiBean()
                if (multiBean != null) {
                    multiBean.setConnectStatus(2)
                }
            }
        }
        gameView.hideLoadingView()

        val s = DateTimeUtil.getCurrentDate()
        val connectionInfo = ConnectionInfo(startTime, s, 0, 0, 0, 0, code, 0)
        ConnectionLogTools.getInstance().logConnectionInfo(connectionInfo)

        val errInfo = ConnectionErrorInfo()
        errInfo.setCurtime(DateTimeUtil.getCurrentDate())
        errInfo.setErrcode(code)
        ConnectionLogTools.getInstance().logConnectionError(errInfo)
        // Log entries are written before this check, so a disconnect during release is still
        // logged but leads to no retry.
        if (quitting) {
            GSLog.info("conn conn 链接断开方法里 return isQuitting is true")
            return
        }
        // retryCount 5 with a recharge dialog showing only stops the stream; 1 or 2 show the
        // stop-using dialog and stop; any other value continues to the reconnect logic.
        if (DisplayConfig.retryCount != 0) {
            DLInteractiveApp.getInstance().terminateService(DisplayConfig.retryCount)
        }

        if (DisplayConfig.retryCount == 5 && DLInteractiveApp.getInstance().getRechargeDialog() != null && DLInteractiveApp.getInstance().getRechargeDialog().isShowing) {
            GSLog.info("conn conn 链接断开方法里 return 最后一分钟推送")
            stopConnection(false)
            return
        }
        if (DisplayConfig.retryCount == 1 || DisplayConfig.retryCount == 2) {
            GSLog.info("conn conn 链接断开方法里 return 体验完")
            gameView.showStopUsingDlg("")
            stopConnection(false)
            return
        } else if (code == 102) {
            BroadcastHelper.doPostNetworkInfo(app, activity)
        } else {
            BroadcastHelper.doPostExceptionInfo(code, app, activity, isConnected)
        }
        // The countdown is armed before repair or reconnect is chosen, so the failure dialog still
        // appears after 120 s if neither brings the stream back.
        startReconnectTimer()
        mErrorCode = code
        // Auto repair runs for codes from isAutoRepairCode only when DL_USER_TYPE is 0 and
        // autoRepaired is false; setting autoRepaired blocks further repairs until the counter
        // below clears it.
        if (isAutoRepairCode(code) && !autoRepaired && ConstantData.DL_USER_TYPE == 0) {
            autoRepaired = true
            GSLog.info("conn conn 链接断开方法里,重连里3次去自动修复")
            autoRepair()
        } else {
            // Other failures count up and every third clears autoRepaired. With code 101 repeated,
            // failure 1 repairs, failures 2 to 4 restart the stream and the fourth clears the
            // flag, so failure 5 repairs again. Codes 301 and 2000 neither count nor reconnect:
            // the stream stops and the failure dialog shows at once.
            if (code != 301 && code != 2000) {
                mConnTemrinateCount++
                if (mConnTemrinateCount >= 3) {
                    mConnTemrinateCount = 0
                    autoRepaired = false
                }
                GSLog.info("conn conn 链接断开方法里,stopConnection 去重连")
                stopConnection(true)
            } else {
                GSLog.info("conn conn 链接断开方法里,301,2000 stopConnetction 不重连")
                stopConnection(false)
                if (!dialogShowing && !activity.isFinishing) {
                    dialogShowing = true
                    val title = activity.resources.getString(R.string.dl_conn_terminated_title)
                    val msg = NvExceptionMsgHelper.getExceptionMsg(code) + String.format(mErrLabel, code)
                    GSDialog.displayDialog(activity, title, msg, 0, true)
                }
            }
        }
    }

    // ====================== RoomEventListener 接口实现 ======================
    override fun onClientsUpdate(clientIds: List<RtspRoomRes.ClientId>?) {
        connectionHelper?.session?.updateClients(clientIds)
    }

    override fun onUserAndControl(controller: Int, userId: Int) {
        gameView.updateUserAndControl(controller, userId)
    }

    override fun onUserUpdate(type: Int, action: Int, userName: String) {
        connectionHelper?.session?.let {
            it.updateUser(type, action, userName)
        }
    }

    override fun onCancelRequest() {
        connectionHelper?.session?.cancelRequest()
    }

    override fun onJoinRoom(roomNo: String, roomPwd: String) {
        connectionHelper?.session?.joinRoom(roomNo, roomPwd)
    }

    // ====================== 内部方法：处理分发回调 ======================

    /**
     * 停止串流（用于暂停和结束流通信）。
     */
    @Synchronized
    fun stopConnection(isNeedReconnect: Boolean) {
        // Synchronized because timer tasks call it from their own threads. With a dialog showing,
        // flags are cleared and the session stopped, but no reconnect is scheduled whatever the
        // argument says.
        if (dialogShowing) {
            GSLog.info("conn conn stopConnection里，因显示着dialog return to 底层stop")
            isConnected = false
            isConnecting = false
            isReconnecting = false
            connectionHelper?.session?.stop(isNeedReconnect)
            return
        }
        // The argument shadows the field of the same name; this.isNeedReconnect stores it.
        this.isNeedReconnect = isNeedReconnect
        // When idle, a reconnect request posts retryConnection at once with no time check, and a
        // stop request only stops the session.
        if (!isConnecting && !isConnected) {
            if (isNeedReconnect) {
                GSLog.info("conn conn stopConnection里去重连")
                HandlerHelper.getInstance().post(reconnectRunnable)
            } else {
                connectionHelper?.session?.stop(false)
            }
        } else {
            isConnected = false
            isConnecting = false
            isReconnecting = false
            GSLog.info("conn conn stopConnection里，连接中先底层stop connecting = $isConnecting, connected = $isConnected, isNeedReconnect = $isNeedReconnect")
            connectionHelper?.session?.stop(isNeedReconnect)
            // After an active stream, a retry is posted only if at least 4500 ms
            // (REAPER_COUNT_TIME - 500) passed since the last one; 3000 ms after a retry, the
            // session is stopped and nothing is queued here.
            if (this.isNeedReconnect) {
                GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连0 ")
                if (System.currentTimeMillis() - lastReconnectTime >= REAPER_COUNT_TIME - 500) {
                    GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连1 ")
                    HandlerHelper.getInstance().post(reconnectRunnable)
                }
            }
            // Num and Caps lock sync flags are cleared on every active stop. A final stop resumes
            // and then pauses the mouse helper, pauses input and shows the system UI; a stop for
            // reconnect only pauses input.
            inputHelper?.let {
                it.setNumLockSynced(false)
                it.setCapsLockSynced(false)
                if (!isNeedReconnect) {
                    it.resumeMouseHelper()
                    it.pauseMouseHelper()
                    it.pauseInput()
                    windowHelper?.showSystemUi()
                } else {
                    it.pauseInput()
                }
            }
        }
    }

    // ====================================================================
    //        重连
    // ====================================================================

    /**
     * 重新连接
     */
    private fun retryConnection() {
        // The attempt time and visible count are updated before the isReconnecting check, so a
        // skipped call still counts and still restarts the 4500 ms and 4999 ms windows.
        GSLog.info("-------diff------> " + (System.currentTimeMillis() - lastReconnectTime))
        lastReconnectTime = System.currentTimeMillis()
        reconnectCount++
        GSLog.info("----> showReconnection doConnectionRunnable 2 : $reconnectCount")
        gameView.setReconnectionCount(reconnectCount)
        if (isReconnecting) {
            GSLog.info("conn conn 重连线程 return isReconnecting is true")
            return
        }
        // Trims the connection text, then reconnects the session with a new input handler from
        // mediaHelper and its decoder renderer; isReconnecting stays true until onConnectSuccess,
        // onStageFailed or stopConnection clears it.
        trimConnectInfo()
        connectionHelper?.let {
            it.setCommandFlag(false)
            GSLog.info("conn conn 重连线程 pelritec-common-c111 conn start")
            it.session.reconnect(mediaHelper!!.createInputHandler(gamesListener), mediaHelper!!.decoderRenderer, true)
            isConnecting = true
            it.setReconnecting(true)
            isReconnecting = true
        }
    }

    /**
     * 启动连接
     */
    fun startConnection(isFirst: Boolean) {
        // Does nothing before initHelpers. A first connection trims the connection text while a
        // repeat keeps it; the session connects with a new input handler and the decoder renderer.
        if (connectionHelper == null) return
        if (isFirst) {
            trimConnectInfo()
        }
        connectionHelper?.setCommandFlag(false)
        isConnecting = true
        val session = connectionHelper!!.session
        session.connect(mediaHelper!!.createInputHandler(gamesListener), mediaHelper!!.decoderRenderer)
    }

    private fun cancelAutoRepairTimer() {
        // Cancels and nulls both the watchdog timer and its task, so repeated calls do nothing
        // further.
        if (autoRepairTimer != null) {
            autoRepairTimer!!.cancel()
            autoRepairTimer = null
        }
        if (autoRepairTask != null) {
            autoRepairTask!!.cancel()
            autoRepairTask = null
        }
    }

    /**
     * Check if the given error code requires automatic recovery
     *
     * @param code Error code
     * @return Whether auto-repair should be performed
     */
    fun isAutoRepairCode(code: Int): Boolean {
        // Codes 101, 102, 103, 107, 201 and 703 qualify; any other code returns false.
        return code == 101 || code == 102 || code == 103 || code == 107 || code == 703 || code == 201
    }

    fun closeDialogs() {
        // Closes GSDialog's dialogs, then the logout and keyboard switch dialogs only if they
        // exist and are showing.
        GSDialog.closeDialogs()
        if (disconnectDialog != null) {
            if (disconnectDialog!!.isShowing) {
                disconnectDialog!!.dismiss()
            }
        }
        if (keyboardSwitchDialog != null &&  keyboardSwitchDialog!!.isShowing) {
            keyboardSwitchDialog!!.dismiss()
        }
    }

    // ====================================================================
    //        Ads
    // ====================================================================

    /**
     * 获取广告数据
     */
    fun loadAds() {
        // Skipped when IS_ZSWK is set; a null ad shows nothing and failures are ignored.
        if (ConstantData.IS_ZSWK) return
        if (adsListener == null) {
            adsListener = object : OnGetAdsListener {
                override fun onSuccess(bean: AdBean?) {
                    if (bean == null) return
                    gameView.showAdDialog(bean)
                }

                override fun onFail(isNetNull: Boolean, msg: String) {

                }
            }
        }
        SiteApi.getInstance().doGetAds(app.productCode, adsListener)
    }


    fun loadRechargeReminder() {
        if (rechargeReminderListener == null) {
            rechargeReminderListener = object : OnRechargeReminderListener {
                override fun onRechargeReminder(
                    isSuccess: Boolean,
                    bean: ResponseBean<RechargeReminderRes>?,
                    msg: String, errorRes: CommonErrRes?
                ) {
                    // Acts only on a successful response with data. A reminder shows when
                    // toRecharge is true, passing the inverse of hasRemind and isMonthlyCard
                    // defaulting to false; the destructuring takes RechargeReminderRes's first
                    // three components in this order.
                    if (isSuccess && bean != null && bean.getData() != null) {
                        val (toRecharge, hasRemind, isMonthlyCard) = bean.getData()
                        if (toRecharge!!) {
                            gameView.showToRechargeView(bean.getMsg(), !hasRemind!!, isMonthlyCard ?: false)
                        }
                    }
                }
            }
        }
        SiteApi.getInstance().doRechargeReminder(rechargeReminderListener)
    }

    /**
     * 上报推流开始
     */
    fun doPushStart2() {
        // The adapter is created once and reused; releaseSession cancels its request by tag.
        if (pushStartListener == null) {
            pushStartListener = PushStartAdapter()
        }
        SiteApi.getInstance().doPushStart(app.userName, pushStartListener)
    }

    fun onConnectSuccess() {
        // Marks the stream connected and ends any reconnect, logs an analytics event chosen by
        // productType 1 or any other, reports the connect time through onDebugInfo and reports the
        // push start.
        isConnecting = false
        isConnected = true
        if (isReconnecting) {
            isReconnecting = false
        }
        if (app.productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_02")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_05")
        }
        val info = AppInfo.getContext().getString(R.string.dl_connect_network_time) + connectionHelper!!.session.getConnectTime() + "ms"
        onDebugInfo(info)
        doPushStart2()
    }

    // ====================================================================
    //        6. Lifecycle helper methods
    // ====================================================================

    /**
     * Initialize key listener, setting menu, statistics, settings and recharge reminder
     */
    fun initSession() {
        // Read only for its side effect: the getter creates mKeyListener, which the gyroscope
        // listener started by initMenuListener calls directly.
        keyEventListener

        initMenuListener()

        sendStatistics()
        initSettings()
        // 获取充值提醒数据
        loadRechargeReminder()
    }

    /**
     * 清除临时连接日志
     */
    fun trimConnectInfo() {
        // Deletes everything except the last character; since both append paths end each entry
        // with a newline, a built-up text becomes a single newline. An empty buffer stays empty.
        connectInfo = connectInfo.delete(0, maxOf(0, connectInfo.length - 1))
    }

    fun sendCtrlVKeys() {
        // Sends four single key events, Ctrl and then V with true, followed by V and then Ctrl
        // with false, initialising the helper with keyEventListener on first use.
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(keyEventListener)
        }
        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_ctrl), 1, true)
        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_V), 1, true)
        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_V), 1, false)
        AnalogSendKeyHelper.getInstance().sendKey(getString2(R.string.dl_keylabel_ctrl), 1, false)
    }

    fun setOnGameViewListener(gameViewListener: OnGameViewListener) {
        this.gameViewListener = gameViewListener
    }

    /** Whether this is the first disconnect */
    private var isSkip = true

    override fun onDebugInfo(info: String?) {
    }
}
