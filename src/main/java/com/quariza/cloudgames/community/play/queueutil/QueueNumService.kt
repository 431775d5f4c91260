/*
 * Runs a foreground service that keeps the user's cloud-game queue alive and turns queue events
 * into UI state and, finally, a game launch. onStartCommand reads start or playing game data and
 * optional virtual-queue data from the intent. For a normal queue it subscribes with the queue
 * token, starts a socket reconnect timer and a 60-second subscription renewal timer. For a virtual
 * queue it polls the server every eight seconds instead. Messages broadcast on the queue action
 * are dispatched by QueueBroadcastReceiver: rank updates pass through showQueueDialog1, which caps
 * ranks while the queue is collapsed and stores a snapshot, and ready-to-play tears down the queue
 * UI, confirms and starts the stream. Most state lives in the companion object so the float ball
 * and activities can reach it, and onDestroy resets it.
 */
package com.quariza.cloudgames.community.play.queueutil

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.applovin.sdk.AppLovinSdkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.lornelia.pelritec.core.websocket.CompatUtils
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.StartGameData
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.bean.WssBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.ext.isAppInBackground
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1
import com.quariza.cloudgames.community.floatview.window.FloatBallManager
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.websocket.WebSocketHelper

import app.support.ComponentHolder
import app.util.ToastHelper

import java.util.Timer
import java.util.TimerTask

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Function: Queue callback Service
 *
 */
class QueueNumService : Service() {
    /**
     * Built in onCreate together with receiver and kept so the same receiver can be unregistered
     * in onDestroy.
     */
    private var intentFilter: IntentFilter? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Built by notification() in onCreate and passed to startForeground in onStartCommand, so
     * onCreate must run first or startForeground gets null.
     */
    var notification: Notification? = null
    /**
     * The only action the receiver is registered for; onReceive also compares against it before
     * reading the message.
     */
    private val intentAction = "com.quariza.cloudgames.community.queue"
    /**
     * Main-looper handler, so mQueueRun and every virtual-queue poll it triggers run on the UI
     * thread.
     */
    var mH: Handler = Handler(Looper.getMainLooper())
    var r = 1
    /**
     * Virtual-queue poll loop: it ticks once a second and asks the server every eighth tick. First
     * posted with a 3000 ms delay, with sum at 0 it fires at 3 s, reaches sum 8 at 10 s, and then
     * queries every 8 s. It reposts itself even when the query throws, and stops only when
     * mQueueRun is removed from mH (queue ready or service destroyed).
     */
    var mQueueRun: Runnable = object : Runnable {
        override fun run() {
            try {
                sum++
                if (sum >= 8) {
                    sum = 0
                    // loadVirtualQueueInfo ignores a call while an earlier request is still in
                    // flight, so a slow reply never stacks requests.
                    loadVirtualQueueInfo()
                }
            } catch (e: Exception) {
            }
            // Reposting sits outside the try so an exception in one tick never ends the loop.
            mH.postDelayed(this, 1000)
        }
    }
    /**
     * Tick counter for mQueueRun, reset to 0 each time a query is sent.
     */
    var sum = 0
    /**
     * Set true before the virtual-queue request and false when it completes, whether it succeeded
     * or failed.
     */
    var virtualQueueLoading = false
    val CHANNEL_ID = "queue_channel_id"
    val CHANNEL_NAME = "queue_service_name"

