/*
 * Runs the connection lifecycle of a game stream session. It sets up the shared acceleration state
 * when built, then reacts to connect and connection-loss callbacks. On a loss it chooses between a
 * server-side auto repair, a delayed reconnect or a final dialog. onConnectionLost is the hub: it
 * reports the error, arms one 120-second countdown, and then either calls autoRepair or
 * stopConnection, which reconnects through scheduleReconnect. onConnected undoes all of this
 * through cancelReconnect. The flags isConnecting, isConnected, isDisconnecting and isQuitting are
 * shared by these paths, and once release2 sets isQuitting, later loss callbacks return early.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.text.TextUtils
import app.accelerate.AccelerateHolder
import app.accelerate.AccelerateListener
import com.lornelia.base.communication.accelerate.AccelerateTools
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall
import com.lornelia.pelritec.core.ui.dialog.QuitSessionDialog
import app.dispatch3.MultiDispatcher
import config.AppFlags
import org.greenrobot.eventbus.EventBus
import app.pelritec.input.ListenerAdapter
import app.shared.TaskHost
import app.pelritec.task.AssistantListener
import com.lornelia.pelritec.core.binding.helper.CursorHelper
import app.pelritec.task.ImmersiveController
import app.pelritec.task.GameViewSubTask
import app.pelritec.task.QualityDelayHelper
import app.toast.ToastQueue
import app.video.CallbackTask
import com.lornelia.pelritec.core.task.IUMShare
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.api.listener.OnGetUniFreeFlowListener
import com.lornelia.pelritec.core.api.listener.OnIsFreeFlowListener
import com.lornelia.pelritec.core.api.listener.OnPushStartListener
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.LifeCycleBean
import com.lornelia.pelritec.core.bean.ShareData
import com.lornelia.pelritec.core.binding.helper.ConnectionHelper
import com.lornelia.pelritec.core.binding.helper.DlConnectionListener
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.helper.InputHelper
import com.lornelia.pelritec.core.binding.helper.MediaHelper
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.io.log.ConnectionErrorInfo
import com.lornelia.pelritec.core.io.log.ConnectionInfo
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSDialog
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.NetIpUtils
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper
import com.lornelia.pelritec.core.utils.helper.BroadcastHelper
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes
import java.util.ArrayList
import java.util.Timer

open class GamePresenter(
    activity: Activity,
    gameView: GameView,
    streamApp: GStreamApp,
    gamesListener: IGamesListener
) : AssistantListener, DlConnectionListener,
    GameViewCallback, IMultiPListener {

    /**
     * Filled lazily by getShareData; stays null until that is first called.
     */
    var shareData: ShareData? = null

    var loadingDialog: QuitSessionDialog? = null

    var promptDialog: PromptDialog? = null

    val activity: Activity

    val gameViewInterface: GameView

    /** The game view under the name the menus, tasks and callbacks use. */
    val gameView: GameView
        get() = gameViewInterface

    val streamApp: GStreamApp

    val gamesListener: IGamesListener

    var productCode: String?

    val lifeCycle: LifeCycleBean = LifeCycleBean(LifeCycleBean.STOP_CYCLE)

    /**
     * Volatile; cancelReconnect resets it to zero.
     */
    @Volatile
    var reconnectAttempts: Int = 0

    /**
     * Non-null while a reconnect countdown armed by onConnectionLost is running. onConnected reads
     * this to decide whether to show the reconnect-success toast.
     */
    var reconnectTimer: Timer? = null

    /**
     * 120000 ms is 120 seconds, the delay of the AutoRepairTimerTask of kind 2 that
     * onConnectionLost schedules.
     */
    val reconnectTimeoutMs: Long = 120000L

    var reconnectTask: AutoRepairTimerTask? = null

    /**
     * isConnecting, isConnected and isConnectPending are always cleared together by
     * stopConnection.
     */
    var isConnecting: Boolean = false

    var isConnected: Boolean = false

    var isConnectPending: Boolean = false

    /**
     * Baseline for the repairDelayMs spacing checked by both autoRepair and scheduleReconnect.
     */
    var lastRepairTime: Long = 0L

    /**
     * Minimum gap after lastRepairTime before a repair or reconnect runs; for example, with 2000
     * ms elapsed, scheduleReconnect waits a further 3000 ms.
     */
    val repairDelayMs: Long = 5000L

    val retryIntervalMs: Long = 1500L

    var repairTimer: Timer? = null

    /**
     * Timeout task of kind 0 that autoRepair schedules 8000 ms ahead; cancelRepairTimer cancels it
     * together with repairTimer.
     */
    var repairTimeoutTask: AutoRepairTimerTask? = null

    /**
     * Stored by onConnectionLost before the repair decision. autoRepair does nothing while it is
     * 0, and otherwise sends it with the repair request.
     */
    var lastErrorCode: Int = 0

    var repairPending: Boolean = false

    val eventQueue1: ArrayList<Any> = ArrayList()

    val eventQueue2: ArrayList<Any> = ArrayList()

    val eventQueue3: ArrayList<Any> = ArrayList()

    /**
     * repairRunnable and reconnectRunnable are fixed instances, so removeCallbacks can match the
     * exact object that was posted and cancel it.
     */
    val repairRunnable: GameViewTask = GameViewTask(this, 0)

    val reconnectRunnable: GameViewTask = GameViewTask(this, 1)

    /**
     * Cancelled and cleared at the start of release2.
     */
    var exitTimer: Timer? = null

    /**
     * Set when onConnectionLost starts a repair. It is cleared again after three counted retries,
     * so a later matching error can trigger another repair.
     */
    var autoRepairActive: Boolean = false

    //链接错误-重连次数
    var retryCount: Int = 0

    /**
     * Posted on HandlerHelper elsewhere; cancelDelayedTask removes it at the start of every
     * connect, loss and stop.
     */
    var delayedTask: CallbackTask? = null

    var lastSwitchTime: Long = 0L

    var scaleRatioX: Double = 0.0

    var scaleRatioY: Double = 0.0

    var deviceHelper: MediaHelper? = null

    var lastPingTime: Long = 0L

    /** Set when the next gyroscope sample starts a new baseline (GameViewP's isFrist). */
    var isSessionActive: Boolean = true

    var connector: ConnectionHelper? = null

    var streamController: InputHelper? = null

    var inputHelper: CursorHelper? = null

    var sessionCallback: QualityDelayHelper? = null

    var streamStateHelper: ImmersiveController? = null

    var repairRequest: RepairServerCallback? = null

    var flowRequest: Any? = null

    var serviceHolder: TaskHost? = null

    var uiHelper: MultiDispatcher? = null

    var accelerateListener: SettingMenuActions? = null

    var keySender: ListenerAdapter? = null

    /** The share result listener: toasts the message unless the activity is finishing. */
    var mediaPlayer: IUMShare.OnShareListener? = IUMShare.OnShareListener { _, message ->
        if (!this.activity.isFinishing) {
            gameViewInterface.showToast(message)
        }
    }

    var gameViewListener: OnGameViewListener? = null

    /**
     * Created once by the first connection start and reused for every later push-start request.
     */
    var mPushStartCallback: OnPushStartListener? = null

    /**
     * Passed as the first field of each ConnectionInfo built on a loss.
     */
    var connectionTag: String = ""

    /**
     * Written by stopConnection and set to false by release2.
     */
    var shouldReconnect: Boolean = true

    /**
     * Loaded once in init; String.format fills it with the error code that is appended to the
     * termination message.
     */
    var errorFormat: String = ""

    var canRetry: Boolean = true

    /**
     * The first loss callback only clears this flag; later ones set the multi-room connectStatus
     * to 2.
     */
    var isFirstConnect: Boolean = true

    /**
     * Set just before the final disconnect dialog is shown. While it is true, autoRepair returns,
     * no new countdown is armed, and stopConnection only passes the disconnect through.
     */
    @Volatile
    var isDisconnecting: Boolean = false

    /**
     * Set by release2; onConnectionLost logs and then returns without reporting or reconnecting.
     */
    @Volatile
    var isQuitting: Boolean = false

    var logBuffer: StringBuffer = StringBuffer()

    val maxQueueSize: Int = 20

    val scaleThreshold: Double = 0.7

    var isEnabled: Boolean = true

    /**
     * Copies the constructor arguments, then loads the process-wide AccelerateHolder state with
     * this activity, the host as account id, the VIP flag, the metered-network flag and a new
     * SettingMenuActions.
     */
    init {
        this.activity = activity;
        this.gameViewInterface = gameView;
        this.streamApp = streamApp;
        this.gamesListener = gamesListener;
        this.productCode = streamApp.productCode
        errorFormat = activity.resources.getString(R.string.dl_error_code_format)
        // This state outlives the presenter; release2 clears its activity.
        val accelerateState = AccelerateHolder.state
        val host = streamApp.host
        val isVIP = streamApp.isVIP == 1
        val isMeter: Boolean = CommonUtils.needAccelerate(activity)
        val listener = SettingMenuActions(this as StreamConnectionController)
        GSLog.info("AccelerateTools init host = $host ,isVip = $isVIP isMeter = $isMeter")
        accelerateState.activity = activity
        accelerateState.accountId = host
        accelerateState.pendingRequest = isVIP
        accelerateState.tipShown = isMeter
        accelerateState.gameView = listener
        accelerateState.lastStatus = 0
        // Callbacks are created only when absent, so ones installed by an earlier presenter are
        // kept.
        if (accelerateState.failCallback == null) {
            accelerateState.failCallback = AccelerateListener()
        }
        if (accelerateState.retryCallback == null) {
            accelerateState.retryCallback = AccelerateListener()
        }
        if (accelerateState.successCallback == null) {
            accelerateState.successCallback = AccelerateListener()
        }
        // The loss-rate rule and the SDK request are AccelerateTools' (init as GameViewP, the twin, does); its
        // tip is the GameViewTask of kind 4, posted one second later (also from init when acceleration is still valid).
        AccelerateTools.getInstance().init(activity, host, isVIP, isMeter, object : AccelerateTools.OnAccelerateListener {
            override fun doAccelerate() = TrackUtil.trackAccelerateAction("7", productCode)
            override fun onResult(originReqResult: Boolean) {
                if (originReqResult) TrackUtil.trackAccelerateAction("8", productCode)
            }
            override fun showTip() {
                HandlerHelper.getInstance().postDelayed(GameViewTask(listener.controller, 4), 1000L)
            }
        })

        val currentSessionKey = streamApp.sessionKey
        val innerIp = streamApp.innerip
        val userName = streamApp.userName
        // the session key itself is never written to the log
        GSLog.info("DLStreamLogTools-startLog--> sessionKey = " + (if (TextUtils.isEmpty(currentSessionKey)) "" else "***") + " ,innerIp = " + innerIp + " ,userName = " + userName)
        TextUtils.isEmpty(currentSessionKey)
        TextUtils.isEmpty(innerIp)
        TextUtils.isEmpty(userName)

    }

    /**
     * 发起自动修复
     */
    fun autoRepair() {
        // Does nothing with no recorded error, a finishing activity, or the final dialog showing.
        if (lastErrorCode == 0 || activity.isFinishing || isDisconnecting) {
            return
        }
        // Example: with lastRepairTime at 10000 and now at 12000, elapsed is 2000, which is under
        // 4999, so repairRunnable is reposted after the full 5000 ms rather than the 3000 ms
        // remainder.
        val elapsed = System.currentTimeMillis() - lastRepairTime
        if (elapsed < repairDelayMs - 1L) {
            HandlerHelper.getInstance().postDelayed(repairRunnable, repairDelayMs)
            return
        }

        // Stores the start time of this repair in preferences.
        SPController.getInstance().setLongValue("key_auto_repair_time", System.currentTimeMillis())
        // Stops the stream without reconnecting before asking the server to repair.
        stopConnection(false)
        repairPending = false
        // Timer(true) uses a daemon thread, so the pending 8-second timeout does not keep the
        // process alive.
        repairTimer = Timer(true)
        repairTimeoutTask = AutoRepairTimerTask(this, 0)
        repairTimer?.schedule(repairTimeoutTask, 8000L)

        // The callback is created once and reused; release2 cancels its request using toString()
        // as the tag.
        if (repairRequest == null) {
            repairRequest = RepairServerCallback(this)
        }
        SiteApi.getInstance().repairServer(streamApp.cid, lastErrorCode, repairRequest)
        // Reports the repair as exception 902, along with the current connected state.
        BroadcastHelper.doPostExceptionInfo(902, streamApp, activity, isConnected)

    }

    /**
     * Both fields are null-checked, so calling this with nothing armed leaves everything
     * unchanged.
     */
    fun cancelRepairTimer() {

        repairTimer?.cancel()
        repairTimer = null

        repairTimeoutTask?.cancel()
        repairTimeoutTask = null
    }

    /**
     * Removes the posted task before dropping the reference, so a cancelled task cannot run later.
     */
    override fun cancelDelayedTask() {
        if (delayedTask != null) {
            HandlerHelper.getInstance().removeCallbacks(delayedTask)
        }
        delayedTask = null
    }

    /**
     *
     * 功能描述：取消重连
     */
    fun cancelReconnect() {
        // Stops the 120-second countdown and the repair timeout, and unposts both runnables, so
        // nothing left over from a loss fires after a connect or during teardown.
        GSLog.info("conn conn 取消重连倒计时")

        reconnectTimer?.cancel()
        reconnectTimer = null

        reconnectTask?.cancel()
        reconnectTask = null

        reconnectAttempts = 0
        cancelRepairTimer()

        HandlerHelper.getInstance().removeCallbacks(reconnectRunnable)
        HandlerHelper.getInstance().removeCallbacks(repairRunnable)
    }

    fun onConnected() {
        // Clears the pending delayed task, then restores input handling and the account assistant
        // on the UI thread before clearing reconnect state.
        cancelDelayedTask()
        streamController?.let {
            it.mActivity.runOnUiThread { it.enableCapture() }
        }
        connector?.let {
            // Clipboard sync runs only when the stored preference is true; it defaults to false.
            val useClipboardFromSp = com.lornelia.base.io.data.SPController.getInstance().getBooleanValue("key_use_clipboard", false)
            if (useClipboardFromSp) {
                it.sendClipboardData()
            }

            val gamesListener = it.mListener
            gamesListener.onAssistantRes(1, 1001)

            val reConnectCount = it.mUserIdentify
            val streamInfo = it.app
            val gameListener = gamesListener

            // When the assistant's count is 2, both the paused and the resume posts are skipped.
            if (reConnectCount != 2) {

                if (it.mIsHasAutoReconnected) {
                    HandlerHelper.getInstance().post { it.doFastStart(false) }
                } else if (streamInfo != null) {
                    HandlerHelper.getInstance().post { it.fastStart() }
                }
            }

            // The !! throws if the assistant holds no GStreamApp.
            if (!streamInfo!!.isFirstLogin) {
                gameListener?.onGamesConnectionStarted()
            } else {
                val gameAccountInfo = streamInfo.gameAccountInfo
                if (gameAccountInfo != null) {
                    // Only for first logins that have game account info and start mode 1, 2, 4, 5,
                    // 8 or 12 is the assistant callback posted 2000 ms later; every other case
                    // signals onGamesConnectionStarted at once.
                    if (streamInfo.startMode == 1 || streamInfo.startMode == 2 || streamInfo.startMode == 8 || streamInfo.startMode == 4 || streamInfo.startMode == 5 || streamInfo.startMode == 12) {
                        HandlerHelper.getInstance().postDelayed(it.doConnectionStartedRunnable, 2000L)

                    } else {
                        gameListener?.onGamesConnectionStarted()
                    }
                } else {
                    gameListener?.onGamesConnectionStarted()
                }
            }
        }

        // conn loss start
        if (reconnectTimer != null) {
            // reconnectTimer is still non-null only when this connect follows a loss. This check
            // must run before cancelReconnect nulls the timer, or the success toast would never
            // show.
            TrackUtil.doConnectAnalysis(true)
            gameViewInterface.showToast(activity.getString(R.string.dl_connection_success), 3500)
        }
        // conn loss end

        cancelReconnect()
        // Hides the reconnecting view, then posts a GameViewTask of kind 3 on the UI thread.
        gameViewInterface.showReconnection(false)
        activity.runOnUiThread(GameViewTask(this, 3))

    }

    fun onConnectionLost(gStreamErr: Int) {
        cancelDelayedTask()
        GSLog.info("conn conn 回调链接断开方法： code =  $gStreamErr")
        // The first loss callback only flips the flag; later ones mark the multi-room entry's
        // connectStatus as 2.
        if (isFirstConnect) {
            isFirstConnect = false
        } else {
            val multiRoomBean = streamApp.multiRoomBean
            if (multiRoomBean != null) {
                val multiBean = multiRoomBean.multiBean
                if (multiBean != null) {
                    multiBean.connectStatus = 2
                }
            }
        }

        gameViewInterface.hideLoadingView()

        val curTime = DateTimeUtil.getCurrentDate()
        val connectionInfo = ConnectionInfo(
            connectionTag, curTime,
            0, 0, 0, 0,
            gStreamErr,
            0
        )
        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 0")
        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 1")
        var errorInfo = ConnectionErrorInfo()
        errorInfo.curtime = DateTimeUtil.getCurrentDate()
        errorInfo.errcode = gStreamErr
        GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 0")
        GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 1")
        // Once release2 has run, a loss is logged and then ignored, so teardown cannot start a
        // repair or a reconnect.
        if (isQuitting) {
            GSLog.info("conn conn 链接断开方法里 return isQuitting is true")
            return

        }

        // Any nonzero terminate code stops the service before the checks for specific codes below.
        if (AppFlags.terminateCode != 0) {
            DLInteractiveApp.getInstance().terminateService(AppFlags.terminateCode)
        }

        // With code 5 and the recharge dialog visible, the stream is stopped without a reconnect,
        // and the dialog is left to handle the session.
        if (AppFlags.terminateCode == 5) {
            val rechargeDialog = DLInteractiveApp.getInstance().rechargeDialog
            if (rechargeDialog != null && rechargeDialog.isShowing) {
                GSLog.info("conn conn 链接断开方法里 return 最后一分钟推送")
                stopConnection(false)
                return
            }
        }


        // Codes 1 and 2 show the stop-using dialog and end without a reconnect.
        if (AppFlags.terminateCode == 1 || AppFlags.terminateCode == 2) {
            GSLog.info("conn conn 链接断开方法里 return 体验完")
            gameViewInterface.showStopUsingDlg("")
            stopConnection(false)
            return
        }

        // Error 102 posts network info; every other code is posted as exception info.
        if (gStreamErr == 102) {
            BroadcastHelper.doPostNetworkInfo(streamApp, activity)
        } else {
            BroadcastHelper.doPostExceptionInfo(gStreamErr, streamApp, activity, isConnected)
        }
        val reconnectTimerLock = this
        // 重连倒计时120s
        // conn loss start
        synchronized(reconnectTimerLock) {
            // Held under the same monitor as the synchronized stopConnection. Only the first loss
            // arms the 120-second countdown; later losses find reconnectTimer already set and
            // leave it running.
            if (reconnectTimer == null && !isDisconnecting) {
                GSLog.info("conn conn 重连倒计时")
                this.reconnectTimer = Timer()
                this.reconnectTask = AutoRepairTimerTask(this, 2)
                reconnectTimer?.schedule(reconnectTask, reconnectTimeoutMs)
            } else {
                GSLog.info("conn conn 重连倒计时 return " + reconnectTimer + " , " + isDisconnecting)
            }

        }
        // conn loss end

        lastErrorCode = gStreamErr
        // For these six codes, and only when DL_USER_TYPE is 0, the first loss starts autoRepair.
        // It returns before the retry counting below, and autoRepairActive blocks a second repair.
        if (gStreamErr == 201 || gStreamErr == 101 || gStreamErr == 102 || gStreamErr == 103 || gStreamErr == 107 || gStreamErr == 703) {

            if (!autoRepairActive && ConstantData.DL_USER_TYPE == 0) {
                GSLog.info("conn conn 链接断开方法里,重连里3次去自动修复")
                autoRepairActive = true
                autoRepair()
                return
            }
        }


        // Example: on the third counted loss retryCount reaches 3, so it returns to 0 and
        // autoRepairActive is cleared; the next matching error may repair again.
        if (gStreamErr != 301 && gStreamErr != 2000) {
            retryCount++
            if (retryCount >= 3) {
                retryCount = 0
                autoRepairActive = false
            }
            GSLog.info("conn conn 链接断开方法里,stopConnection 去重连")
            stopConnection(true)

        } else {
            GSLog.info("conn conn 链接断开方法里,301,2000 stopConnetction 不重连")
            val linkBreakCode = gStreamErr
            // Codes 301 and 2000 are final: the stream stops without a reconnect and one dialog is
            // shown.
            stopConnection(false)
            if (isDisconnecting || activity.isFinishing) {
                return
            }

            // Set before the dialog, so repeated loss callbacks hit the guard above and do not
            // stack dialogs.
            isDisconnecting = true

            val title = activity.resources.getString(R.string.dl_conn_terminated_title)
            val errorCodeFormat = errorFormat

            // 连接中断 显示dialog
            GSDialog.displayDialog(
                activity,
                title, NvExceptionMsgHelper.getExceptionMsg(linkBreakCode) + String.format(
                    errorCodeFormat,
                    linkBreakCode
                ),
                0,
                true
            )
        }
    }

    /**
     * A null listener gets no call. With no local IP address, onSuccess("") is reported without a
     * network request.
     */
    fun getUniFreeFlow(onGetUniFreeFlowListener: OnGetUniFreeFlowListener?) {
        if (onGetUniFreeFlowListener == null) {
            return
        }

        if (TextUtils.isEmpty(NetIpUtils.getIPAddress(this.activity))) {
            onGetUniFreeFlowListener.onSuccess("")
        } else {
            SiteApi.getInstance()
                .doGetUniFreeFlow(
                    NetIpUtils.getIPAddress(activity),
                    onGetUniFreeFlowListener
                )
        }
    }

    /**
     * 模拟发送ctrl和V来执行粘贴操作
     */
    fun sendPasteKeys() {
        // Inits the helper once with the cached sender. It then sends ctrl and V with true and V
        // and ctrl with false, so the V pair is nested inside the ctrl pair.
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(obtainKeySender())
        }
        AnalogSendKeyHelper.getInstance().sendKey(this.getString2(R.string.dl_keylabel_ctrl), 1, true)
        AnalogSendKeyHelper.getInstance().sendKey(this.getString2(R.string.dl_keylabel_V), 1, true)
        AnalogSendKeyHelper.getInstance().sendKey(this.getString2(R.string.dl_keylabel_V), 1, false)
        AnalogSendKeyHelper.getInstance().sendKey(this.getString2(R.string.dl_keylabel_ctrl), 1, false)
    }

    /**
     * Creates ListenerAdapter(this, 17) on first use and returns that same instance afterwards.
     */
    fun obtainKeySender(): VirtualKeyboardCall {
        if (keySender == null) {
            keySender = ListenerAdapter(this, 17)
        }
        return keySender!!
    }

    /**
     * A null listener gets no call; otherwise the query is keyed by the server's IDC id.
     */
    fun isFreeFlow(onIsFreeFlowListener: OnIsFreeFlowListener?) {
        if (onIsFreeFlowListener == null) {
            return
        }
        SiteApi.getInstance().doIsFreeFlow(streamApp.serverIdcId, onIsFreeFlowListener)
    }

    fun getString2(resId: Int): String {
        return this.activity.resources.getString(resId)
    }

    /**
     * Both arguments are required. The keyboard type and product code are stamped onto the info
     * before it is cached.
     */
    fun saveLastKeyboard(mKeyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?, keyboardType: Int) {
        if (mKeyboardInfo == null || keysInfo == null) {
            return
        }
        GSLog.info("vkvkvk putLastKeyboard keyboardType : $keyboardType")
        mKeyboardInfo.keyboard_type = keyboardType
        mKeyboardInfo.setProductCode(this.streamApp.productCode)
        GSCache.addLastUsedKeyboard(mKeyboardInfo, keysInfo)
    }

    fun release2() {
        // The exit timer and shouldReconnect are cleared on every call, while the isQuitting guard
        // lets the rest of the teardown run only once.
        if (exitTimer != null) {
            exitTimer?.cancel()
            exitTimer = null
        }
        shouldReconnect = false

        if (isQuitting) {
            return
        }
        AccelerateHolder.state.activity = null
        AccelerateTools.getInstance().release()

        // Posts lifeCycle, which was built with STOP_CYCLE, to the event bus.
        EventBus.getDefault().post(lifeCycle)


        AppFlags.isGameStarted = false
        
        AppFlags.isStreamStarted = false
        ConstantData.IS_HAVE_GAME_ACCOUNT = false
        AppFlags.terminateCode = 0
        // isQuitting is set before cancelReconnect and stopConnection, so any loss callback raised
        // by the disconnect returns early.
        this.isQuitting = true

        cancelReconnect()
        stopConnection(false)
        sessionCallback?.refreshQualityDelayTimes(false)

        if (repairRequest != null) {
            // Pending server requests are cancelled by their toString() tag, then the references
            // are dropped.
            SiteApi.getInstance().cancelRequestByTag(repairRequest.toString())
            repairRequest = null
        }
        if (flowRequest != null) {
            SiteApi.getInstance().cancelRequestByTag(flowRequest.toString())
            flowRequest = null
        }

        gameViewInterface.closeSettingMenu()

        // Drops every queued toast on both handlers and unregisters the queue from the event bus.
        val instance = ToastQueue
        ToastQueue.handler?.removeCallbacksAndMessages(null)
        ToastQueue.uiHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(instance)

        AnalogSendKeyHelper.getInstance().release()
        VKeyboardHelper.getInstance().destroy()

        AppFlags.sessionStatus = 0
        BroadcastHelper.sendCloseGameSdkBroadcast(streamApp, activity)

        GSDialog.closeDialogs()
        // Dialogs are dismissed only when they are showing.
        val loadingDlg = this.loadingDialog
        if (loadingDlg != null && loadingDlg.isShowing) {
            loadingDialog!!.dismiss()
        }

        val promptDialog = this.promptDialog
        if (promptDialog != null && promptDialog.isShowing) {
            this.promptDialog!!.dismiss()
        }
    }

    fun scheduleReconnect() {
        // Example: with 7000 ms elapsed the delay is -2000, clamped to 0 so it posts at once; with
        // 1500 ms elapsed it waits 3500 ms.
        val elapsed = System.currentTimeMillis() - lastRepairTime
        var delay = repairDelayMs - elapsed
        if (delay < 0L) {
            delay = 0L
        }
        // Removing before posting keeps at most one reconnect pending.
        HandlerHelper.getInstance().removeCallbacks(reconnectRunnable)
        HandlerHelper.getInstance().postDelayed(reconnectRunnable, delay)
        QueueFlowLog.event("STREAM_RECONNECT_SCHEDULED", "delayMs=$delay")
    }

    /**
     * Shares the presenter's monitor with the countdown block in onConnectionLost. If the final
     * dialog is up, it only disconnects. If a connection is active, it disconnects, may reconnect
     * and resets input. If already idle, it either reconnects or disconnects.
     */
    @Synchronized
    fun stopConnection(shouldReconnect: Boolean) {
        cancelDelayedTask()
        // A false request is recorded at once and cancels any pending reconnect; a true one is
        // recorded later, and only when the final dialog is not showing.
        if (!shouldReconnect) {
            this.shouldReconnect = shouldReconnect
            HandlerHelper.getInstance().removeCallbacks(reconnectRunnable)
        }

        // The final dialog is showing: flags are cleared and the disconnect is passed through, but
        // no reconnect is scheduled.
        if (isDisconnecting) {
            GSLog.info("conn conn stopConnection里，因显示着dialog return to 底层stop")
            isConnected = false
            isConnecting = false
            isConnectPending = false
            connector?.let {
                val connection = connector!!.conn
                if (connection != null) {
                    connection.stop(shouldReconnect)
                }
            }
        } else {

            this.shouldReconnect = shouldReconnect
            if (isConnecting || isConnected) {
                isConnected = false
                isConnecting = false
                isConnectPending = false
                GSLog.info("conn conn stopConnection里，连接中先底层stop connecting = $isConnecting, connected = $isConnected, isNeedReconnect = $shouldReconnect")
                connector?.let {

                    val connection = connector!!.conn
                    if (connection != null) {
                        connection.stop(shouldReconnect)
                    }
                }
                // stream connectivity loss start
                if (this.shouldReconnect) {
                    GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连0 ")
                    scheduleReconnect()
                }
                // stream connectivity loss end

                streamController?.let {

                    // The num-lock and caps-lock sync flags are always cleared, whatever the
                    // reconnect choice.
                    it.setIsSyncNumLockOn(false)
                    it.setIsSyncCapsLockOn(false)
                    if (!shouldReconnect) {
                        // On a final stop, mouse capture is also disabled and destroyed, the
                        // controllers are reset, and a GameViewSubTask of kind 1 is posted.
                        it.disableCapture()
                        it.destroy()
                        // Clears the moved flag of every tracked device so gesture state does
                        // not carry over to the next session.
                        it.resetController()

                        if (streamStateHelper != null) {
                            HandlerHelper.getInstance().post(GameViewSubTask(streamStateHelper!!, 1))
                        }
                    } else {
                        it.resetController()
                    }
                }
            } else {
                // Nothing is connected: a reconnect request only schedules the next attempt,
                // otherwise the connection is still told to disconnect without reconnecting.
                if (shouldReconnect) {
                    GSLog.info("conn conn stopConnection里去重连")
                    scheduleReconnect()
                } else {
                    connector?.let {
                        val connection = connector!!.conn
                        if (connection != null) {
                            connection.stop(false)
                        }
                    }
                }
            }
        }
    }

    fun setOnGameViewListener(listener: OnGameViewListener) {
        gameViewListener = listener
    }

    // The connection's callbacks (ConnectionHelper's NvConnection reports to its listener).
    override fun connectionStarted() = onConnected()

    override fun connectionTerminated(errorCode: Int) = onConnectionLost(errorCode)

    override fun stageFailed(stage: String?, errorCode: Int) {
        gameViewInterface.hideLoadingView()
        onConnectionLost(errorCode)
    }

    override fun onStage(stageName: String?, currentStage: Int, timeInterval: Int) {
        DlLiveChat.getInstance()!!.updateConnectState(stageName ?: "", currentStage)
    }

    override fun requestIdr() {
        connector?.conn?.requestIdr()
    }

    override fun notifyNetworkDelay(networkDelay: Int) {
        gameViewInterface.setNetDelay(networkDelay / 2)
    }

    override fun notifyPacketLossRate(packetLossRate: Float) {
        AccelerateTools.getInstance().notifyLossRate(packetLossRate)
        activity.runOnUiThread {
            gameViewInterface.refreshPacketLossRate("${Math.min(packetLossRate, 100f)}%", packetLossRate.toInt())
        }
    }

    override fun notifyRealFps(realFps: Int) {
        activity.runOnUiThread {
            val hwLatency = deviceHelper!!.hwLatency
            gameViewInterface.refreshHwLatency("${hwLatency}ms", hwLatency)
            gameViewInterface.refreshFps(realFps.toString(), realFps)
        }
    }

    override fun notifyMessage(type: Int, value: Int) {
        gameViewInterface.notifyMessage(type, value)
    }

    override fun notifyMouseCursor(bitmapData: ByteArray?, length: Int, mouseMode: Int, offsetX: Int, offsetY: Int) {
        inputHelper?.notifyMouseCursor(bitmapData, length, mouseMode, offsetX, offsetY)
    }

    override fun displayMessage(message: String?) {
    }

    override fun reconnect() {
        DlLiveChat.getInstance()!!.reconnect(streamApp)
    }

    override fun setClientId(clientId: Int) {
        DlLiveChat.getInstance()!!.setClientId(clientId)
        DlLiveChat.getInstance()!!.updateClientId(clientId)
    }

    override fun multiPTask(message: String?) {
        DlLiveChat.getInstance()!!.multiPTaskRes(message)
    }

    // The room and relay role, answered as GameViewP (its twin) answers it: DlLiveChat hands the
    // room messages to the presenter, which sends them on the stream connection.
    override fun applayControl() {
        connector?.conn?.applayControl()
    }

    override fun destroyRoom(roomNo: String, roomPwd: String) {
        connector?.conn?.destroyRoom(roomNo, roomPwd)
    }

    override fun updateRoom() {
        connector?.conn?.updateRoom()
    }

    override fun startRelay() {
        connector?.conn?.startRelay()
    }

    override fun stopRelay() {
        connector?.conn?.stopRelay()
    }

    override fun processControl(processClientId: Int, controlStatus: Int, userName: String) {
        connector?.conn?.processControl(processClientId, controlStatus, userName)
    }

    override fun retractControl(clientIds: List<RtspRoomRes.ClientId>?) {
        connector?.conn?.retractControl(clientIds)
    }

    override fun forgoControl() {
        connector?.conn?.forgoControl()
    }

    override fun updateUserIdentify(userIdentify: Int, controlType: Int) {
        gameViewInterface.updateUserAndControl(userIdentify, controlType)
    }

    companion object {
        @JvmStatic
        fun getShareData(gamePresenter: GamePresenter): ShareData {
            val shareData = gamePresenter.shareData
            if (shareData != null) {
                return shareData
            }

            val cachedShareData = ConfigFromApp.SHARE_DATA
            if (cachedShareData == null) {
                val newShareData = ShareData()
                gamePresenter.shareData = newShareData

                val context = gamePresenter.activity
                newShareData.setShareTitle(context.getString(R.string.dl_default_share_title))
                gamePresenter.shareData!!.setShareDesc(context.getString(R.string.dl_default_share_desc))
                gamePresenter.shareData!!.setShareIcon("")
                gamePresenter.shareData!!.setJumpUrl("https://www.streamhost.example")
            } else {
                gamePresenter.shareData = cachedShareData
            }

            return gamePresenter.shareData!!
        }
    }
}
