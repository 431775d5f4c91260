/*
 * Starts a cloud game stream in stages. verifyInit checks Bluetooth permissions and the network,
 * prepares the SDK and begins the speed step. startGame then sends a virtual-queue request, or
 * first runs an IDC latency test when no cached speed data exists, and startGame2 asks for the
 * real start. Every server call goes through connectCompose, which applies the shared transforms
 * and hands each subscriber to mPool. Launch state such as game_id, trialDuration, is_trial and
 * the queue dialog sits in mutable singleton fields that later callbacks and
 * QueueBroadcastReceiver read. Each step is written to the queue flow log through queueLog.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.SPUtils
import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.core.lib.weiget.ProgressHelper
import com.core.network.exception.ApiException
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.bean.ServerBean
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.NetUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.dialog.PermissionHintDialog
import com.quariza.cloudgames.community.ext.forCurrentAccount
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.dialog.SpeedHintDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.NetWorkManager
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.CheckoutCounterTools

import app.util.ToastHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * A singleton, so every field below is process-wide and shared by all launches, and each new
 * launch overwrites the values left by the previous one.
 */
object ConnectGame {
    /**
     * The system action for the app-details settings screen. verifyInit sends it with a package
     * URI so the user lands on this app's page to grant permissions by hand.
     */
    private const val BlueToothAction = "android.settings.APPLICATION_DETAILS_SETTINGS"

    val TAG = ConnectGame::class.java.simpleName

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var intentFilter: IntentFilter

    /**
     * QueueBroadcastReceiver handles only broadcasts that carry this action.
     */
    val intentAction = "com.quariza.cloudgames.community.start"

    /**
     * Holds the registered QueueBroadcastReceiver so that safeUnregisterReceiver and the
     * receiver's ready branch can unregister it. Null means nothing is registered through this
     * field.
     */
    internal var receiver: BroadcastReceiver? = null

    /**
     * Zero means no game is waiting to be restarted. The receiver's ready branch skips the restart
     * when it is 0, and sets it back to 0 after it runs.
     */
    var game_id = 0
    var game_icon : String? = null
    var game_name : String? = null
    var paidDuration = 0
    /**
     * When above zero, the receiver's ready branch goes through getTrail instead of startGame. It
     * is reset to 0 after that branch.
     */
    var trialDuration = 0
    /**
     * These values are read by the receiver when it restarts a game. is_trial is overwritten on
     * every startGame call and reused later by virtualQueueStartGame.
     */
    var idc_id = 0;
    var sspc_id = 1;
    var is_trial = false;

    var free_open = 0;

    /**
     * verifyInit sets this to true at the start of every launch attempt.
     */
    var freeplay = false;


    var  isServiceInfo = false;

    var isConnectGame = false;

    /**
     * startGame2 sets this to false before its request goes out.
     */
    var mIsVirtualQueue = false

    /**
     * Created once, when the object is first used, from base service index 0. Every request in
     * this object is made through it.
     */
    @JvmStatic
    val mBaseApi = NetWorkManager.instance().getBaseService(0)

    /**
     * Every subscriber that passes through connectCompose is handed to this holder by enPool.
     */
    private val mPool = CompositeDisposable()

    /**
     * The dialog is held weakly so the singleton does not keep a closed dialog, or its activity,
     * in memory. The getter returns null once the dialog has been collected.
     */
    private var _speedHintDialog: WeakReference<SpeedHintDialog>? = null
    var speedHintDialog: SpeedHintDialog?
        get() = _speedHintDialog?.get()
        set(value) {
            // Assigning null clears the reference instead of wrapping null.
            _speedHintDialog = value?.let { WeakReference(it) }
        }

    /**
     * Despite its name, this holds the queue dialog, and it is held weakly in the same way as
     * speedHintDialog. The receiver dismisses it and sets it to null when the queue is ready.
     */
    private var _onQueueCallBack: WeakReference<QueueHintDialog>? = null
    var onQueueCallBack: QueueHintDialog?
        get() = _onQueueCallBack?.get()
        set(value) {
            _onQueueCallBack = value?.let { WeakReference(it) }
        }

    /**
     * Prefers the top activity so that dialogs and progress views get an activity context. Falls
     * back to the application context when no activity is tracked.
     */
    internal val context: Context
        get() = ActivityMgr.INST.lastActivity ?: MyApp.inst.applicationContext