    /**
     * Builds the persistent notification that startForeground needs. On Android O and later a
     * notification must name a registered channel, so the channel is created with the system
     * NotificationManager before the builder uses CHANNEL_ID. Older releases have no channels and
     * use the plain builder.
     */
    private fun notification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = CompatUtils.createChannel(CHANNEL_NAME, CHANNEL_ID)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists with the same id is a no-op, so repeated
            // service creation is harmless here.
            manager.createNotificationChannel(channel)
            notification = Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.mipmap.app_logo
                    )
                )
                .setContentText(getString(R.string.queue_notification_text))
                .build()
        } else {
            // Pre-O branch: same icons and text, with no channel.
            notification = Notification.Builder(this)
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.mipmap.app_logo
                    )
                )
                .setContentText(getString(R.string.queue_notification_text))
                .build()
        }
    }

    /**
     * Marks the service as the live instance, asks for a socket if none is open, builds the
     * notification and registers for queue broadcasts. isUpdateQueue is reset here, so a queue
     * upgrade can run again for each new service instance. MyApp.isOpen is set to true.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate() {
        // Read by showQueueDialogFromFloatBall from other components; cleared in onDestroy only if
        // it still points at this instance.
        activeService = this
        queueLog("SERVICE_CREATE", "socketOpen=${WebSocketHelper.instance.isOpen}")
        LogUtil.d("onCreate")
        if (!WebSocketHelper.instance.isOpen) {
            queueLog("WS_CONNECT_REQUEST", "reason=service_create")
            LogUtil.d("onCreate111")
            WebSocketHelper.initWebSocket()
        }
        notification()
        isUpdateQueue = false
        MyApp.isOpen = true
        receiver = QueueBroadcastReceiver()
        intentFilter = IntentFilter(intentAction)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later registration goes through CompatUtils; on older releases the plain
            // registerReceiver call is used.
            CompatUtils.registerQueueReceiver(this, receiver, intentFilter!!)
        } else {
            registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Entry point for every start request. The flow is: enter the foreground, read the extras,
     * handle a click that reopens the dialog, then either start a virtual queue and return, or set
     * up a normal queue by subscribing with the token and starting the timers. Every path returns
     * START_NOT_STICKY, so the system never recreates the service with a null intent after killing
     * it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        queueLog("SERVICE_START", "startId=$startId hasIntent=${intent != null}")
        LogUtil.d("onStartCommand")
        // startForeground must come first because the service was started as a foreground service.
        // If it throws (for example when the system forbids starting a foreground service), the
        // service stops itself instead of running in the background.
        try {
            startForeground(1, notification)
        } catch (e: Exception) {
            LogUtil.d("startForeground failed: ${e.message}")
            queueError("FOREGROUND_START_FAILED", e)
            stopSelf()
            return START_NOT_STICKY
        }
        val fromPlayClick = intent?.getBooleanExtra("fromPlayClick", false) ?: false
        // A play click counts as a click even when the isClick extra is absent.
        isClick = (intent?.getBooleanExtra("isClick", false) ?: false) || fromPlayClick

        val extraStartGameData = intent?.extras?.getString("startGameData")
        val extraPlayingGameData = intent?.extras?.getString("playingGameData")
        // When both extras arrive, this block runs first and the playing block below overrides it,
        // leaving isFirstQueue false. The token is then read from playingGameData.
        if (extraStartGameData != null) {
            SPUtils.put("startGameDataV4", extraStartGameData)
            isFirstQueue = true
            // Gson returns null for the string "null", so startGameData can still end up null
            // here.
            startGameData = Gson().fromJson(extraStartGameData, StartGameData::class.java)
            queueLog(
                "QUEUE_DATA_READY",
                "source=start_game tokenPresent=${!startGameData?.queue_token.isNullOrEmpty()}",
            )
        }

        if (extraPlayingGameData != null) {
            isFirstQueue = false
            playingGameData = Gson().fromJson(extraPlayingGameData, PlayingGameData::class.java)
            queueLog(
                "QUEUE_DATA_READY",
                "source=playing_game tokenPresent=${!playingGameData?.queueing?.queue_token.isNullOrEmpty()}",
            )
            // An absent token is stored as an empty string.
            SPUtils.put("queue_token", playingGameData?.queueing?.queue_token ?: "")
        }

        if (fromPlayClick) {
            // A play click drops any collapsed rank, so the dialog is not held back by a rank the
            // user collapsed earlier.
            prepareQueueDialogForPlayClick()
        }

        // Click handling: keep a dialog that is still usable, or else rebuild it from the freshest
        // snapshot that has queue info. If nothing can be restored, a float-ball click ends here,
        // while a play click falls through to a full queue start.
        if (isClick) {
            val dialogUsable = isQueueDialogUsable()
            val source = if (fromPlayClick) "play_existing_queue" else "float_ball"
            queueLog("QUEUE_DIALOG_OPEN_REQUEST", "source=$source usable=$dialogUsable")
            if (dialogUsable) {
                queueLog("SERVICE_START_RETURN", "reason=dialog_usable ${readyState()}")
                return START_NOT_STICKY
            }
            if (!dialogUsable) {
                // Drops a dialog that is detached or tied to a dead or hidden activity, so a new
                // one is not stacked on it.
                clearStaleQueueDialog("${source}_open")
                val memorySnapshot =
                    latestQueueSnapshot?.takeIf { it.virtual_queue_info != null }
                val persistedSnapshot = ToolJ.getObject(
                    this,
                    "queue_bean",
                    VirtualQueue::class.java,
                )?.takeIf { it.virtual_queue_info != null }
                val serviceSnapshot =
                    mVirtualQueue?.takeIf { it.virtual_queue_info != null }
                // Order of preference: in-memory snapshot, then the persisted queue_bean, then
                // mVirtualQueue. Only snapshots whose virtual_queue_info is non-null count.
                val snapshot = memorySnapshot ?: persistedSnapshot ?: serviceSnapshot
                queueLog(
                    "QUEUE_DIALOG_SNAPSHOT",
                    "source=$source memory=${memorySnapshot != null} " +
                        "persisted=${persistedSnapshot != null} service=${serviceSnapshot != null}",
                )
                if (snapshot != null) {
                    queueLog("SERVICE_START_RETURN", "reason=restore_snapshot ${readyState()}")
                    // The isClick default of forceOpenForUserClick is still true here, so the
                    // collapsed rank is reset and isClick cleared.
                    showQueueDialog1(
                        snapshot.virtual_queue_info?.rank ?: queuenum,
                        snapshot,
                    )
                    return START_NOT_STICKY
                }
                queueLog("QUEUE_DIALOG_OPEN_DEFERRED", "source=$source reason=no_queue_snapshot")
            }
            if (!fromPlayClick) {
                queueLog("SERVICE_START_RETURN", "reason=float_click_no_snapshot ${readyState()}")
                return START_NOT_STICKY
            }
        }

        // A virtual queue is taken only when the extra is present and virtual_queuing is true. It
        // starts polling, shows the rank (default 1) and skips the socket subscription and timers
        // entirely.
        mVirtualQueue = intent?.getSerializableExtra("virtualQueue") as VirtualQueue?
        if (mVirtualQueue != null && mVirtualQueue!!.virtual_queuing == true) {
            isQueue = true
            ConnectGame.mIsVirtualQueue = true
            Contact.isShowFloatPermissionDlg = true
            isPlayClick = false
            queueLog("VIRTUAL_QUEUE_START", "rank=${mVirtualQueue!!.virtual_queue_info?.rank ?: 1}")
            mH.postDelayed(mQueueRun, 3000)
            showQueueDialog1(
                mVirtualQueue!!.virtual_queue_info?.rank ?: 1,
                mVirtualQueue,
            )
            return START_NOT_STICKY// Tell system not to restart action if it exits
        }
        ConnectGame.mIsVirtualQueue = false // Non-virtual queue mode need clear virtual queue flag
        // From here on mVirtualQueue is a non-null empty object; the queueing message fills its
        // fields before passing it to showQueueDialog1.
        mVirtualQueue = VirtualQueue() // Init virtual queue data (use empty object to avoid later null checks)
        if (timer == null) {
            // timer is a companion field shared by all instances; onDestroy cancels it and sets it
            // to null, so a new Timer is made on the next start.
            timer = Timer()
        }

        // Hides the float ball when this start follows a play click, or when there is no queue
        // data at all.
        if (isPlayClick || (startGameData == null && playingGameData == null)) {
            FloatHelper.setFloatBallVisible(false, true)
            isPlayClick = false
        }
        // Token choice used throughout: a first queue reads startGameData, and an existing queue
        // reads playingGameData.queueing. A null token means no subscription is sent.
        val queueToken = if (isFirstQueue) {
            startGameData?.queue_token
        } else {
            playingGameData?.queueing?.queue_token
        }
        queueLog("SUBSCRIBE_REQUEST", "reason=service_start tokenPresent=${!queueToken.isNullOrEmpty()}")
        queueToken?.let { WebSocketHelper.sendSubscription(it) } // Subscription to queueing

        isShowTimer = false

        // isQueue is set true just below, so the reconnect task is scheduled only by the first
        // start of a queue. Later starts add no duplicate 10-second tasks to the shared timer.
        if (!isQueue && !ConnectGame.mIsVirtualQueue) {
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Reconnect the queue socket when it is closed
                    if (!WebSocketHelper.instance.isOpen) {
                        WebSocketHelper.initWebSocket()
                    }
                }
            }, 0, 10000) // Only scheduled while not already queueing
        }

        // Must follow the timer check above; setting it earlier would prevent the reconnect task
        // from ever being scheduled.
        isQueue = true
        queueLog("QUEUE_ACTIVE", "firstQueue=$isFirstQueue")
        // Replaces any earlier renewal timer, so repeated starts keep a single 60-second renewal.
        startSubscriptionTimer()
        return START_NOT_STICKY
    }

    /**
     * Tears down everything the service owns: the static service reference, both timers, the queue
     * dialog, the float ball, the foreground state, the receiver and the poll loop. It also clears
     * the game_data preferences, so a later launch finds no stored game info from this queue.
     */
    override fun onDestroy() {
        // Identity check: if a newer instance has already registered itself, it is not cleared
        // here.
        if (activeService === this) {
            activeService = null
        }

        queueLog(
            "SERVICE_DESTROY",
            "isQueue=$isQueue virtualQueue=${ConnectGame.mIsVirtualQueue} " +
                "dialogShowing=${showQueueDialog?.isShowing == true}",
        )
        LogUtil.d("onDestroyService")
        isQueue = false
        stopSubscriptionTimer() // Stop subscription timer when service is destroyed
        if (showQueueDialog != null) {
            // dismis is the dialog's own method and takes a reason string; the static
            // showQueueDialog reference is not set to null here.
            showQueueDialog!!.dismis("onDestroy11111")
        }
        FloatHelper.setFloatBallVisible(false, true)
        stopForeground(true)
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
        // receiver was registered in onCreate, so this pairs with that registration.
        unregisterReceiver(receiver)

        isQueue = false
        isExiting = false
        val sharedPreferences = MyApp.inst
            .getSharedPreferences("game_data", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()

        if (mH != null) {
            mH.removeCallbacks(mQueueRun)
        }
        // The service is already being destroyed; this call comes before the super call.
        stopSelf()
        super.onDestroy()
    }

    /**
     * Called by the system when a time-limited foreground service runs out of its allowed time.
     * Stopping here lets onDestroy run the normal cleanup.
     */
    override fun onTimeout(startId: Int) {
        queueLog("SERVICE_TIMEOUT", "startId=$startId")
        LogUtil.d("onTimeout: dataSync FGS timeout, stopping service")
        stopSelf()
    }

    /**
     * Context.stopService called on this service object. It re-arms the one-time float permission
     * prompt before delegating.
     */
    override fun stopService(name: Intent?): Boolean {
        queueLog("SERVICE_STOP_REQUEST")
        LogUtil.d("stopService")
        Contact.isShowFloatPermissionDlg = true
        return super.stopService(name)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Shared queue state. The float ball, dialogs and activities read and write these fields
     * without holding a service instance, and the values outlive any single service.
     */
    companion object {
        private var isDismiss = false
        var serverCode: String? = null
        /**
         * Not read anywhere in this class.
         */
        var index = 30

        /**
         * Renewal timer owned by startSubscriptionTimer and stopSubscriptionTimer; at most one
         * exists at a time.
         */
        private var subscriptionTimer: java.util.Timer? = null
        private var timer: Timer? = null

        @JvmField
        @SuppressLint("StaticFieldLeak")
        var showQueueDialog: BaseQueueDialog1? = null // Incoming queue Dialog
        /**
         * Queue data passed to the dialog; after a normal start it is an empty VirtualQueue that
         * queueing messages fill in.
         */
        var mVirtualQueue: VirtualQueue? = null // Incoming queue Dialog data

        @SuppressLint("StaticFieldLeak")
        var queueHintDialog: QueueHintDialog? = null // Cut the line /& Play/ the network is slow /& Delay Dialog

        @SuppressLint("StaticFieldLeak")
        var cutDialog: QueueHintDialog? = null
        /**
         * Last rank shown. A queueing message seeds it only while it is still 0, and
         * showQueueDialog1 updates it on the main thread unless the push is suppressed.
         */
        var queuenum = 0
        var isClick = false // Whether the queue dialog was opened by a click
        var isPlayClick = false // Whether is play?
        var dialogTimer: Timer? = null
        var isConnectGame = false

        /**
         * Guards the queue-upgrade action so it starts at most once per service creation.
         */
        var isUpdateQueue = false // Whether a queue upgrade is in progress
        var isVisible = false
        var isExiting = false
        @JvmField
        internal var startGameData: StartGameData? = null // Incoming queue data
        @JvmField
        internal var playingGameData: PlayingGameData? = null // serialize data
        var isQueue = false // Whether is arrangement
        @JvmField
        internal var isFirstQueue = false // Whether this is a newly started queue
        private var isShowTimer = false
        /**
         * Launch deferred while MainActivity is brought to the front. Both consumePendingReadyPlay
         * and the 1500 ms fallback take it and null it, so it runs at most once.
         */
        private var pendingReadyPlayAction: (() -> Unit)? = null
        /**
         * Rank at which the user collapsed the dialog, or null when not collapsed. While it is
         * set, displayed ranks are capped to it and pushed ranks that do not go below it are
         * suppressed.
         */
        private var collapsedQueueRank: Int? = null
        /**
         * Last VirtualQueue accepted by showQueueDialog1; it is the same object, not a copy.
         */
        private var latestQueueSnapshot: VirtualQueue? = null
        /**
         * Volatile because it is written by the service lifecycle and read by callers such as
         * showQueueDialogFromFloatBall.
         */
        @Volatile
        private var activeService: QueueNumService? = null

        /**
         * Dismisses every queue dialog and drops the references so no activity stays held through
         * these static fields. Off the main thread it reposts itself to the main looper and
         * returns, because dialogs must be dismissed on the UI thread. Dismiss listeners are
         * removed first so their callbacks do not run during teardown, and each dismiss is wrapped
         * because dismissing a dialog whose window is already gone can throw.
         */
        @JvmStatic
        fun releaseBackgroundUi() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { releaseBackgroundUi() }
                return
            }
            showQueueDialog?.setOnDismissListener(null)
            runCatching { showQueueDialog?.dismiss() }
            showQueueDialog = null
            queueHintDialog?.setOnDismissListener(null)
            runCatching { queueHintDialog?.dismiss() }
            queueHintDialog = null
            cutDialog?.setOnDismissListener(null)
            runCatching { cutDialog?.dismiss() }
            cutDialog = null
            isExiting = false
            // MyApp.isOpen follows whether a queue is still active.
            MyApp.isOpen = isQueue
            queueLog("QUEUE_BACKGROUND_UI_RELEASED")
        }

        /**
         * Lets the float ball reopen the queue dialog directly. It needs both a live service and a
         * snapshot that has queue info (the latest snapshot first, then mVirtualQueue), and
         * returns false otherwise. On true the dialog work is only posted to the main thread, so
         * the caller gets the answer before the dialog is rebuilt.
         */
        @JvmStatic
        fun showQueueDialogFromFloatBall(): Boolean {
            val service = activeService
            val snapshot = latestQueueSnapshot?.takeIf { it.virtual_queue_info != null }
                ?: mVirtualQueue?.takeIf { it.virtual_queue_info != null }
            if (service == null || snapshot == null) {
                queueLog(
                    "FLOAT_BALL_SHOW_FAILED",
                    "service=${service != null} queue=${snapshot != null}",
                )
                return false
            }
            Handler(Looper.getMainLooper()).post {
                service.resetCollapsedQueue("float_ball_click")
                service.clearStaleQueueDialog("float_ball_click")
                // forceOpenForUserClick true bypasses push suppression and resets any collapsed
                // rank, even though the reset above already did it.
                service.showQueueDialog1(
                    snapshot.virtual_queue_info?.rank ?: queuenum,
                    snapshot,
                    forceOpenForUserClick = true,
                )
            }
            queueLog("FLOAT_BALL_SHOW_DIRECT", "rank=${snapshot.virtual_queue_info?.rank ?: queuenum}")
            return true
        }

        fun queueLog(step: String, detail: String = "") {
            QueueFlowLog.event(step, detail)
        }

        fun queueError(step: String, error: Throwable) {
            QueueFlowLog.error(step, error)
        }

        /**
         * Runs the deferred ready-to-play launch once MainActivity is back, 150 ms after this
         * call. Taking and nulling the action first means a second call, or the 1500 ms fallback
         * in the receiver, finds nothing to run.
         */
        @JvmStatic
        fun consumePendingReadyPlay() {
            queueLog("READY_RESUME_CHECK", "pending=${pendingReadyPlayAction != null}")
            val action = pendingReadyPlayAction ?: return
            pendingReadyPlayAction = null
            Handler(Looper.getMainLooper()).postDelayed({
                queueLog("PLAY_STREAM_RESUME", "source=main_activity")
                action()
            }, 150L)
        }

        /**
         * Static counterpart of resetCollapsedQueue for callers without a service instance; it
         * logs only when a collapse was really cleared.
         */
        fun prepareQueueDialogForPlayClick() {
            if (collapsedQueueRank != null) {
                queueLog("QUEUE_COLLAPSE_RESET", "reason=play_click")
            }
            collapsedQueueRank = null
        }
    }

    /**
     * Starts the stream with the data that matches isFirstQueue: startGameData for a new queue,
     * playingGameData.queueing for an existing one. serverCode must already hold the ready-to-play
     * value, because it is passed straight through. If the matching data is missing, the launch
     * does not happen; the cached ComponentHolder, created with 15 on first use, gets
     * sendDismissMessage and a start-failure toast is shown.
     */
    private fun playReadyStream() {
        queueLog("READY_LAUNCH_ENTER", readyState())
        // Because && binds tighter than ||, this reads as (first queue with start data) or
        // (existing queue with queueing data).
        if (isFirstQueue && startGameData != null ||
            !isFirstQueue && playingGameData?.queueing != null
        ) {
            queueLog(
                "PLAY_STREAM_REQUEST",
                if (isFirstQueue) {
                    "source=first_queue gameId=${startGameData?.game_id}"
                } else {
                    "source=existing_queue gameId=${playingGameData?.queueing?.game_id}"
                },
            )
            if (isFirstQueue) {
                startGameData?.let { data ->
                    ConnectGame.playStreamGame(
                        serverCode, ConnectGame.idc_id, ConnectGame.sspc_id, data.id,
                        data.user_id, data.game_token,
                        SPUtilsUser.getUserName(), data.product_code,
                        data.game_id, 0, 0, ConnectGame.is_trial,
                    )
                }
            } else {
                playingGameData?.queueing?.let { queueing ->
                    ConnectGame.playStreamGame(
                        serverCode, ConnectGame.idc_id, ConnectGame.sspc_id,
                        queueing.id, queueing.user_id,
                        queueing.game_token, SPUtilsUser.getUserName(),
                        queueing.product_code, queueing.game_id, 0, 0,
                        ConnectGame.is_trial,
                    )
                }
            }
            return
        }

        queueLog(
            "PLAY_STREAM_FAILED",
            "reason=missing_queue_data firstQueue=$isFirstQueue",
        )
        if (ComponentHolder.cachedInstance == null) {
            ComponentHolder(15).also {
                ComponentHolder.cachedInstance = it
            }
        }
        val instance = ComponentHolder.cachedInstance
        instance!!.sendDismissMessage()
        ToastHelper.showToast(getString(R.string.service_start_fail))
    }

    /** Whether the current queue dialog is showing, attached and belongs to the top activity. */
    fun isQueueDialogUsable(): Boolean {
        val dialog = showQueueDialog ?: return false
        val dialogActivity = findActivity(dialog.context)
        val topActivity = ActivityUtils.getTopActivity()
        val attached = dialog.window?.decorView?.isAttachedToWindow == true
        val activityAlive = dialogActivity != null && !dialogActivity.isFinishing && !dialogActivity.isDestroyed
        val sameActivity = topActivity == null || dialogActivity === topActivity
        val usable = dialog.isShowing && attached && activityAlive && sameActivity
        queueLog(
            "QUEUE_DIALOG_STATE",
            "showing=${dialog.isShowing} attached=$attached activityAvailable=$activityAlive " +
                "belongsToTop=$sameActivity usable=$usable",
        )
        return usable
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity. Since Activity is itself a
     * ContextWrapper, the check sits inside the loop. Application contexts and plain contexts
     * return null, which makes isQueueDialogUsable report false.
     */
    private fun findActivity(context: Context): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Dismisses the current dialog without running its dismiss listener and clears the static
     * reference. A dismiss that throws is logged and the reference is still cleared.
     */
    fun clearStaleQueueDialog(reason: String) {
        val dialog = showQueueDialog ?: return
        queueLog("QUEUE_DIALOG_STALE", "reason=$reason")
        dialog.setOnDismissListener(null)
        runCatching { dialog.dismiss() }.onFailure { error ->
            queueError("QUEUE_DIALOG_STALE_DISMISS_FAILED", error)
        }
        showQueueDialog = null
    }

    /**
     * Builds the diagnostic line attached to many log events: queue data presence, rank,
     * background and overlay state, and the activity from ActivityUtils.getTopActivity(), or
     * ActivityMgr.INST.lastActivity when that is null.
     */
    private fun readyState(): String {
        val activity = ActivityUtils.getTopActivity() ?: ActivityMgr.INST.lastActivity
        return "firstQueue=$isFirstQueue startData=${startGameData != null} " +
            "playingData=${playingGameData?.queueing != null} isQueue=$isQueue " +
            "rank=$queuenum background=${this.isAppInBackground()} " +
            "overlayAllowed=${Settings.canDrawOverlays(this)} " +
            "floatShowing=${FloatBallManager.isShowing} " +
            "dialogShowing=${showQueueDialog?.isShowing} " +
            "activity=${activity?.javaClass?.simpleName} finishing=${activity?.isFinishing} " +
            "destroyed=${activity?.isDestroyed} pending=${pendingReadyPlayAction != null}"
    }

    /**
     * Records the rank at which the dialog was collapsed, with a floor of 1; for example rank 0 is
     * stored as 1.
     */
    fun rememberCollapsedQueue(rank: Int) {
        val safeRank = rank.coerceAtLeast(1)
        collapsedQueueRank = safeRank
        queueLog("QUEUE_DIALOG_COLLAPSED", "rank=$safeRank")
    }

    private fun resetCollapsedQueue(reason: String) {
        if (collapsedQueueRank != null) {
            queueLog("QUEUE_COLLAPSE_RESET", "reason=$reason")
        }
        collapsedQueueRank = null
    }

    /** Push updates can only continue forward after the user deliberately collapses the queue. */
    fun shouldSuppressQueuePush(rank: Int): Boolean {
        val collapsedRank = collapsedQueueRank ?: return false
        if (rank >= collapsedRank) {
            queueLog(
                "QUEUE_DIALOG_SUPPRESSED",
                "reason=rank_not_decreased rank=$rank collapsedRank=$collapsedRank",
            )
            return true
        }
        queueLog(
            "QUEUE_RANK_DECREASED",
            "rank=$rank collapsedRank=$collapsedRank action=show_dialog",
        )
        collapsedQueueRank = null
        return false
    }

    /**
     * Renews the queue subscription every 60 s on the Timer's background thread, with the first
     * renewal one interval after the start. The token is read again on each tick, so a later
     * change to startGameData or playingGameData is picked up without a restart. A null token
     * sends nothing.
     */
    private fun startSubscriptionTimer() {
        stopSubscriptionTimer()
        subscriptionTimer = Timer()
        // Same 60-second value that the log line below reports as intervalSeconds.
        val interval = 60_000L
        val queueToken = if (isFirstQueue) {
            startGameData?.queue_token
        } else {
            playingGameData?.queueing?.queue_token
        }
        queueLog(
            "SUBSCRIPTION_TIMER_START",
            "intervalSeconds=60 tokenPresent=${!queueToken.isNullOrEmpty()}",
        )
        subscriptionTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Renew the queue subscription periodically
                val token = if (isFirstQueue) {
                    startGameData?.queue_token
                } else {
                    playingGameData?.queueing?.queue_token
                }
                token?.let { WebSocketHelper.sendSubscription(it) }
            }
        }, interval, interval)
    }

    /**
     * Safe to call repeatedly: a null timer only skips the log, and cancel plus null always leave
     * no renewal running.
     */
    private fun stopSubscriptionTimer() {
        if (subscriptionTimer != null) {
            queueLog("SUBSCRIPTION_TIMER_STOP")
        }
        subscriptionTimer?.cancel()
        subscriptionTimer = null
    }

    /**
     * Returns true and closes the queue dialog when a WebViewActivity is on top or a queue ad is
     * showing. The caller then skips the rank update. Returns false, doing nothing, otherwise.
     */
    fun suppressQueueDialogForWebView(rank: Int): Boolean {
        val topActivity = ActivityUtils.getTopActivity() ?: ActivityMgr.INST.lastActivity
        val queueAdShowing = WebViewActivity.isQueueAdShowing
        // Either condition is enough; the log reason names the ad when both hold.
        if (topActivity !is WebViewActivity && !queueAdShowing) return false
        queueLog(
            "QUEUE_DIALOG_SUPPRESSED",
            "reason=${if (queueAdShowing) "webview_ad" else "webview_top"} " +
                "rank=$rank top=${topActivity?.javaClass?.simpleName}",
        )
        showQueueDialog?.let { dialog ->
            dialog.setOnDismissListener(null)
            runCatching { dialog.dismiss() }.onFailure { error ->
                queueError("QUEUE_DIALOG_SUPPRESS_FAILED", error)
            }
            showQueueDialog = null
        }
        return true
    }


    /**
     * Check notification permissions
     */
    fun checkNotifyPermissionsEnabled() {
        // Runs only when MyApp.isNotifyPermission is true. If notifications are off, a prompt
        // offers the app's notification settings. If they are on, the float permission prompt is
        // shown once, guarded by Contact.isShowFloatPermissionDlg.
        if (MyApp.isNotifyPermission) {// Is startup notification permission
            val notificationManagerCompat = NotificationManagerCompat.from(
                    MyApp.inst.applicationContext,
            )
            // No notification permission
            if (!notificationManagerCompat.areNotificationsEnabled()) {
                // The labels are resolved through MultiLanguageUtils against the last activity, or
                // the application when there is none, so they follow the app's chosen language.
                QueueHintDialog(ActivityMgr.INST.lastActivity!!)
                        .setTitle(
                                MultiLanguageUtils.attachBaseContext(
                                        ActivityMgr.INST.lastActivity ?: MyApp.inst,
                                ).getString(R.string.notify_permission_title),
                        )
                        .setCancel(
                                MultiLanguageUtils.attachBaseContext(
                                        ActivityMgr.INST.lastActivity ?: MyApp.inst,
                                ).getString(R.string.notify_permission_cancel),
                        )
                        .setConfirm(
                                MultiLanguageUtils.attachBaseContext(
                                        ActivityMgr.INST.lastActivity ?: MyApp.inst,
                                ).getString(R.string.notify_permission_confirm),
                        )
                        .setOnQueueCallBack(object : QueueHintDialog.QueueCallBack {
                            override fun onConfirm() {
                                // Open the notification settings of this app
                                val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // NEW_TASK is needed because this is started from the service
                                // context, which has no activity task.
                                startActivity(settingsIntent)
                            }

                            // Cancel just leaves the dialog to close.
                            override fun onCancel() {
                            }
                        })
                        .show()
            } else {
                // Notifications are enabled, so the float permission dialog can be shown once
                if (Contact.isShowFloatPermissionDlg) {
                    FloatHelper.setFloatPermission1()
                    // Cleared after one prompt; onStartCommand for a virtual queue and stopService
                    // set it back to true.
                    Contact.isShowFloatPermissionDlg = false
                }
            }
        }
    }

    /**
     * One virtual-queue status request at a time. A null result counts as failure: the virtual
     * flag is cleared and a showing dialog is closed with the error text, while the poll loop
     * keeps running. Otherwise, if still queuing, the rank is shown as a push that respects the
     * collapsed rank; if not, polling stops and the game starts from the returned data.
     */
    fun loadVirtualQueueInfo() {
        if (virtualQueueLoading) {
            queueLog("VIRTUAL_QUEUE_QUERY_IGNORED", "reason=request_in_progress")
            return
        }
        queueLog("VIRTUAL_QUEUE_QUERY_START")
        virtualQueueLoading = true
        with(ConnectGame) { ConnectGame.mBaseApi.getVirtualQueueInfo().connectCompose(object : CommonSubscriber<Any>() {
                    override fun requestComplete(result: Any?, ex: ApiException?) {
                        super.requestComplete(result, ex)
                        // Reset before handling the result, so the next tick can query again even
                        // if the handling below throws.
                        virtualQueueLoading = false
                        if (result == null) {
                            queueLog(
                                "VIRTUAL_QUEUE_QUERY_FAILED",
                                "messageLength=${ex?.displayMessage?.length ?: 0}",
                            )
                            ConnectGame.mIsVirtualQueue = false
                            if (showQueueDialog != null && showQueueDialog!!.isShowing) {
                                showQueueDialog?.dismis(ex?.displayMessage ?: "")
                            }
                        } else {
                            val virtualQueue = com.blankj.utilcode.util.GsonUtils.fromJson(
                                com.blankj.utilcode.util.GsonUtils.toJson(result),
                                VirtualQueue::class.java,
                            )
                            if (virtualQueue.virtual_queuing) {
                                queueLog(
                                    "VIRTUAL_QUEUE_UPDATE",
                                    "rank=${virtualQueue.virtual_queue_info?.rank ?: 1}",
                                )
                                ConnectGame.mIsVirtualQueue = true
                                // Clearing isClick makes the showQueueDialog1 call use push rules
                                // rather than forcing the dialog open.
                                isClick = false
                                showQueueDialog1(
                                        virtualQueue.virtual_queue_info?.rank ?: 1,
                                        virtualQueue, true,
                                )
                            } else {
                                queueLog("VIRTUAL_QUEUE_READY", "gameId=${virtualQueue.game_id}")
                                // Must stop the loop before starting the game so no further poll
                                // can fire afterwards.
                                mH.removeCallbacks(mQueueRun)
                                ConnectGame.mIsVirtualQueue = false
                                ConnectGame.virtualQueueStartGame(virtualQueue)
                            }
                        }
                    }
                },) }
    }

    /**
     * Show queueing Dialog
     *
     * @param rank collater number
     * @param data Specific queue data
     */
    fun showQueueDialog1(
        rank: Int,
        data: VirtualQueue?,
        respectCollapsedRank: Boolean = false,
        forceOpenForUserClick: Boolean = isClick,
    ) {
        // A user click drops the collapsed rank and consumes isClick, so the next push follows the
        // normal rules.
        if (forceOpenForUserClick) {
            resetCollapsedQueue("user_click")
            isClick = false
        }
        val requestedRank = rank.coerceAtLeast(1)
        // min keeps the displayed rank from rising above the rank the user collapsed at.
        val rank = collapsedQueueRank?.let { min(requestedRank, it) } ?: requestedRank
        queueLog(
            "QUEUE_UI_UPDATE_REQUEST",
            "incomingRank=$requestedRank displayRank=$rank collapsedRank=$collapsedQueueRank " +
                "virtual=${data?.virtual_queuing == true} " +
                "hasQueueInfo=${data?.virtual_queue_info != null} " +
                "push=$respectCollapsedRank forceOpen=$forceOpenForUserClick",
        )
        if (rank < requestedRank) {
            queueLog("QUEUE_RANK_CAPPED", "incomingRank=$requestedRank displayRank=$rank")
        }
        if (data?.virtual_queue_info == null) {
            queueLog("QUEUE_UI_UPDATE_IGNORED", "reason=no_queue_info")
            return
        }
        // This changes the caller's object, so mVirtualQueue or the snapshot passed in now carries
        // the capped rank.
        data.virtual_queue_info?.rank = rank
        // Queue information snapshot used by float ball, playing tips and lifecycle recovery
        latestQueueSnapshot = data
        ToolJ.setObject(this, "queue_bean", data)
        // Queue dialog
        ToolJ.setObject(this, "queue_bean", data)
        GlobalScope.launch(Dispatchers.Main) {
            // Pushed updates stay hidden while the queue is collapsed or a web view is on top
            if (respectCollapsedRank && !forceOpenForUserClick && shouldSuppressQueuePush(requestedRank)) {
                return@launch
            }
            if (suppressQueueDialogForWebView(rank)) {
                return@launch
            }
            queuenum = rank
            // Updates the float ball or the open dialog, or shows a new queue dialog
            showQueueDialog1(rank, data, forceOpenForUserClick, rank, requestedRank, respectCollapsedRank)
        }
    }

    /**
     * Handles queue broadcasts. The message string sits in the i extra: timeout resets the queue,
     * an empty string is ignored, end leaves the queue, open subscribes, and a JSON object is
     * dispatched by its action field. Anything else is ignored.
     */
    inner class QueueBroadcastReceiver : BroadcastReceiver() {
        @SuppressLint("CommitPrefEdits")
        override fun onReceive(context: Context?, intent: Intent?) { // Get message from WebSocket

            // equals on a nullable receiver returns false when the intent or its action is null.
            if (intent?.action.equals(intentAction)) {
                val msg = intent?.extras?.getString("i") ?: ""
                queueLog("QUEUE_BROADCAST_RECEIVED", "length=${msg.length} ${readyState()}")
                if (TextUtils.equals(msg, "timeout")) { // Timeout msg
                    val queueToken = if (isFirstQueue) {
                        startGameData?.queue_token
                    } else {
                        playingGameData?.queueing?.queue_token
                    }
                    queueLog("QUEUE_TIMEOUT", "source=broadcast tokenPresent=${!queueToken.isNullOrEmpty()}")
                    // Nothing is reset when there is no token.
                    queueToken?.let { ConnectGame.resetQueue(it, "Timeout") }
                } else if (TextUtils.equals(msg, "")) { // empty msg
                    queueLog("WS_MESSAGE_IGNORED", "reason=empty")
                } else if (TextUtils.equals(msg, "end")) { // Queue end message, leave the queue
                    // On end the queue is left only while the socket is open and a token exists.
                    // The game_data preferences are cleared in the same case.
                    resetCollapsedQueue("queue_end")
                    queueLog("QUEUE_END_RECEIVED", "socketOpen=${WebSocketHelper.instance.isOpen}")
                    if (WebSocketHelper.instance.isOpen) {
                        val queueToken = if (isFirstQueue) {
                            startGameData?.queue_token
                        } else {
                            playingGameData?.queueing?.queue_token
                        }
                        queueLog("EXIT_REQUEST", "reason=end_message tokenPresent=${!queueToken.isNullOrEmpty()}")
                        queueToken?.let {
                            WebSocketHelper.sendExit(it)
                            val sp = MyApp.inst
                                .getSharedPreferences("game_data", MODE_PRIVATE)
                            val editor = sp.edit()
                            editor.clear()
                            editor.apply()
                        }
                    }
                } else if (TextUtils.equals(msg, "open")) { // WebSocket connection successful, Need subscription to queueing after successful connection
                    queueLog("WS_OPEN", "socketOpen=${WebSocketHelper.instance.isOpen}")
                    // Re-subscribes after every successful connection, which covers reconnects
                    // made by the 10-second timer task.
                    if (WebSocketHelper.instance.isOpen) {
                        val queueToken = if (isFirstQueue) {
                            startGameData?.queue_token
                        } else {
                            playingGameData?.queueing?.queue_token
                        }
                        queueLog("SUBSCRIBE_REQUEST", "reason=socket_open tokenPresent=${!queueToken.isNullOrEmpty()}")
                        queueToken?.let {
                            // Send subscription message
                            WebSocketHelper.sendSubscription(it)
                        }
                    }
                } else if (msg.startsWith("{")) {
                    // Parse failures and any other exception in the action handlers land in the
                    // catch below, which logs and drops the message.
                    try {
                        val content = JSONObject(msg)
                        val action = content.optString("action")
                        queueLog("WS_ACTION", "action=$action")
                        SPUtils.putGameInfo("gameInfo", msg)
                        // A return inside these branches leaves onReceive entirely.
                        when (action) {
                            "queueing" -> { // Queue message
                                // optJSONObject returns null when data is missing, and toString
                                // then gives the text "null"; a null bean is caught by the check
                                // below.
                                val wssBean = com.blankj.utilcode.util.GsonUtils.fromJson(
                                    content.optJSONObject("data").toString(),
                                    WssBean::class.java,
                                )
                                ConnectGame.mIsVirtualQueue = false
                                if (wssBean == null) {
                                    queueLog("QUEUE_UPDATE_IGNORED", "reason=invalid_data")
                                    return
                                }
                                // The rank has a floor of 1; queuenum is seeded only while it is
                                // still 0, and showQueueDialog1 handles later changes.
                                val rank = wssBean.rank.coerceAtLeast(1)
                                if (queuenum == 0) {
                                    queuenum = rank
                                }

                                val userId = wssBean.user_id
                                val gameId = wssBean.game_id
                                val isTrial = (wssBean.is_trial == 1)
                                queueLog(
                                    "QUEUE_UPDATE",
                                    "rank=$rank gameId=$gameId trial=$isTrial " +
                                        "userMatched=${userId.toString() == SPUtilsUser.getUserId()}",
                                )
                                // The trial flag is set before the user check below, so it is
                                // written even for a message meant for another user.
                                if (wssBean.is_trial == 1) {
                                    ConnectGame.is_trial = true
                                } else {
                                    ConnectGame.is_trial = false
                                }
                                // Messages for another user stop here, before any dialog is
                                // dismissed.
                                if (userId.toString() != SPUtilsUser.getUserId()) {
                                    queueLog("QUEUE_UPDATE_IGNORED", "reason=user_mismatch")
                                    return
                                }
                                if (ComponentHolder.cachedInstance == null) {
                                    ComponentHolder(15).also {
                                        ComponentHolder.cachedInstance = it
                                    }
                                }
                                val instance = ComponentHolder.cachedInstance
                                instance!!.sendDismissMessage()
                                queueLog("PLAY_LOADING_STOP", "reason=queue_confirmed rank=$rank")
                                ConnectGame.onQueueCallBack?.dismiss()
                                ConnectGame.onQueueCallBack = null

                                // Fills the shared mVirtualQueue with the socket data and marks it
                                // as a non-virtual queue. If mVirtualQueue is null nothing is
                                // copied, and showQueueDialog1 then ignores the update.
                                mVirtualQueue?.let {
                                    it.idc_id = wssBean.idc_id
                                    it.sspc_id = wssBean.sspc_id
                                    it.game_id = wssBean.game_id
                                    it.vip_type = wssBean.vip_type
                                    it.queuing_standard_num = wssBean.queuing_standard_num
                                    it.queuing_vip_num = wssBean.queuing_vip_num
                                    it.virtual_queuing = false
                                    it.virtual_queue_info = VirtualQueue.VirtualQueueInfo(
                                        wssBean.queuing_standard_num,
                                        wssBean.queuing_standard_wait_time_text,
                                        wssBean.queuing_vip_num,
                                        wssBean.queuing_vip_wait_time_text,
                                        wssBean.queuing_wait_time_text,
                                        rank,
                                    )
                                }

                                // true marks this as a push, so it is suppressed while the rank
                                // has not dropped below the collapsed rank.
                                showQueueDialog1(rank, mVirtualQueue, true)
                            }

                            "ready-to-play" -> {
                                // Play is about to start, so any collapse is dropped first.
                                resetCollapsedQueue("ready_to_play")
                                val wssBean = com.blankj.utilcode.util.GsonUtils.fromJson(
                                    content.optJSONObject("data").toString(),
                                    WssBean::class.java,
                                )
                                // A null bean gives the text "null" here, which never matches a
                                // user id, so it is ignored.
                                if (wssBean?.user_id.toString() != SPUtilsUser.getUserId()) {
                                    queueLog("READY_IGNORED", "reason=user_mismatch")
                                    return
                                }
                                queueLog(
                                    "READY_TO_PLAY",
                                    "gameId=${wssBean?.game_id} " +
                                        "serverCodePresent=${!wssBean?.server_code.isNullOrEmpty()}",
                                )
                                queueLog("READY_STATE", readyState())
                                // When the app is in the background, the launch is parked in
                                // pendingReadyPlayAction and MainActivity is brought forward. If
                                // startActivity throws, the action is cleared and the launch below
                                // runs directly instead.
                                val targetInBackground = this@QueueNumService.isAppInBackground()
                                if (targetInBackground) {
                                    pendingReadyPlayAction = {
                                        playReadyStream()
                                    }
                                    try {
                                        val startIntent = Intent(
                                            this@QueueNumService,
                                            MainActivity::class.java,
                                        ).apply {
                                            addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                                            )
                                        }
                                        startActivity(startIntent)
                                        queueLog("APP_FOREGROUND_REQUEST", "source=ready_to_play")
                                    } catch (error: Exception) {
                                        pendingReadyPlayAction = null
                                        queueError("APP_FOREGROUND_FAILED", error)
                                    }
                                }
                                // Tears down the queue UI before launching: the cut dialog, the
                                // float ball, the renewal timer, the loading dismiss message and
                                // the queue dialog. isQueue and MyApp.isOpen are set to false.
                                queueLog("READY_CLEANUP_BEGIN", readyState())
                                if (cutDialog != null && cutDialog!!.isShowing) {
                                    cutDialog?.dismiss()
                                    cutDialog = null
                                }
                                isQueue = false
                                runCatching {
                                    FloatHelper.setFloatBallVisible(false, true)
                                }.onFailure { error ->
                                    queueError("READY_FLOAT_CLEANUP_FAILED", error)
                                }
                                stopSubscriptionTimer()
                                if (ComponentHolder.cachedInstance == null) {
                                    ComponentHolder(15).also {
                                        ComponentHolder.cachedInstance = it
                                    }
                                }
                                val instance = ComponentHolder.cachedInstance
                                instance!!.sendDismissMessage()
                                runCatching {
                                    showQueueDialog?.dismis("ready-to-play")
                                }.onFailure { error ->
                                    queueError("READY_DIALOG_CLEANUP_FAILED", error)
                                }
                                showQueueDialog = null
                                MyApp.isOpen = false
                                queueLog("READY_CLEANUP_END", readyState())

                                // Must be set before playReadyStream, which passes serverCode to
                                // the stream start.
                                serverCode = wssBean?.server_code

                                isDismiss = true
                                val queueToken = if (isFirstQueue) {
                                    startGameData?.queue_token
                                } else {
                                    playingGameData?.queueing?.queue_token
                                }

                                queueLog(
                                    "CONFIRM_REQUEST",
                                    "tokenPresent=${!queueToken.isNullOrEmpty()}",
                                )
                                // An absent token is sent as an empty string rather than being
                                // skipped.
                                WebSocketHelper.sendConfirm(queueToken.orEmpty()) // Send WebSocket message, the confirmation begins
                                queueLog(
                                    "CONFIRM_CALL_RETURNED",
                                    "socketOpen=${WebSocketHelper.instance.isOpen}",
                                )
                                // Give MainActivity time to come to the foreground, then run the pending launch
                                if (targetInBackground && pendingReadyPlayAction != null) {
                                    queueLog(
                                        "READY_LAUNCH_DEFERRED",
                                        "timeoutMs=1500 ${readyState()}",
                                    )
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            val pendingAction = pendingReadyPlayAction ?: return@postDelayed
                                            pendingReadyPlayAction = null
                                            queueLog("PLAY_STREAM_RESUME", "source=foreground_timeout")
                                            pendingAction()
                                        },
                                        1500L,
                                    )
                                } else {
                                    queueLog("READY_LAUNCH_DIRECT", readyState())
                                    playReadyStream()
                                }
                            }

                            "not-in-queue" -> {
                                // The server says the user is no longer queued: collapse state,
                                // the loading state, the dialog and the float ball are all
                                // cleared, and isQueue becomes false.
                                resetCollapsedQueue("not_in_queue")
                                queueLog("QUEUE_FINISHED", "reason=not_in_queue")
                                if (ComponentHolder.cachedInstance == null) {
                                    ComponentHolder(15).also {
                                        ComponentHolder.cachedInstance = it
                                    }
                                }
                                val instance = ComponentHolder.cachedInstance
                                instance!!.sendDismissMessage()
                                isQueue = false
                                if (showQueueDialog != null) {
                                    showQueueDialog!!.dismis("not-in-queue")
                                }
                                showQueueDialog = null
                                FloatHelper.setFloatBallVisible(false, true)
                            }

                            "timeout" -> {
                                // Unlike the plain timeout message, this only closes the hint
                                // dialog and shows a toast; the queue is not reset and no token is
                                // used.
                                queueLog("QUEUE_TIMEOUT", "source=websocket_action")
                                if (ComponentHolder.cachedInstance == null) {
                                    ComponentHolder(15).also {
                                        ComponentHolder.cachedInstance = it
                                    }
                                }
                                val instance = ComponentHolder.cachedInstance
                                instance!!.sendDismissMessage()
                                if (queueHintDialog != null) {
                                    queueHintDialog!!.dismiss()
                                }
                                ToastHelper.showToast(getString(R.string.request_timed_out))
                            }

                            "queue-upgrade" -> { // Queue upgrade message
                                val wssBean = com.blankj.utilcode.util.GsonUtils.fromJson(
                                    content.optJSONObject("data").toString(),
                                    WssBean::class.java,
                                )
                                val idcId = wssBean.idc_id
                                val sspcId = wssBean.sspc_id
                                val gameId = wssBean.game_id
                                queueLog(
                                    "QUEUE_UPGRADE",
                                    "gameId=$gameId idcId=$idcId sspcId=$sspcId " +
                                        "allowed=${isVisible && !isUpdateQueue}",
                                )
                                // Runs only while isVisible is true and no upgrade has started.
                                // isUpdateQueue is set before posting to the UI thread, so a
                                // repeated message cannot start a second upgrade.
                                if (isVisible && !isUpdateQueue) {
                                    isUpdateQueue = true
                                    AppLovinSdkUtils.runOnUiThread {
                                        LogUtil.d("queue upgrade run complete")
                                        // The float ball is hidden only while the app is in the
                                        // foreground.
                                        if (!this@QueueNumService.isAppInBackground()) {
                                            FloatHelper.setFloatBallVisible(false, false)
                                        }
                                        ConnectGame.startGame2(
                                            gameId, idcId, sspcId, true,
                                            1,
                                        )
                                    }
                                }
                            }

                            else -> {
                                queueLog("WS_ACTION_IGNORED", "action=$action")
                            }
                        }
                    } catch (e: Exception) {
                        // Logs the full state before the error, so a failure can be read alongside
                        // the flags that led to it.
                        queueLog("WS_HANDLER_STATE", readyState())
                        queueError("WS_MESSAGE_HANDLE_FAILED", e)
                        e.printStackTrace()
                    }
                } else {
                    queueLog("WS_MESSAGE_IGNORED", "reason=non_json length=${msg.length}")
                }
            }
        }
    }
}