    /**
     * Strings are resolved through the context that MultiLanguageUtils returns, so dialog text
     * uses the locale that utility applies.
     */
    private fun getStringByMultiLanguage(resId: Int): String {
        return MultiLanguageUtils.attachBaseContext(context).getString(resId)
    }

    private fun Disposable.enPool() {
        mPool.add(this)
    }

    /**
     * Every API call here goes through this: the request gets the shared Rx scheduler transform,
     * passes through forCurrentAccount and is subscribed, and the subscriber is then added to
     * mPool.
     */
    fun <T> Observable<T>.connectCompose(commonSubscriber: CommonSubscriber<Any>) {
        commonSubscriber.enPool()
        this.compose(ResponseTransformer.rxSchedulerHelper())
            .doFinally { mPool.delete(commonSubscriber) }
            .forCurrentAccount().subscribe(commonSubscriber)
    }

    /**
     * 开始游戏
     */
    fun startGame(
        idc_id: Int,
        sspc_id: Int,
        gameId: Int,
        is_trial: Boolean,
        force: Int = 0,
        change_server: Boolean = false
    ) {
        // Logged before any check, so clicks that are ignored still appear in the queue flow log.
        queueLog(
            "PLAY_CLICK",
            "gameId=$gameId idcId=$idc_id sspcId=$sspc_id trial=$is_trial force=$force changeServer=$change_server"
        )
        QueueNumService.prepareQueueDialogForPlayClick()
        this.is_trial = is_trial
        // Whether the queue count is visible follows the trial flag of this click.
        QueueNumService.isVisible = is_trial

        // Without an initialized SDK the click is dropped: account info is requested, any progress
        // spinner is dismissed, and the user has to start again.
        if (!InitSdk.isSdk) {
            queueLog("PLAY_IGNORED", "reason=sdk_not_initialized")
            getAccountInfo()
            ProgressHelper.instance.dismissProgress()
            return
        }
        val map = mutableMapOf<String, Any>()
        map["game_id"] = gameId
        map["force"] = force
        map["idc_id"] = idc_id
        map["sspc_id"] = 1
        map["change_server"] = change_server

        // A non-empty cached string is parsed as a JSON list of ServerBean and sent as idc_list.
        // An empty string sends the flow into the latency test below.
        if (SPUtils.getSpeedJson().isNotEmpty()) {
            val type = object : TypeToken<List<ServerBean>>() {}.type
            val data = Gson().fromJson<List<ServerBean>>(
                SPUtils.getSpeedJson(),
                type
            )
            // Only delay and idc_id are kept. For example, a ServerBean with delay 35 and idc_id 2
            // becomes {"delay": 35, "idc_id": 2}, and all other fields are dropped.
            val idcListData = data.map { it.delay to it.idc_id }.map {
                mapOf(
                    "delay" to it.first,
                    "idc_id" to it.second
                )
            }
            map["idc_list"] = idcListData

            // The float ball is hidden and queue-count polling is stopped before the virtual-queue
            // request, so the old queue display is not running while the new request is pending.
            FloatHelper.setFloatBallVisible(false, true)

            PollingUtil.stopPollingService(MyApp.inst, QueueNumService::class.java)
            queueLog("VIRTUAL_QUEUE_REQUEST", "gameId=$gameId")
            mBaseApi.virtualQueueInfo(map).connectCompose(
                StartGameSubscriber(gameId, idc_id, sspc_id, is_trial, force)
            )

        } else {
            //如果没有测试网络的数据，则开始测速
            ConnectGame.queueLog("IDC_TEST_START", "reason=no_cached_speed_data")
            // After a successful test, startGame is called again with the same arguments, except
            // that sspc_id and is_trial are taken from the singleton fields. The retry reaches the
            // virtual-queue branch only if the test left cached data; otherwise it tests again. On
            // failure the spinner is only dismissed.
            NetWorkUtils.getServerIdcList { list ->
                NetWorkUtils.netWorkTest(list as ArrayList<com.quariza.cloudgames.community.bean.ServerBean>?) { isSuccess ->
                    ProgressHelper.instance.dismissProgress()
                    if (isSuccess) {
                        startGame(idc_id, ConnectGame.sspc_id, gameId, ConnectGame.is_trial, force, change_server)
                        // The spinner is shown again after the retry because it was dismissed just
                        // above.
                        ProgressHelper.instance.showProgress(ActivityMgr.INST.lastActivity)
                    }
                }
            }
        }
    }

    /**
     * Requests the real start with with_free_queueing set to true. Called directly or from
     * virtualQueueStartGame once the virtual queue is finished.
     */
    fun startGame2(
        gameId: Int,
        idc_id: Int,
        sspc_id: Int,
        is_trial: Boolean,
        force: Int = 0
    ) {
        queueLog(
            "START_GAME_REQUEST",
            "gameId=$gameId idcId=$idc_id sspcId=$sspc_id trial=$is_trial force=$force"
        )
        val map = mutableMapOf<String, Any>()
        map["game_id"] = gameId
        map["force"] = force
        map["idc_id"] = idc_id
        map["sspc_id"] = 1
        map["with_free_queueing"] = true
        mIsVirtualQueue = false
        mBaseApi.startGame(map).connectCompose(
            StartGame2Subscriber(gameId, idc_id, sspc_id, is_trial)
        )
    }

    /**
     * VirtualQueue carries no trial flag, so the is_trial saved by the most recent startGame call
     * is reused.
     */
    fun virtualQueueStartGame(data: VirtualQueue) {
        queueLog("REAL_QUEUE_REQUEST", "reason=virtual_queue_finished gameId=${data.game_id}")
        startGame2(data.game_id, data.idc_id, data.sspc_id, is_trial)
    }

    internal fun queueLog(step: String, detail: String = "") {
        QueueFlowLog.event(step, detail)
    }

    /**
     * Uses the same playing-game endpoint as getPlayingGame and getIsQueue; only the callback
     * differs.
     */
    fun getQueueStatus() {
        mBaseApi.getPlayingGame().connectCompose(QueueStatusSubscriber())
    }

    /**
     * 连接状态
     */
    fun getConnectInfo(
        productCode: String, gameId: Int, trial_duration: Int,
        game_name: String
    ) {
        MerchantsServiceHelper.queryConnectInfo(
            productCode,
            ConnectInfoListener(gameId, productCode, trial_duration, game_name)
        )
    }

    /**
     * 获取当前帐号正在游戏里的信息
     */
    fun getPlayingGame(
        productCode: String, isStartGame: Boolean, gameId: Int,
        trial_duration: Int, game_name: String,
    ) {
        mBaseApi.getPlayingGame().connectCompose(
            PlayingGameSubscriber(isStartGame, gameId, trial_duration)
        )
    }

    /**
     * Runs on GlobalScope, so the load is not tied to any screen's lifecycle and is not cancelled
     * when the activity goes away.
     */
    fun getPrompt(gameToken: String) {
        GlobalScope.launch {
            PromptCheck.promptCheck(gameToken)
        }
    }

    /**
     * Maps a result code to a UI reaction, but only while an activity is on top. With no
     * activity the code is only logged. msg is the text shown in the toasts.
     */
    fun customA(gameId: Int, code: Int, msg: String) {
        LogUtil.d("$code  $msg")
        ActivityMgr.INST.lastActivity?.let {
            when (code) {
                400 -> {
                    // Account info is refreshed before the toast is shown.
                    getAccountInfo()
                    ToastHelper.showToast(msg)
                }
                401 -> {
                    // The stored user is cleared before the login screen opens, so the next start
                    // needs a fresh login.
                    SPUtilsUser.clearUser()
                    LoginActivity.launch(it)
                    ToastHelper.showToast(msg)
                }
                40001 -> ToastHelper.showToast(msg)
                40004 -> ChargeHintDialog(it)
                    .setMessage(getStringByMultiLanguage(R.string.servers_busy))
                    .setConfirm(getStringByMultiLanguage(R.string.ok_i))
                    .show()
                // This branch and 41001 show the same dialog text. Only the callback attached to
                // it differs.
                40043 -> ChargeHintDialog(it)
                    .setMessage(getStringByMultiLanguage(R.string.already_game))
                    .setCancel(getStringByMultiLanguage(R.string.e_cancel))
                    .setConfirm(getStringByMultiLanguage(R.string.ok_i))
                    .setOnChargeCallBack(CustomAChargeCallBack1(gameId))
                    .show()
                41001 -> ChargeHintDialog(it)
                    .setMessage(getStringByMultiLanguage(R.string.already_game))
                    .setCancel(getStringByMultiLanguage(R.string.e_cancel))
                    .setConfirm(getStringByMultiLanguage(R.string.ok_i))
                    .setOnChargeCallBack(CustomAChargeCallBack2(gameId))
                    .show()
                else -> ToastHelper.showToast(msg)
            }
        }
    }

    /**
     * 玩游戏
     */
    fun playStreamGame(
        server_code: String? = null, idc_id: Int, sspc_id: Int, orderId: Long, userId: String, gameToken: String,
        userName: String, productCode: String, gameId: Int, payType: Int, rentType: Int,
        is_trial: Boolean
    ) {
        // Set once the SDK answers, either through PlayStreamGameCallback or in the catch below.
        // The 15-second check uses it to tell whether a callback is still missing.
        val sdkReturned = AtomicBoolean(false)
        // elapsedRealtime is monotonic, so the elapsed time below is not affected by changes to
        // the wall clock.
        val streamStartedAt = SystemClock.elapsedRealtime()
        queueLog(
            "STREAM_ENTER",
            "gameId=$gameId product=$productCode gameTokenPresent=${gameToken.isNotEmpty()} " +
                "serverPresent=${!server_code.isNullOrEmpty()} trial=$is_trial"
        )
        // The order id is saved under orderId_game for later screens.
        SPUtilsUser.putUser("orderId_game", orderId.toString())
        orderId.toString()

        queueLog(
            "STREAM_LOADING_BEGIN"
        )
        ProgressHelper.instance.showProgress(context)
        queueLog("STREAM_LOADING_END")

        // Without a top activity the SDK cannot be started, so the method logs the reason and
        // returns.
        val currentActivity = ActivityMgr.INST.lastActivity.also {
            if (it == null) {
                queueLog("STREAM_SKIPPED", "reason=no_activity gameId=$gameId")
            }
        } ?: return
        queueLog(
            "STREAM_SDK_CALL",
            "gameId=$gameId activity=${currentActivity.javaClass.simpleName} " +
                "finishing=${currentActivity.isFinishing} destroyed=${currentActivity.isDestroyed}"
        )
        // 15 秒后仍未收到 SDK 回调则记录日志
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (!sdkReturned.get()) {
                    queueLog(
                        "STREAM_CALLBACK_PENDING",
                        "gameId=$gameId elapsedMs=${SystemClock.elapsedRealtime() - streamStartedAt}"
                    )
                }
            },
            15_000L
        )
        try {
            // The merchant id is read from key_marchant_id, which defaults to 0, and the app key
            // comes from InitSdk. A null server_code is passed through unchanged.
            MerchantsServiceHelper.startGame(
                currentActivity,
                gameToken,
                userName,
                payType,
                rentType,
                "", "",
                ConfigInfo(
                    SPController.getInstance().getIntValue("key_marchant_id", 0).toString(),
                    InitSdk.appKey,
                    "quariza_googleplay", userId, "1.9.2", "0",
                    productCode, 1, "", "en", ""
                ),
                3,
                server_code,
                PlayStreamGameCallback(sdkReturned, gameId, streamStartedAt)
            )
            queueLog(
                "STREAM_SDK_CALL_RETURNED",
                "gameId=$gameId awaitingCallback=true"
            )
        } catch (e: Exception) {
            // The flag is set so the delayed check stays silent, and the exception is rethrown so
            // the caller still sees the failure.
            sdkReturned.set(true)
            QueueFlowLog.error("STREAM_SDK_THROW", e)
            throw e
        }
    }

    fun verifyInit(
        productCode: String = "",
        gameId: Int,
        trial_duration: Int,
        game_name: String,
        game_icon: String,
        free_open: Int
    ) {
        // The launch fields are stored first, so later callbacks and the receiver read this game's
        // name, icon and free_open value.
        freeplay = true
        this.free_open = free_open;
        this.game_name = game_name;
        this.game_icon = game_icon;

        var list = arrayListOf<String>()

        // Bluetooth runtime permissions exist only from Android 12 (API S). Below that the list is
        // empty and the check always passes.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            listOf()
        } else {
            listOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
        }

        for (p in permissions) {
            // With no top activity, the safe call yields null, which is not PERMISSION_GRANTED, so
            // every permission is counted as missing.
            if (ActivityMgr.INST.lastActivity?.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p)
            }
        }

        // Any missing permission stops the launch. The dialog only sends the user to the settings
        // page, so verifyInit must be called again afterwards.
        if (list.isNotEmpty()){
            ActivityMgr.INST.lastActivity?.let { act ->
                PermissionHintDialog(act)
                    .setTitle(MyApp.inst.applicationContext.getString(R.string.apply_for_permission))
                    .setMessage(MyApp.inst.applicationContext.getString(R.string.bluebooth_permission))
                    .setCancel(MyApp.inst.applicationContext.getString(R.string.dont_allow))
                    .setConfirm(MyApp.inst.applicationContext.getString(R.string.allow_b))
                    .setOnChargeCallBack(object : ChargeCallBack {
                        override fun onConfirm() {
                            val intent = Intent(BlueToothAction)
                            // The package URI opens the settings page for this app rather than a
                            // general list.
                            intent.data = Uri.parse("package:" + MyApp.inst.applicationContext.getPackageName())
                            act.startActivity(intent)
                        }

                        override fun onCancel() {
                        }
                    })
                    .show()
            }
            return
        }

        //网络检测
        if (!NetUtil.isNetAvailable(context)) {
            ToastHelper.showToast(MyApp.inst.applicationContext.getString(R.string.network_error))
            return
        }

        ProgressHelper.instance.showProgress(context)

        // SDK setup is started here, or account info is fetched when no user id is stored. In both
        // cases speed runs next.
        if (!InitSdk.isSdk) {
            if (SPUtilsUser.getUserId().isEmpty()) {
                getAccountInfo()
            } else {
                InitSdk.instance.initSdk(SPUtilsUser.getUserId(), context)
            }
        }

        speed(productCode, gameId, trial_duration, game_name, game_icon)

    }

    private fun speed(productCode: String, gameId: Int, trial_duration: Int, game_name: String, game_icon: String) {
        // The stored game token is cleared before the speed step, so later reads of key_game_token
        // see an empty value until something writes a new one.
        SPController.getInstance().setStringValue("key_game_token", "")
        MerchantsServiceHelper.initSpeed(
            productCode,
            SpeedCallback(productCode, gameId, trial_duration, game_name)
        )
    }


    /**
     * 退出游戏
     */
    private fun endGame(orderId: Long) {
        val map = mutableMapOf<String, Any>()
        map["order_id"] = orderId
        // Sends only the order id; the reply is handled by EndGameSubscriber.
        mBaseApi.endGame(map).connectCompose(EndGameSubscriber())
    }

    fun getAccountInfo() {
        // Skipped when no token is saved, so a logged-out user sends no request.
        if (SPUtilsUser.getToken().isNotEmpty()) {
            mBaseApi.getPersonInfo().connectCompose(
                AccountInfoSubscriber()
            )
        }

    }

    fun getAccounts() {
        val accountsRef = Ref.ObjectRef<Long>()
        // The empty reference is passed into AccountsSubscriber together with the request.
        mBaseApi.getAccounts().connectCompose(AccountsSubscriber(accountsRef))
    }

    internal fun getTrail(idc_id: Int, sspc_id: Int, gameId: Int) {
        // Exceptions thrown while issuing the request are caught and dropped.
        try {
            mBaseApi.getTrailDuration(gameId).connectCompose(
                TrailSubscriber(idc_id, sspc_id, gameId)
            )
        } catch (e: Exception) {
        }
    }

    internal fun onTopup(context: Activity) {
        // Opens the checkout page with its flag set to true.
        CheckoutCounterTools.launchPage(context, true)
    }

    //退出排队
    fun endQueue(queueToken: String) {
        queueLog("END_QUEUE_REQUEST", "tokenPresent=${queueToken.isNotEmpty()}")
        // The request is sent even when the token is empty; only whether a token was present is
        // logged.
        mBaseApi.endQueue(queueToken).connectCompose(EndQueueSubscriber())
    }

    //重置排队
    fun resetQueue(queueToken: String, type: String = "Reject") {
        // An empty token returns early without a request. type defaults to Reject and is sent as
        // the reason.
        if (TextUtils.isEmpty(queueToken)) {
            queueLog("RESET_QUEUE_IGNORED", "reason=empty_token type=$type")
            return
        }
        queueLog("RESET_QUEUE_REQUEST", "type=$type")
        LogUtil.d(type)
        val map = hashMapOf("token" to queueToken, "reason" to type)
        mBaseApi.resetQueue(map).connectCompose(ResetQueueSubscriber(type))
    }

    //获取排队状态
    @JvmStatic
    fun getIsQueue(block: (Boolean) -> Unit) {
        // Reports true only for a 200 reply whose queueing.status is queueing or free_queueing.
        // Any other code, a parse error or a missing queueing object reports false. block is
        // called exactly once on each path.
        mBaseApi.getPlayingGame().connectCompose(object : CommonSubscriber<Any>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (responseException?.code == 200) {
                    val bean = try {
                        // data arrives as an untyped Any, so it is turned back into JSON and
                        // parsed as PlayingGameData.
                        val jsonData = GsonUtils.toJson(data)
                        GsonUtils.fromJson(jsonData, PlayingGameData::class.java)
                    } catch (e: Exception) {
                        LogUtil.d("getIsQueue parse error: ${e.message}")
                        block(false)
                        return
                    }
                    if (bean?.queueing?.status == "queueing" ||
                        bean?.queueing?.status == "free_queueing"
                    ) {
                        block(true)
                    } else {
                        block(false)
                    }
                } else {
                    block(false)
                }
            }
        })
    }

    internal fun persistQueueIcon() {
        // Blank values and the literal text null become an empty string before being passed on.
        // For example, " null " trims to "null", matches when case is ignored, and an empty string
        // is passed.
        val url = game_icon?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }
        SPUtils.putQueueIcon(url ?: "")
    }

    /**
     * An IllegalArgumentException from unregistering a receiver that is not registered is ignored.
     * The field is cleared either way, so calling this twice does nothing the second time.
     */
    fun safeUnregisterReceiver() {
        if (receiver != null) {
            try {
                MyApp.inst.applicationContext.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
            }
            receiver = null
        }
    }

    /**
     * Reacts to the intentAction broadcast that carries an extra named i. Empty text is ignored,
     * and JSON whose action is ready-to-play or not-in-queue restarts the stored game and clears
     * the queue state.
     */
    class QueueBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // With a null intent the left side is null, and null.equals returns false, so the
            // broadcast is skipped.
            if (intent?.action.equals(intentAction)) {
                val data = intent?.extras?.getString("i") ?: ""
                queueLog(
                    "CONNECT_GAME_WS_MESSAGE",
                    "type=${if (data.contains("{")) "json" else "control"} length=${data.length}"
                )
                // A missing extra has already become an empty string above, so it also ends here.
                if (data == "") {
                    queueLog("CONNECT_GAME_WS_IGNORED", "reason=empty")
                    return
                }
                if (data == "open") {

                }
                if (data == "end") {

                } else {
                    try {
                        // Any text other than end that is not JSON, open included, throws here and
                        // is caught below, so such messages are only logged.
                        val obj = JSONObject(data)
                        var action = obj.opt("action")
                        var json = obj.opt("data")

                        queueLog("CONNECT_GAME_WS_ACTION", "action=$action")
                        LogUtil.d(action)

                        when (action) {
                            //排队中
                            "queueing" -> {}
                            //可以开始游戏
                            "ready-to-play", "not-in-queue" -> {
                                queueLog(
                                    "CONNECT_GAME_WS_READY_BRANCH",
                                    "action=$action gameId=$game_id trial=${trialDuration > 0}"
                                )
                                // A zero game_id means there is nothing to restart, but the
                                // cleanup below still runs.
                                if (game_id != 0) {
                                    ProgressHelper.instance.showProgress(ConnectGame.context)
                                    // Trial launches first fetch the trial duration through
                                    // getTrail; paid launches restart directly with is_trial set
                                    // to false.
                                    if (trialDuration > 0) {
                                        getTrail(idc_id, sspc_id, game_id)
                                    } else {
                                        startGame(idc_id, sspc_id, game_id, false)
                                    }
                                }
                                // The dialog is dismissed and the fields are reset, so a second
                                // ready message would skip the restart.
                                onQueueCallBack?.dismiss()
                                onQueueCallBack = null
                                trialDuration = 0
                                game_id = 0
                                // The receiver is unregistered and the field is set to null, so a
                                // later safeUnregisterReceiver call has nothing to do.
                                ConnectGame.context.unregisterReceiver(receiver)
                                receiver = null
                            }

                            else -> {
                            }
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    LogUtil.d("Receiver: $data")
                }
            }
        }
    }

}
