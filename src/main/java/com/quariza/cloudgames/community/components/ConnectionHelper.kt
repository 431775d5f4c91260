/*
 * Runs one cloud-server session per product. init binds an Activity, a product code, service info
 * and a ConnectStatus listener, and copies the product's game and rental settings into
 * AccountAssistantUtil and SharedPreferences. A connect call then walks a chain of HTTP requests,
 * each started from the previous one's onNext: serverInit, serverConnection, an optional
 * durationCheck, serverInfo, and then serverConfirm or the queue, ending in doRealConnect and the
 * expand-module load. Every request passes through the subscribe helpers, which register it in one
 * CompositeDisposable, so init must run first and onDestroy cancels them all. The steps share
 * state through fields such as the connection id and the rental and duration flags.
 */
package com.quariza.cloudgames.community.components

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.core.lib.utils.ListUtil
import com.core.lib.utils.SPUtils
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.SensorConfigBean
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.bean.AccountAssistantHandleEvent
import com.quariza.cloudgames.community.components.bean.BaseEncryptData
import com.quariza.cloudgames.community.components.bean.DurationCheckRes
import com.quariza.cloudgames.community.components.bean.ExitServerMsgRes
import com.quariza.cloudgames.community.components.bean.LogoutServiceRes
import com.quariza.cloudgames.community.components.bean.ParamsPubReq
import com.quariza.cloudgames.community.components.bean.QueueInfoRes
import com.quariza.cloudgames.community.components.bean.ServerConnectionRes
import com.quariza.cloudgames.community.components.bean.ServerInitRes
import com.quariza.cloudgames.community.components.bean.ServerQueueConfirmRes
import com.quariza.cloudgames.community.components.bean.ServerRestart
import com.quariza.cloudgames.community.components.bean.ServiceInfo
import com.quariza.cloudgames.community.components.bean.ServiceInfoAd
import com.quariza.cloudgames.community.components.bean.SpeedListRes
import com.quariza.cloudgames.community.components.bean.UserInfo
import com.quariza.cloudgames.community.components.callback.SimpleCallback
import com.quariza.cloudgames.community.components.net.ILoadingView
import com.quariza.cloudgames.community.components.net.ParamsBuild
import com.quariza.cloudgames.community.components.net.RespResult
import com.quariza.cloudgames.community.components.net.Response
import com.quariza.cloudgames.community.components.net.api.BaseApi
import com.quariza.cloudgames.community.components.net.api.YunApi
import com.quariza.cloudgames.community.components.net.connect.AccountObservable
import com.quariza.cloudgames.community.components.net.connect.ConnectApi
import com.quariza.cloudgames.community.components.net.exception.ApiException
import com.quariza.cloudgames.community.components.net.exception.CommonHttException
import com.quariza.cloudgames.community.components.queuefloating.FloatingPermission
import com.quariza.cloudgames.community.components.queuefloating.QueueFloatingProxy
import com.quariza.cloudgames.community.components.service.ConnectUtil
import com.quariza.cloudgames.community.components.utils.AccountAssistantUtil
import com.quariza.cloudgames.community.components.utils.ApiUtil
import com.quariza.cloudgames.community.components.utils.Cache
import com.quariza.cloudgames.community.components.utils.ExpandStartUpUtil
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.PartnerUtil
import com.quariza.cloudgames.community.components.utils.PermissionUtil
import com.quariza.cloudgames.community.components.utils.ResUtil
import com.quariza.cloudgames.community.components.utils.RxBus
import com.quariza.cloudgames.community.components.utils.RxUtil
import com.quariza.cloudgames.community.components.utils.ServiceReleaseEvent
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.components.utils.UserInfoCache

import java.util.HashMap

import kotlin.jvm.JvmStatic

import n2.CryptoUtil
import n2.DeviceUtil
import n2.JsonUtil

import ob.Observable

import rb.CompositeDisposable

/**
 * getInstance hands out one shared instance, and init can be called on it again for another
 * product. Each init disposes the subscriptions from the previous call before it stores the new
 * product's state.
 */
class ConnectionHelper {
    /**
     * True after durationCheck answers op_type 2, and false after noUseDurationMethod. It is
     * forwarded to prepareEntrySteamDesktop and doRealConnect, and it decides which confirmation
     * state lets doLogoutBtn log out.
     */
    private var mIsUseDuration = false
    /**
     * Rental-account mode. setRent mirrors it into the preference key_rental_number plus the
     * product code, init may restore it from there, and requests send it as is_rent_account "1" or
     * "0".
     */
    private var mIsRent = false
    /**
     * Overnight time-slot choice from connect. When true, connectServer turns it into the timeSlot
     * "true" and serverConfirm and serverQueueConfirm send time_slot_in "1"; when false, they use
     * "" and "0".
     */
    private var mShowOverNight = false
    /**
     * The last unConnect value given to connect. openFreeQueue and cancelQueue pass it back
     * unchanged when they restart the connection.
     */
    private var mServiceUnConnect = false
    /**
     * True only after onPrepareConnectFinish has reported state 6; callers read it through
     * getConnectLoadingState.
     */
    private var mPrepareConnect: Boolean = false

    //是否跳过继续使用弹窗
    private var mSkipConfirmDialog: Boolean = false
    /**
     * Listener supplied to init. logout, connectOtherService and serverRestart call it with !!, so
     * it must be non-null before those requests answer.
     */
    private var mConnectStatus: ConnectStatus? = null
    /**
     * Set by init and never cleared here, so connectValid stays true after onDestroy. Desktop
     * entry and the teenage-mode dialog are skipped while it is null.
     */
    private var mContext: Activity? = null
    /**
     * Product sent with most requests. getConnectInfo, getTestSpeedList and
     * serverExperienceConfirm unwrap it with !!, so they throw on a null code; other requests send
     * "" in its place.
     */
    private var mProductCode: String? = ""
    /**
     * office_helper_status from the service info. The values "1", "2" and "3" select different
     * rental and selected-game handling in init, and "2" keeps the selected game when an assistant
     * event of type 3 arrives.
     */
    private var mOfficialAccountStatus: String? = null
    /**
     * Holds every request and the event-bus subscription. init replaces it and onDestroy disposes
     * it. Each subscribe helper dereferences it with !!, so any request made before init throws.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Loading view created by init. resetHttpSet hands it to each subscriber and shows its prompt
     * when a call asks for one; most handlers hide that prompt again.
     */
    private var mBaseView: ILoadingView? = null
    private var mYunApi: YunApi? = null
    private var mBaseApi: BaseApi? = null
    /**
     * The two experience product codes make refreshUserInfo() stop at a recharge toast or a member
     * reminder instead of going on to line selection.
     */
    private val CODE_STANDARD_EXPERIENCE = "PRODUCT99"
    private val STANDARD_EXPERIENCE = 5
    private val CODE_HIGH_WITH_EXPERIENCE = "PRODUCT100"
    private val HIGH_EXPERIENCE_PRICE = 8
    private val SERVICE_CODE_STANDER_CONFIG = "SHOPSERVICE1"
    private val SERVICE_CODE_HIGH_CONFIG = "SHOPSERVICE9"
    /**
     * Set to true once checkOvertimeStatus succeeds for PRODUCT68 in
     * connectServerBeforeCheckOvertime.
     */
    private var mHasOvertimeCard = false
    private val TYPE_SECOND_PROMPT_TASTE = "1"
    private val TYPE_SECOND_PROMPT_NO_MONEY = "2"
    private val TYPE_SECOND_PROMPT_TO_MEMBER = "3"
    /**
     * Connection id from the server, kept as a string. getConnectInfo and queryConnectInfo set it
     * from c_id, and later requests send it back. serverConfirm parses it with toInt, so by then
     * it must hold a decimal integer.
     */
    private var mCid: String? = ""
    /**
     * Copied from GStreamApp.isFirstLogin by connectPelriTec and read again in
     * onPrepareConnectFinish.
     */
    private var mFirstLogin = true //是否是第一次登陆

    //连接游戏流,用于测试
    fun connectPelriTec(context: Context, app: GStreamApp) {
        // The flag is recorded even when the context is not an Activity and nothing is connected.
        mFirstLogin = app.isFirstLogin
        // The cast below needs a FragmentActivity; any other Activity throws ClassCastException.
        // The test stream is started on the UI thread.
        if (context is Activity) {
            context.runOnUiThread {
                ConnectUtil.connectTestStream(context as FragmentActivity, app)
            }
        }
    }

    //时段套餐验证
    var mTimeIntervalMode: String = ""

    /**
     * Service info from init. showQueueDialog saves it, together with the overnight flag, into
     * QueueFloatingProxy; when it is null, only a log line is written.
     */
    private var mServiceInfo: ServiceInfo? = null
    /**
     * Cancels all pending requests and the assistant event subscription. The container is not
     * replaced, so init must be called again before any further request.
     */
    fun onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.dispose()
        }
    }

    /**
     * Returns this so that callers can chain a connect call. The previous CompositeDisposable is
     * disposed first, which cancels requests and listeners still running for the earlier product.
     */
    fun init(
        context: Activity,
        productCode: String?,
        serviceInfo: ServiceInfo?,
        connectStatus: ConnectStatus?
    ): ConnectionHelper {
        if (null != mCompositeDisposable) {
            mCompositeDisposable!!.dispose()
        }
        GSLog.info("init productCode = $productCode")
        this.mContext = context
        this.mProductCode = productCode
        this.mServiceInfo = serviceInfo
        this.mConnectStatus = connectStatus
        mCompositeDisposable = CompositeDisposable()
        mYunApi = ApiUtil.getYunApi()
        mBaseApi = ApiUtil.getBaseApi()
        // ConnectApi lives in the companion object, so it is created once and shared by every
        // later init.
        if (mConnectApi == null) {
            mConnectApi = ConnectApi()
        }
        mBaseView = InitLoadingView()
        // Without service info, only the fields and API handles are set; the game, rental and
        // desktop settings stay as they were.
        if (serviceInfo != null) {
            registerAccountAssistantHandleEvent()
            SPUtils.get("current_game_code", 0)
            // A non-empty background picture is stored for the product. Otherwise a picture stored
            // earlier for that product is removed.
            if (null != serviceInfo.extra_configure && !TextUtils.isEmpty(serviceInfo.extra_configure.server_background_pic)) {
                AccountAssistantUtil.setDesktopBg(
                    mProductCode,
                    serviceInfo.extra_configure.server_background_pic
                )
            } else {
                AccountAssistantUtil.removeDesktopBg(mContext, mProductCode)
            }
            mOfficialAccountStatus = serviceInfo.office_helper_status
            // Status "1" starts without rental mode, and setRent(false) also deletes the stored
            // flag.
            if ("1" == mOfficialAccountStatus) {
                setRent(false)
            }
            val is_account_helper =
                serviceInfo.is_account_helper
            val gameList =
                serviceInfo.gameList
            // Only the first game label is used. An empty g_mark becomes gcode -1, and a non-empty
            // one must be a decimal integer because toInt throws otherwise.
            if (!ListUtil.isEmpty(gameList)) {
                val list = gameList[0]
                val gamelabel =
                    list as ServiceInfo.GameLabel?
                val g_code =
                    if (TextUtils.isEmpty(gamelabel!!.g_mark)) -1 else gamelabel.g_mark.toInt()
                val s_code = gamelabel.s_mark
                val g_name = gamelabel.g_name
                val g_path = gamelabel.g_path
                val g_path_pre = gamelabel.g_path_pre
                val g_window_title = gamelabel.g_window_title
                val g_window_class = gamelabel.g_window_class
                val process_name = gamelabel.process_name
                val version = gamelabel.version
                val key_id = gamelabel.key_id
                val force_pointer_mode =
                    gamelabel.force_pointer_mode
                val start_mode = gamelabel.start_mode
                val is_archive =
                    gamelabel.is_archive
                val app_key = gamelabel.app_key
                val gameAccountInfo = GameAccountInfo(
                    g_code,
                    s_code,
                    g_name,
                    g_path,
                    g_path_pre,
                    g_window_title,
                    g_window_class,
                    process_name,
                    version,
                    key_id,
                    true,
                    force_pointer_mode,
                    start_mode,
                    is_archive,
                    app_key
                )
                // 配置得到的游戏信息
                AccountAssistantUtil.updateGameConfig(gameAccountInfo, mProductCode)
                // The start mode and the somatosensory key layout are stored per product, next to
                // the game config.
                AccountAssistantUtil.setStartMode(mProductCode, gamelabel.start_mode)
                AccountAssistantUtil.setKeyConfigSensor(
                    context,
                    mProductCode,
                    SensorConfigBean(
                        gamelabel.is_somatosensory,
                        gamelabel.is_somatosensory_model,
                        gamelabel.somatosensory_key_model,
                        gamelabel.key_model_left,
                        gamelabel.key_model_right
                    )
                )
                // Status "2" forces rental mode on and makes the label the selected game directly,
                // without adding a config entry.
                val isOfficialAccount =
                    "2" == mOfficialAccountStatus
                if (isOfficialAccount) {
                    setRent(true)
                    AccountAssistantUtil.addSelectedGamesThroughProduct(
                        mContext,
                        productCode,
                        gameAccountInfo
                    )
                } else {
                    // For any other status, the label is saved as the product's config game, and
                    // the selected game is read back for the status "3" handling.
                    AccountAssistantUtil.addConfigGameThroughProduct(
                        mProductCode, gameAccountInfo
                    )
                    val gameAccountInfo1 =
                        AccountAssistantUtil.getSelectedGameThroughProduct(
                            mContext,
                            mProductCode
                        )
                    // Status "3": with no selected game, rental mode is switched on; with one, the
                    // stored rental flag is reloaded. The selected game is replaced only when it
                    // is missing or its gcode differs. For example, stored gcode 12 and label 15
                    // replace it, while equal codes leave it untouched.
                    if ("3" == mOfficialAccountStatus) {
                        if (gameAccountInfo1 == null) {
                            setRent(true)
                        } else {
                            //获取租号模式标记
                            mIsRent =
                                SPUtils.get("key_rental_number" + mProductCode, false) as Boolean
                        }
                        // The current game code is stored under one global key, not per product.
                        SPUtils.put("current_game_code", gameAccountInfo.gcode)
                        if (gameAccountInfo1 == null || gameAccountInfo1.gcode != gameAccountInfo.gcode) {
                            AccountAssistantUtil.addSelectedGamesThroughProduct(
                                mContext,
                                mProductCode,
                                gameAccountInfo
                            )
                        }
                    }
                }
            } else {
                // With no game label: rental mode is off, start mode is -1, and the product's
                // config game and sensor config are removed.
                setRent(false)
                AccountAssistantUtil.setStartMode(productCode, -1)
                AccountAssistantUtil.removeConfigGameThroughProduct(mProductCode)
                AccountAssistantUtil.setKeyConfigSensor(mContext, mProductCode, null)
            }

            // Cleanup for status "1". When is_account_helper is "0", the selected game is removed
            // outright; otherwise it is removed only if it is marked official.
            if (TextUtils.equals("0", is_account_helper) && TextUtils.equals(
                    "1",
                    mOfficialAccountStatus
                )
            ) {
                //移除gameAccountInfo:
                AccountAssistantUtil.removeSelectedGameThroughProduct(mContext, mProductCode)
            } else if (TextUtils.equals("1", mOfficialAccountStatus)) {
                val gameAccountInfo =
                    AccountAssistantUtil.getSelectedGameThroughProduct(mContext, productCode)
                if (gameAccountInfo != null && gameAccountInfo.isOffical()) {
                    AccountAssistantUtil.removeSelectedGameThroughProduct(mContext, productCode)
                }
            }
        }
        return this
    }

    /**
     * Listens on RxBus for assistant events for as long as the current CompositeDisposable lives.
     * Events are ignored when either product code is empty or the two differ. A type 3 event for
     * this product turns rental mode off and, unless the status is "2", drops the selected game.
     */
    private fun registerAccountAssistantHandleEvent() {
        mCompositeDisposable!!.add(
            RxBus.getDefault().toDefaultObservable(
                AccountAssistantHandleEvent::class.java
            ) { accountAssistantHandleEvent: AccountAssistantHandleEvent ->
                if (TextUtils.isEmpty(accountAssistantHandleEvent.productCode) || TextUtils.isEmpty(
                        mProductCode
                    )
                ) {
                    return@toDefaultObservable
                }
                //同productCode 属性
                if (accountAssistantHandleEvent.productCode == mProductCode && 3 == accountAssistantHandleEvent.getType()) {
                    if (!TextUtils.equals("2", mOfficialAccountStatus)) {
                        AccountAssistantUtil.removeSelectedGameThroughProduct(mContext, mProductCode)
                    }
                    setRent(false)
                }
            }
        )
    }

    /**
     * Keeps mIsRent and its preference in step. true writes key_rental_number plus the product
     * code; false removes the key, so a later SPUtils.get with default false reads false.
     */
    private fun setRent(isRent: Boolean) {
        mIsRent = isRent
        if (isRent) {
            SPUtils.put("key_rental_number" + mProductCode, true)
        } else {
            SPUtils.removeKey("key_rental_number" + mProductCode)
        }
    }

    /**
     * For observables that already emit the final type. Only the scheduler transformer is applied
     * before subscribing, with no HTTP result handling.
     */
    private fun <T> addCommonSubscribe(
        observable: Observable<T>,
        subscriber: CommonSubscriber<T>, serverSelect: Boolean = false
    ) {
        resetHttpSet(serverSelect, subscriber)
        mCompositeDisposable!!.add(
            observable.compose(RxUtil.rxSchedulerHelper<T>())
                .subscribe(subscriber)
        )
    }

    /**
     * For API calls that return Response. The scheduler transformer runs first, then
     * handleHttpResult with the same subscriber, which turns the response into the RespResult
     * given to onNext. When serverSelect is true, the prompt is shown with hintTxt first.
     */
    private fun <T> addHttpSubscribe(
        observable: Observable<Response<T>>,
        subscriber: CommonSubscriber<RespResult<T>>,
        serverSelect: Boolean = false, hintTxt: String = ""
    ) {
        resetHttpSet(serverSelect, subscriber, hintTxt)
        mCompositeDisposable!!.add(
            observable.compose(RxUtil.rxSchedulerHelper<Response<T>>())
                .compose(RxUtil.handleHttpResult(subscriber))
                .subscribe(subscriber)
        )
    }

    /**
     * Variant for encrypted replies: decryptHttpResult uses suffix to decode BaseEncryptData
     * before the subscriber sees it. Kotlin picks this overload from the BaseEncryptData
     * observable type and the positional suffix.
     */
    private fun <T> addHttpSubscribe(
        observable: Observable<BaseEncryptData>,
        subscriber: CommonSubscriber<RespResult<T>>,
        suffix: String,
        serverSelect: Boolean = false
    ) {
        resetHttpSet(serverSelect, subscriber)
        mCompositeDisposable!!.add(
            observable.compose(RxUtil.rxSchedulerHelper<BaseEncryptData>())
                .compose(RxUtil.decryptHttpResult(suffix, subscriber))
                .subscribe(subscriber)
        )
    }

    /**
     * Runs before every subscription. It shows the prompt only when serverSelect is true and
     * always hands the loading view to the subscriber, so the subscriber's handlers can hide it.
     * Before init, mBaseView is null and a serverSelect call throws.
     */
    fun resetHttpSet(serverSelect: Boolean, commonSubscriber: CommonSubscriber<*>, hintText: String = "") {
        if (serverSelect) {
            mBaseView!!.showPromptDialog(hintText)
        }
        commonSubscriber.setBaseView(mBaseView)
    }

    fun getConnectLoadingState(): Boolean {
        return mPrepareConnect
    }

    fun setSkipConfirmDialog(skipConfirmDialog: Boolean) {
        mSkipConfirmDialog = skipConfirmDialog
    }

    /**
     * True once init has stored an Activity.
     */
    fun connectValid(): Boolean {
        return mContext != null
    }

    /**
     * Handles the serverInfo answer. op_type 1 means a server is ready. With the free queue set,
     * it confirms at once and closes the queue dialog and floating window; otherwise it goes
     * through showConfirmConsumeDialog. op_type 2 opens the queue dialog, and any other value or a
     * null body does nothing.
     */
    fun doGetConnectInfo(
        msg: String,
        body: ServerConnectionRes?,
        isFree: String,
        is_use_duration: String
    ) {
        val isWaiting = body != null && body.op_type == 1
        if (isWaiting) {
            if (mIsFreeQueue) {
                ensureConnect(body?.server_info?.ser_id.toString() + "", isFree, is_use_duration)
                QueueFloatingProxy.getInstance().dismissQueueDialog()
                QueueFloatingProxy.getInstance().dismissFloating()
            } else {
                if (body != null) {
                    showConfirmConsumeDialog(msg, body, isFree, is_use_duration)
                }
            }
        } else {
            //排队
            if (body != null && body.op_type == 2) {
                // The queue dialog's free flag is true whenever is_use_duration is "0". Otherwise
                // it follows mIsFreeQueue; for example, "1" with no free queue gives false.
                showQueueDialog(
                    body.queue_info?.index,
                    body.queue_info != null && 1 == body.queue_info?.queue_assist,
                    if (is_use_duration != "0") {
                        mIsFreeQueue
                    } else {
                        true
                    }
                )
            }
        }
    }

    /**
     * Starts a connect that overwrites the rental mode with isRentNumber, then clears the
     * skip-confirm flag.
     */
    fun connectOne(isRentNumber: Boolean, showOverNight: Boolean, unConnect: Boolean) {
        connect(isRentNumber, showOverNight, unConnect, false)
        setSkipConfirmDialog(false)
    }

    /**
     * Entry point of the chain. With reset true, the current mIsRent is kept and isRentNumber is
     * ignored.
     */
    fun connect(
        isRentNumber: Boolean,
        showOverNight: Boolean,
        unConnect: Boolean,
        reset: Boolean
    ) {
        if (!reset) {
            mIsRent = isRentNumber
        }
        mShowOverNight = showOverNight
        mServiceUnConnect = unConnect
        var isStaticIp: Boolean =
            SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)
        if (isStaticIp) {
            val ip: String = SPController.getInstance().getString("key_fixed_ip", "")
            if (TextUtils.isEmpty(ip)) {
                isStaticIp = false
            }
        }
        // Users with authority go straight to line selection. Others go through refreshUserInfo(),
        // which still reaches line selection for every product except the two experience codes.
        if (UserInfoCache.isHaveAuthority()) {
            getUsableIdcList()
        } else {
            refreshUserInfo()
        }
    }

    /**
     * Releases another session by c_id and then reconnects this product. A null cid sends nothing.
     */
    fun connectOtherService(cid: String?) {
        if (cid == null) {
            return
        }
        val params = HashMap<String, String>(2)
        params["c_id"] = cid
        params["params"] = PartnerUtil.getPartnerParams()
        addHttpSubscribe(ApiUtil.getBcApi().logoutService(params),
                object : CommonSubscriber<RespResult<LogoutServiceRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {
                            // Error 100005 shows the server's message. Error 100035 re-reads the
                            // connection through queryConnectInfo, which also reconnects.
                            when (httError.code) {
                                100005 -> ToastUtil.getInstance().show(httError.message)
                                100035 -> queryConnectInfo()
                            }
                        }
                    }

                    // On success, the listener receives (true, false) as a user disconnect, and
                    // connectOne restarts with unConnect false.
                    override fun onNext(body: RespResult<LogoutServiceRes>) {
                        if (!body.isEmpty && body.get() != null) {
                            ToastUtil.getInstance().show(ResUtil.getS(R.string.release_computer_succ))
                            mConnectStatus!!.refreshStatus(true, false)
                            connectOne(mIsRent, mShowOverNight, false)
                        }
                    }
                }, true)
    }

    /**
     * Sends the switch type with the current connection id, or "" before one is known.
     * SeverSwitchSubscriber handles the reply, and no loading prompt is shown.
     */
    fun severSwitch(type: String) {
        val params = java.util.HashMap<String, String>(3)
        params["c_id"] = if (TextUtils.isEmpty(mCid)) "" else mCid!!
        params["type"] = type
        params["param_pub"] = PartnerUtil.getPartnerParams()
        val observable = ApiUtil.getBcApi().severSwitch(params)
        addHttpSubscribe(observable, SeverSwitchSubscriber())
    }

    fun repairService(cid: String, isOfficial: Boolean) {
        var isStaticIp: Boolean =
            SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)
        if (isStaticIp) {
            val ip: String = SPController.getInstance().getString("key_fixed_ip", "")
            if (TextUtils.isEmpty(ip)) {
                isStaticIp = false
            }
        }
        val params = HashMap<String, String>(2)
        params["c_id"] = if (!TextUtils.isEmpty(cid)) cid else ""
        params["param_pub"] = PartnerUtil.getPartnerParams()
        // Only cid reaches the repair endpoint, through ParamsBuild. Success reconnects with the
        // current rental and overnight flags; failure passes the id on to doTipRestart.
        val observable = mBaseApi!!.doRepairServiceConnect(
            ParamsBuild.newBuild("cid", cid).build()
        )
        addHttpSubscribe(
            observable,
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    doTipRestart(cid)
                }

                override fun onNext(body: RespResult<Any>) {
                    connectOne(mIsRent, mShowOverNight, false)
                }
            }
        )
    }

    private fun doTipRestart(cid: String) {
    }

    fun autoTestNetwork() {
    }

    fun testNetworkLatency(res: SpeedListRes) {
    }

    fun uploadSpeedList(upload: Boolean) {}

    /**
     * Line selection. With automatic selection, a session that is already connecting skips testing
     * and goes to connectServer; otherwise autoTestNetwork runs. Without it, serverInit is called,
     * and nothing is sent when the product code is empty.
     */
    fun getUsableIdcList() {
        //自动优选线路
        if (UserInfoCache.isAutoSelectIdc()) {
            if (mConnectStatus != null && mConnectStatus!!.isConnecting) {
                connectServer()
            } else {
                autoTestNetwork()
            }
        } else {
            if (!TextUtils.isEmpty(mProductCode)) {
                val observable = ApiUtil.getBcApi().serverInit(mProductCode!!, PartnerUtil.getPartnerParams())
                addHttpSubscribe(observable, object : CommonSubscriber<RespResult<ServerInitRes>>() {
                    override fun handleApiException(e: ApiException?) {
                        super.handleApiException(e)
                        disFreeLoadingDialog()
                        // Status 102 or 103 leads to a recharge toast in style "a", or otherwise
                        // to the member flow through refreshUserInfo(msg). Status 104 is silent,
                        // and any other status shows its message. e is dereferenced with !!, so
                        // the base handler must pass a non-null exception.
                        if (e!!.status == 102 || e.status == 103) {
                            if (TextUtils.equals("a", ServiceData.styleType)) {
                                ToastUtils.show("充值", MyApp.getInst().getApplicationContext())
                            } else {
                                val message = e.message
                                if (message != null) {
                                    refreshUserInfo(message)
                                }
                            }
                        } else if (e.status != 104) {
                            ToastUtil.getInstance().show(e.message)
                        }
                    }

                    // user_idc_exist 0 means no line is recorded yet, so the speed list is fetched
                    // for testing instead of connecting. An empty body still goes on to
                    // connectServer.
                    override fun onNext(body: RespResult<ServerInitRes>) {
                        if (!body.isEmpty) {
                            if (body.get()!!.user_idc_exist == 0) {
                                getTestSpeedList()
                                return
                            }
                        }
                        connectServer()
                    }
                }, true)
            }
        }
    }

    /**
     * Turns the overnight flag into the time-slot string, "true" or "", and stores it in
     * mTimeIntervalMode. Later steps only test whether it is empty: "true" becomes time_slot_in
     * "1" and skips durationCheck.
     */
    fun connectServer() {
        val timeSlot = if (mShowOverNight) "true" else ""
        mTimeIntervalMode = timeSlot
        connectServerBeforeCheckOvertime(timeSlot)
    }

    /**
     * A session that is already connecting skips the overtime check.
     */
    fun connectServerBeforeCheckOvertime(timeSlot: String) {
        if (mConnectStatus != null && mConnectStatus!!.isConnecting) {
            connectServer(timeSlot)
        } else {
            if (TextUtils.equals(mProductCode, "PRODUCT68")) {
                // For PRODUCT68 with ServiceData.overtimeCoupon true, checkOvertimeStatus must
                // succeed before connecting. On failure, the chain stops after the loading dialog
                // is released. Every other case connects at once.
                if (ServiceData.overtimeCoupon != null && ServiceData.overtimeCoupon!!) {
                    addHttpSubscribe(ApiUtil.getGatewayApi().checkOvertimeStatus(),
                            object : CommonSubscriber<RespResult<Any>>() {
                                override fun onError(t: Throwable) {
                                    super.onError(t)
                                    disFreeLoadingDialog()
                                }

                                override fun onNext(body: RespResult<Any>) {
                                    mHasOvertimeCard = true
                                    connectServer(timeSlot)
                                }
                            }, true)
                    return
                }
            }
            connectServer(timeSlot)
        }
    }

    /**
     * Asks serverConnection for the product's state, and mProductCode must be non-null. Error
     * 100003 switches to queue info without a prompt; any other error shows its message.
     */
    fun getConnectInfo(timeSlot: String?) {
        addHttpSubscribe(ApiUtil.getBcApi().serverConnection(mProductCode!!, PartnerUtil.getPartnerParams()),
                object : CommonSubscriber<RespResult<ServerConnectionRes>>() {

                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        disFreeLoadingDialog()
                        if (httError == null) {
                            return
                        }
                        if (httError.code == 100003) {
                            queryQueueInfo(false)
                        } else {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<ServerConnectionRes>) {
                        if (body == null || body.get() == null) {
                            disFreeLoadingDialog()
                            return
                        }
                        // c_id is stored as a string for later requests. server_info is tagged
                        // with the product code so that doRealConnect can look up this product's
                        // game config.
                        mCid = java.lang.String.valueOf(body.get()!!.c_id)
                        GSLog.info("-getConnectInfo-> mCid $mCid")
                        if (body.get()!!.server_info != null) {
                            body.get()!!.server_info?.setProductCode(mProductCode)
                        }
                        val opType = body.get()!!.op_type
                        doConnectInfo(opType,timeSlot, body)
                    }

                }, true)
    }

    /**
     * Dispatches on op_type. 1 enters the desktop directly with the current duration flag, and 2
     * moves on to duration checking. 3 and 4 report a session that is already queueing or playing,
     * and 5 reports a time-slot session for the body's product_code. Any other value does nothing.
     */
    fun doConnectInfo(
        opType: Int,
        timeSlot: String?,
        body: RespResult<ServerConnectionRes>
    ) {
        when (opType) {
            1 -> {
                if (mContext != null) {
                    prepareEntrySteamDesktop(
                        mContext!!,
                        body,
                        false,
                        false,
                        false,
                        mIsUseDuration
                    )
                }
            }
            2 -> {
                    checkDuration(timeSlot)
            }
            3 -> {
                    showAlreadyGameQueueingDialog(body.get()!!.msg)
            }
            4 -> {
                    // Case 4 refreshes mCid from the body before passing it on.
                    mCid = body.get()!!.c_id.toString() + ""
                    showAlreadyGamingDialog(mCid, body.get()!!.msg)
            }
            5 -> {
                    showAlreadyPeriodGamingDialog(body.get()!!.msg, body.get()!!.product_code)
            }
        }
    }

    /**
     * A non-empty timeSlot skips the duration check and connects without duration, sending
     * time_slot_in "1". Otherwise durationCheck decides; on error, the prompt is hidden and the
     * message is shown.
     */
    fun checkDuration(timeSlot: String?) {
        if (!TextUtils.isEmpty(timeSlot)) {
            noUseDurationMethod(timeSlot)
        } else {
            addHttpSubscribe(ApiUtil.getBcApi().durationCheck(mProductCode),
                    object : CommonSubscriber<RespResult<DurationCheckRes>>() {
                        override fun handHttpExceptionResponse(httError: CommonHttException?) {
                            super.handHttpExceptionResponse(httError)
                            disFreeLoadingDialog()
                            if (mBaseView != null) {
                                mBaseView!!.hidePromptDialog()
                            }
                            if (httError != null) {

                                ToastUtil.getInstance().show(httError.message)
                            }
                        }

                        override fun onNext(durationCheckRes: RespResult<DurationCheckRes>) {
                            if (mBaseView != null) {
                                mBaseView!!.hidePromptDialog()
                            }
                            if (durationCheckRes.get() != null) {
                                doCheckDurationTipDialog(
                                        durationCheckRes.get(), durationCheckRes.msg,
                                        timeSlot
                                )
                            }
                        }
                    }, true)
        }
    }

    /**
     * op_type 1 connects without duration, 3 sends tipText into the member flow, and 2 sets
     * mIsUseDuration and connects with duration. Example for 2 with timeSlot "" and rental off:
     * with the free queue and pay_duration 30, the flags are ("0", "0", "1", "0"). Without the
     * free queue and with free_duration 10, they are ("0", "0", "1", "1"). A null result does
     * nothing.
     */
    fun doCheckDurationTipDialog(
        durationCheckRes: DurationCheckRes?,
        tipText: String,
        timeSlot: String?
    ) {
        if (durationCheckRes == null) {
            return
        }
        if (durationCheckRes.op_type == 1) {
            noUseDurationMethod(timeSlot)
        } else if (durationCheckRes.op_type == 2) {
            mIsUseDuration = true
            if (mIsFreeQueue) {
                connectServerInfo(mCid!!,
                        if (TextUtils.isEmpty(timeSlot)) "0" else "1", if (mIsRent) "1" else "0",
                        if (durationCheckRes.pay_duration > 0) "1" else "0", "0")
            } else {
                connectServerInfo(mCid!!,
                    if (TextUtils.isEmpty(timeSlot)) "0" else "1",
                    if (mIsRent) "1" else "0",
                    "1",
                    if (durationCheckRes.free_duration > 0) "1" else "0")
            }
        } else if (durationCheckRes.op_type == 3) {
            refreshUserInfo(tipText)
        }
    }

    /**
     * 不添加财务状态判断
     */
    private fun noUseDurationMethod(timeSlot: String?) {
        // Clears the duration flag and sends is_use_duration and is_free as "0". time_slot_in is
        // "1" for any non-empty timeSlot, and mCid must be non-null here.
        mIsUseDuration = false
        connectServerInfo(mCid!!,
            if (TextUtils.isEmpty(timeSlot)) "0" else "1",
            if (mIsRent) "1" else "0", "0", "0")
    }

    /**
     * Overload that takes an explicit time slot. Passing "", as the no-rent retry does, makes the
     * chain run durationCheck.
     */
    fun connectServer(timeSlot: String?) {
        getConnectInfo(timeSlot)
    }

    /**
     * Sends the connection choice to serverInfo, with every flag as a "0" or "1" string and the
     * product code or "". On success, the body, is_free and is_use_duration go on to
     * doGetConnectInfo, which forwards them to serverConfirm.
     */
    fun connectServerInfo(
        cid: String,
        time_slot_in: String,
        is_rent_account: String,
        is_use_duration: String,
        is_free: String
    ) {
        val params = HashMap<String, String>(6)
        params["c_id"] = cid
        params["product_code"] = if (TextUtils.isEmpty(mProductCode)) "" else mProductCode!!
        params["time_slot_in"] = time_slot_in
        params["is_rent_account"] = is_rent_account
        params["is_use_duration"] = is_use_duration
        params["is_free"] = is_free
        params["param_pub"] = PartnerUtil.getPartnerParams()
        val observable = ApiUtil.getBcApi().serverInfo(params)
        addHttpSubscribe(
            observable,
            object : CommonSubscriber<RespResult<ServerConnectionRes>>() {
                override fun handHttpExceptionResponse(httError: CommonHttException?) {
                    super.handHttpExceptionResponse(httError)
                    if (mBaseView != null) {
                        mBaseView!!.hidePromptDialog()
                    }
                    disFreeLoadingDialog()
                    if (httError == null) {
                        return
                    }
                    // Error routing: 100011 retests lines, 100017 leads to recharge or the member
                    // flow, and 100018 shows the queue. 100022 offers a retry without a time slot.
                    // 100015, 100003 and 100037 report an existing session or queue, and 100026 or
                    // 100027 open the teenage-mode dialog. The codes that return stay silent, and
                    // unknown codes show their message.
                    when (httError.code) {
                        100011 -> getTestSpeedList()
                        100007, 100020, 100019, 100010 -> return
                        102, 100013, 100012, 100014, 100016 ->
                            ToastUtil.getInstance().show(httError.message)
                        100017 -> if (TextUtils.equals("a", ServiceData.styleType)) {
                            if (mContext != null) {
                                ToastUtils.show("充值", MyApp.getInst().getApplicationContext())
                            }
                        } else {
                            if (httError.message != null) {
                                refreshUserInfo(httError.message!!)
                            }
                        }
                        100018 -> queryQueueInfo(false)
                        100022 -> showNoRentNumDialog(httError.message) {
                            connectServer("")
                        }
                        100015 -> showAlreadyGamingDialog(mCid, httError.message)
                        100003, 100037 -> {
                            if (httError.message != null) {
                                showAlreadyGameQueueingDialog(httError.message)
                            }
                        }
                        100026, 100027 -> if (httError.message != null && mContext != null) {
                            showCloseTeenageDlg(mContext!!, httError.message!!)
                        }
                        100035, 100028, 100300 -> return
                        else -> if (httError.message != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }
                }

                override fun onNext(body: RespResult<ServerConnectionRes>) {
                    if (mBaseView != null) {
                        mBaseView!!.hidePromptDialog()
                    }
                    if (body.get() != null) {
                        doGetConnectInfo(body.msg, body.get(), is_free, is_use_duration)
                    }
                }
            }, true
        )
    }

    private fun showAlreadyPeriodGamingDialog(msg: String?, productCode: String?) {}

    /**
     * Only state 6 marks the connection as prepared; any other state clears the flag.
     */
    fun onPrepareConnectFinish(state: Int) {
        mPrepareConnect = state == 6
        if (state == 1) {
            ActivityMgr.INST.getLastActivity()
        }
        if (mPrepareConnect) {
            println("结束--1 链接成功" + mFirstLogin + " last = " + ActivityMgr.INST.getLastActivity())
            if (!mFirstLogin) {
                ActivityMgr.INST.getLastActivity()
            }
        }
    }

    /**
     * true sets the shared free-queue flag and cancels the current queue. cancelQueue reconnects
     * on success and, because the flag is now set, also on error. false clears the flag and
     * reconnects at once with the stored flags.
     */
    fun openFreeQueue(open: Boolean) {
        if (open) {
            mIsFreeQueue = true
            cancelQueue()
        } else {
            mIsFreeQueue = false
            connectOne(mIsRent, mShowOverNight, mServiceUnConnect)
        }
    }

    /**
     * Fetches candidate lines for the product and hands a non-empty list to testNetworkLatency. An
     * empty answer only releases the loading dialog.
     */
    fun getTestSpeedList() {
        addHttpSubscribe(ApiUtil.getBcApi().speedList(mProductCode!!, PartnerUtil.getPartnerParams()),
                object : CommonSubscriber<RespResult<SpeedListRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        disFreeLoadingDialog()
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<SpeedListRes>) {
                        if (body.isEmpty || body.get() == null) {
                            disFreeLoadingDialog()
                        } else {
                            testNetworkLatency(body.get()!!)
                        }
                    }
                }, true)
    }

    fun loadUserInfo() {}

    /**
     * For the two experience products, the chain stops at a recharge toast in style "a" or at the
     * member reminder. Every other product continues with line selection.
     */
    fun refreshUserInfo() {
        when (mProductCode) {
            CODE_HIGH_WITH_EXPERIENCE, CODE_STANDARD_EXPERIENCE -> {
                if (TextUtils.equals("a", ServiceData.styleType)) {
                    ToastUtils.show(
                            "充值",
                            AppInfo.getContext()
                    )
                } else {
                    showMemberReminded()
                }
            }
            else -> getUsableIdcList()
        }
    }

    private fun showMemberReminded() {
    }

    /**
     * Loads the bound account through addCommonSubscribe, because AccountObservable already emits
     * RespResult.
     */
    fun refreshUserInfo(msg: String) {
        addCommonSubscribe(AccountObservable.getAccountBind(),
                object : CommonSubscriber<RespResult<UserInfo>>() {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        disFreeLoadingDialog()
                    }

                    override fun onNext(userInfo: RespResult<UserInfo>) {
                        if (userInfo.get() != null) {
                            try {
                                // ext is parsed as the balance. A non-numeric value shows the
                                // illegal-balance toast instead of the member dialog.
                                val balance = userInfo.get()!!.ext.toInt()
                                if (TextUtils.equals("a", ServiceData.styleType)) {
                                    ToastUtils.show("充值", MyApp.getInst().getApplicationContext())
                                } else {
                                    showToBeMenberDialog(balance, msg)
                                }
                            } catch (e: NumberFormatException) {
                                ToastUtil.getInstance()
                                    .show(ResUtil.getS(R.string.get_balance_illegal))
                            }

                        }
                        // The includeNull user info is cached whether or not the balance parsed,
                        // and even when get() is null.
                        if (userInfo.includeNull != null) {
                            Cache.setUserInfo(userInfo.includeNull)
                        }
                    }
                }, true)
    }

    private fun showToBeMenberDialog(balance: Int, msg: String?) {
    }

    /**
     * Reads the connection state without a product code, stores the returned c_id and reconnects
     * with the current flags. No loading prompt is shown.
     */
    fun queryConnectInfo() {
        addHttpSubscribe(ApiUtil.getBcApi().serverConnection("", PartnerUtil.getPartnerParams()),
                object : CommonSubscriber<RespResult<ServerConnectionRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<ServerConnectionRes>) {
                        if (body.get() != null) {
                            val res = body.get()!!
                            mCid = java.lang.String.valueOf(res.c_id)
                            GSLog.info("-getConnectInfo-> mCid $mCid")
                            res.op_type
                            connectOne(mIsRent, mShowOverNight, false)
                        }
                    }
                })
    }

    /**
     * active decides whether the loading prompt appears.
     */
    fun queryQueueInfo(active: Boolean) {
        addHttpSubscribe(ApiUtil.getBcApi().queueInfo(PartnerUtil.getPartnerParams()),
                object : CommonSubscriber<RespResult<QueueInfoRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (mBaseView != null) {
                            mBaseView!!.hidePromptDialog()
                        }
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<QueueInfoRes>) {
                        if (mBaseView != null) {
                            mBaseView!!.hidePromptDialog()
                        }
                        if (body.get() != null) {
                            // The dialog gets the index as text, queue_assist 1 as true, and a
                            // free flag that is true unless is_free is "1". For example, is_free
                            // "0" gives true.
                            showQueueDialog("" + body.get()!!.queue_info.index,
                                    1 == body.get()!!.queue_info.queue_assist,
                                    "1" != body.get()!!.queue_info.is_free)
                        }
                    }
                }, active)
    }

    /**
     * 服务器恢复
     */
    fun serverRestart(cid: String) {
        // Restarts the server for cid. A non-empty answer tells the listener about a restart with
        // (false, true) and shows the server's message.
        val observable = ApiUtil.getBcApi().serverRestart(cid, PartnerUtil.getPartnerParams())
        addHttpSubscribe(observable,
                object : CommonSubscriber<RespResult<ServerRestart>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<ServerRestart>) {
                        if (body == null || body.isEmpty) {
                            return
                        }
                        mConnectStatus!!.refreshStatus(false, true)
                        ToastUtil.getInstance().show(body.msg)
                    }

                }, true)
    }

    fun serverReplace(cid: String) {
    }

    /**
     * Hides any open prompt, then asks serverReplace for cid with confirm "1".
     * DoServerReplaceSubscriber handles the reply under a new loading prompt.
     */
    private fun doServerReplace(cid: String) {
        if (mBaseView != null) {
            mBaseView!!.hidePromptDialog()
        }
        val params = HashMap<String, String>(2)
        params["c_id"] = if (TextUtils.isEmpty(cid)) "" else cid
        params["confirm"] = "1"
        params["param_pub"] = PartnerUtil.getPartnerParams()
        val observable = ApiUtil.getBcApi().serverReplace(params)
        addHttpSubscribe(observable, DoServerReplaceSubscriber(), true)
    }

    /**
     * Builds the parameters from the stored phone number, the stored password and the prompt type,
     * using the key name officalNetworkSecret. The reply is decoded with the same suffix through
     * the encrypted addHttpSubscribe.
     */
    private fun getSecondPrompt(type: String) {
        val params = ParamsBuild.newBuild()
            .addParams("uname", SPUtils.get("UserPhoneNum", "") as String)
            .addParams("pwd", SPUtils.get("UserPsw", "") as String)
            .addParams("type", type)
            .build("officalNetworkSecret")
        addHttpSubscribe(mYunApi!!.getPrompt(params), GetSecondPromptSubscriber(), "officalNetworkSecret")
    }

    /**
     * Confirms an experience server. The product code and mCid must be non-null, and no loading
     * prompt is shown.
     */
    fun serverExperienceConfirm(
        ser_id: String,
        has_coupons: String
    ) {
        val params = HashMap<String, String>(6)
        params["ser_id"] = ser_id
        params["product_code"] = mProductCode!!
        params["c_id"] = mCid!!
        params["is_rent_account"] = if (mIsRent) "1" else "0"
        params["has_coupons"] = has_coupons
        params["param_pub"] = PartnerUtil.getPartnerParams()
        val observable = ApiUtil.getBcApi().serverExperienceConfirm(params)
        addHttpSubscribe(observable, ServerExperienceConfirmSubscriber())
    }

    /**
     * Nested rather than inner, so it cannot reach the helper's fields; it only logs the code and
     * message.
     */
    private class ServerExperienceConfirmSubscriber :
            CommonSubscriber<RespResult<ExperienceInfo>>() {
        override fun onNext(body: RespResult<ExperienceInfo>) {
            GSLog.info(
                "------->checkout 体验服 status 返回数据：" + body.code
                        .toString() + ",msg:" + body.msg
            )
        }
    }

    /**
     * Final confirmation before entry. It sends the time slot, server id, product, connection id,
     * rental mode, and the duration and free flags chosen earlier.
     */
    fun serverConfirm(ser_id: String, is_use_duration: String, is_free: String) {
        val params = HashMap<String, String>(6)
        params["time_slot_in"] = if (mShowOverNight) "1" else "0"
        params["ser_id"] = ser_id
        params["product_code"] = if (TextUtils.isEmpty(mProductCode)) "" else mProductCode!!
        params["c_id"] = if (TextUtils.isEmpty(mCid)) "" else mCid!!
        params["is_rent_account"] = if (mIsRent) "1" else "0"
        params["is_use_duration"] = is_use_duration
        params["is_free"] = is_free
        params["param_pub"] = PartnerUtil.getPartnerParams()
        val observable = ApiUtil.getBcApi().serverConfirm(params)
        addHttpSubscribe(
            observable,
            object : CommonSubscriber<RespResult<ServerConnectionRes>>() {
                override fun handHttpExceptionResponse(httError: CommonHttException?) {
                    super.handHttpExceptionResponse(httError)
                    // Any error clears the shared free-queue flag, so the next attempt goes
                    // through the confirm dialog path.
                    mIsFreeQueue = false
                    disFreeLoadingDialog()
                    if (mBaseView != null) {
                        mBaseView!!.hidePromptDialog()
                    }
                    if (httError != null) {
                        ToastUtil.getInstance().show(httError.message)
                    }
                }

                // An empty answer releases the loading dialog and stops. Otherwise the listener
                // gets (false, false), the body is tagged with the product code, mCid is parsed
                // into c_id and the outer message is copied in. doRealConnect then runs with
                // isSingleAdded true. toInt throws for "" or non-numeric text.
                override fun onNext(body: RespResult<ServerConnectionRes>) {
                    if (mBaseView != null) {
                        mBaseView!!.hidePromptDialog()
                    }
                    if (body.isEmpty || body.get() == null) {
                        disFreeLoadingDialog()
                        return
                    }
                    if (mConnectStatus != null) {
                        mConnectStatus!!.refreshStatus(false, false)
                    }
                    if (body.get()!!.server_info != null) {
                        body.get()!!.server_info!!.setProductCode(mProductCode)
                    }
                    body.get()!!.c_id = mCid?.toInt()
                    body.get()!!.msg = body.msg
                    if (mContext != null) {
                        doRealConnect(mContext!!, body, true, mIsUseDuration)
                    }
                }
            }
        )
    }

    /**
     * 占位服务
     */
    fun serverQueueConfirm(queue_assist: String, is_use_duration: String, is_free: String) {
        // Joins the queue. queue_assist is sent as "1" for any non-empty value, including "0", and
        // an empty is_use_duration becomes "0".
        val params = HashMap<String, String>(7)
        params["product_code"] = if (TextUtils.isEmpty(mProductCode)) "" else mProductCode!!
        params["time_slot_in"] = if (mShowOverNight) "1" else "0"
        params["is_rent_account"] = if (mIsRent) "1" else "0"
        params["c_id"] = if (TextUtils.isEmpty(mCid)) "" else mCid!!
        params["queue_assist"] = if (TextUtils.isEmpty(queue_assist)) "0" else "1"
        params["is_use_duration"] = if (TextUtils.isEmpty(is_use_duration)) "0" else is_use_duration
        params["is_free"] = is_free
        params["param_pub"] = PartnerUtil.getPartnerParams()
        val observable = ApiUtil.getBcApi().serverQueueConfirm(params)
        addHttpSubscribe(
                observable,
                object : CommonSubscriber<RespResult<ServerQueueConfirmRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    // No loading prompt is shown, and a reply without queue_info is ignored. The
                    // dialog's free flag comes from mIsFreeQueue.
                    override fun onNext(body: RespResult<ServerQueueConfirmRes>) {
                        if (body.isEmpty || body.get() == null) {
                            return
                        }
                        if (body.get()!!.queue_info == null) {
                            return
                        }
                        if (body.get() == null) {
                            return
                        }
                        showQueueDialog(
                            "" + body.get()!!.queue_info?.index,
                            "1" == body.get()!!.queue_info?.queue_assist, mIsFreeQueue
                        )
                    }
                })
    }

    fun showConfirmConsumeDialog(
        msg: String,
        serverInfo: ServerConnectionRes,
        isFree: String,
        is_use_duration: String
    ) {
        // Confirms directly with the server's ser_id, and server_info must be non-null.
        ensureConnect(serverInfo.server_info!!.ser_id.toString() + "", isFree, is_use_duration)
    }

    /**
     * Watch the argument order: isFree comes before isUseDuration here, but serverConfirm takes
     * is_use_duration first.
     */
    private fun ensureConnect(ser_id: String, isFree: String, isUseDuration: String) {
        serverConfirm(ser_id, isUseDuration, isFree)
    }

    fun showQueueDialog(index: String?, _queue_assist: Boolean, _isFree: Boolean) {
        // The product bean is saved before the dialog opens, so the floating queue window can show
        // this product and its overnight flag.
        if (mServiceInfo != null) {
            QueueFloatingProxy.getInstance().saveProductBean(mServiceInfo, mShowOverNight)
        } else {
            LogUtil.d("排队信息", "mServiceInfo = null")
        }
        QueueFloatingProxy.getInstance().showQueueDialog(index, _queue_assist, _isFree)
    }

    fun showAlreadyGamingDialog(
        cid: String?,
        msg: String?
    ) {
    }

    /**
     * 确认取消排队弹窗
     */
    fun showConfirmationCancelQueueBox(context: Context?) {}

    /**
     * 取消排队
     */
    fun cancelQueue() {
        // Cancels the queue behind the prompt text "取消排队".
        LogUtil.d("排队信息", "cancelQueue")
        val observable = ApiUtil.getBcApi().cancelQueue(ParamsPubReq(PartnerUtil.getPartnerParams()))
        addHttpSubscribe(
                observable,
                object : CommonSubscriber<RespResult<Any>>() {
                    // An error shows the message and reconnects only when the free-queue flag is
                    // set, as it is after openFreeQueue(true).
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {

                            ToastUtil.getInstance().show(httError.message)
                        }
                        if (mIsFreeQueue) {
                            connectOne(mIsRent, mShowOverNight, mServiceUnConnect)
                        }
                        if (mBaseView != null) {
                            mBaseView!!.hidePromptDialog()
                        }
                    }

                    // Success closes the floating window and reconnects with the stored flags.
                    override fun onNext(body: RespResult<Any>) {
                        QueueFloatingProxy.getInstance().dismissFloating(true)
                        connectOne(mIsRent, mShowOverNight, mServiceUnConnect)
                        if (mBaseView != null) {
                            mBaseView!!.hidePromptDialog()
                        }
                    }
                }, true, "取消排队"
        )
    }

    private fun releaseConnect(cid: String) {
        addHttpSubscribe(ApiUtil.getBcApi().releaseConnect(cid),
                object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(body: RespResult<Any>) {
                        if (mBaseView != null) {
                            mBaseView!!.hidePromptDialog()
                        }
                    }
                })
    }

    /**
     * Decision table: with duration in use, logout happens only when isConfirm is true; without
     * duration, only when it is false. For example, mIsUseDuration false with isConfirm true sends
     * nothing.
     */
    private fun doLogoutBtn(cid: String, isConfirm: Boolean) {
        if (mIsUseDuration) {
            if (isConfirm) {
                logout(cid)
            }
        } else if (!isConfirm) {
            logout(cid)
        }
    }

    /**
     * Releases the session cid. A non-empty reply clears the free-queue flag, tells the listener
     * (true, false), posts ServiceReleaseEvent with the pay code, closes the floating window and
     * records a tracking event.
     */
    fun logout(cid: String) {
        val params = HashMap<String, String>(2)
        params["c_id"] = cid
        params["params"] = PartnerUtil.getPartnerParams()
        addHttpSubscribe(ApiUtil.getBcApi().logoutService(params),
                object : CommonSubscriber<RespResult<LogoutServiceRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<LogoutServiceRes>) {
                        if (!body.isEmpty && body.get() != null) {
                            mIsFreeQueue = false
                            ToastUtil.getInstance().show(ResUtil.getS(R.string.release_computer_succ))
                            mConnectStatus!!.refreshStatus(true, false)
                            RxBus.getDefault().post(ServiceReleaseEvent(body.get()?.pay_code))
                            QueueFloatingProxy.getInstance().dismissFloating()
                            TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(mContext, cid)
                        }
                    }
                }, true)
    }

    /**
     * Fetches the exit message for cid, or for "" when none is given, and passes the server's
     * message to showLogoutTip only when the body is non-empty.
     */
    fun logoutTip(cid: String) {
        val observable = ApiUtil.getBcApi().exitServerMsg(
            if (TextUtils.isEmpty(cid)) "" else cid,
            PartnerUtil.getPartnerParams()
        )
        addHttpSubscribe(observable,
                object : CommonSubscriber<RespResult<ExitServerMsgRes>>() {
                    override fun handHttpExceptionResponse(httError: CommonHttException?) {
                        super.handHttpExceptionResponse(httError)
                        if (httError != null) {
                            ToastUtil.getInstance().show(httError.message)
                        }
                    }

                    override fun onNext(body: RespResult<ExitServerMsgRes>) {
                        if (!body.isEmpty && body.get() != null) {
                            showLogoutTip(cid, body.msg)
                        }
                    }
                }, true)
    }

    fun showLogoutTip(cid: String, msg: String) {}

    fun showAlreadyGameQueueingDialog(msg: String?) {
    }

    fun showNoRentNumDialog(msg: String?, callback: SimpleCallback) {
    }

    fun disFreeLoadingDialog() {
    }

    /**
     * Callback implemented by the owner of the session. refreshStatus receives (true, false) after
     * a release, (false, true) after a restart and (false, false) after a confirmed connection.
     * isConnecting is read before line testing and the overtime check.
     */
    interface ConnectStatus {
        /**
         * 刷新会话状态
         *
         * @param disconnect 主动断开
         * @param restart 服务重启
         */
        fun refreshStatus(disconnect: Boolean, restart: Boolean)
        fun refreshServiceInfo()
        val isConnecting: Boolean
    }

    companion object {

        /**
         * Shared instance handed out by getInstance.
         */
        var mConnectionHelper: ConnectionHelper? = null

        /**
         * Shared free-queue flag. openFreeQueue sets it, and logout and a failed serverConfirm
         * clear it. The duration, confirm and cancel steps read it to pick flags and to skip the
         * confirm dialog.
         */
        var mIsFreeQueue: Boolean = false

        /**
         * Creates the instance on the first call, with no locking. init must still be called on it
         * before any request.
         */
        @JvmStatic
        fun getInstance(): ConnectionHelper {
            if (mConnectionHelper == null) {
                mConnectionHelper = ConnectionHelper()
            }
            return mConnectionHelper!!
        }

        fun entryGame() {}

        /**
         * Shows msg in a prompt whose only button dismisses it; touching outside also cancels it.
         */
        fun showCloseTeenageDlg(context: Context, msg: String) {
            val dialog = PromptDialog(context)
            dialog.setContentText(msg)
            dialog.setConfirmText(ResUtil.getS(R.string.i_know))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setConfirmListener { promptDialog -> promptDialog.dismiss() }
            dialog.show()
        }

        /**********************************************************以下是连接的逻辑  */
        var mConnectApi: ConnectApi? = null
        /**
         * Requires both the body and server_info, and does nothing otherwise. The single-game path
         * is taken only when the product has both a selected game and a config game and
         * isSingleAdded is true. For example, a selected game without a config entry enters as
         * non-single. isOfficial is always false here.
         */
        fun doRealConnect(
            context: Context,
            body: RespResult<ServerConnectionRes>,
            isSingleAdded: Boolean,
            isUseDuration: Boolean
        ) {
            if (body.get() != null && body.get()!!.server_info != null) {
                if (!TextUtils.isEmpty(body.get()!!.server_info?.productCode)) {
                    //单游戏代打或者无忧
                    val isSignGame = AccountAssistantUtil.getSelectedGameThroughProduct(
                        context,
                        body.get()!!.server_info?.productCode
                    ) != null
                    //配置过
                    val hasConfig = AccountAssistantUtil.getConfigGameThroughProduct(
                        body.get()!!.server_info?.productCode
                    ) != null
                    if (isSignGame && hasConfig && isSingleAdded) {
                        prepareEntrySteamDesktop(
                            context,
                            body,
                            true,
                            false,
                            isSingleAdded,
                            isUseDuration
                        )
                    } else {
                        prepareEntrySteamDesktop(
                            context,
                            body,
                            false,
                            false,
                            isSingleAdded,
                            isUseDuration
                        )
                    }
                } else {
                    prepareEntrySteamDesktop(
                        context,
                        body,
                        false,
                        false,
                        isSingleAdded,
                        isUseDuration
                    )
                }
            }
        }

        /**
         * Returns true when the overlay permission is missing and must be requested.
         */
        @JvmStatic
        fun showGetFloatingPermissionIfNeed(context: Context): Boolean {
            return !checkFloatingPermission(context)
        }

        /**
         * Vivo devices use a separate check; all others use the standard floating-window check.
         */
        fun checkFloatingPermission(context: Context): Boolean {
            return if (DeviceUtil.isVivo()) {
                FloatingPermission.checkeVivoFloatingPermission(context)
            } else FloatingPermission.checkFloatingPermission(context)
        }

        /**
         * Forwards its arguments unchanged to entrySteamDesktop.
         */
        fun prepareEntrySteamDesktop(
            context: Context,
            body: RespResult<ServerConnectionRes>,
            isSingleGame: Boolean,
            isOfficial: Boolean,
            isSingleAdded: Boolean,
            isUseDuration: Boolean
        ) {
            entrySteamDesktop(
                context,
                body,
                isSingleGame,
                isOfficial,
                isSingleAdded,
                isUseDuration
            )
        }

        /**
         * Loads the expand module for server_info's product code. EntrySteamDesktopCallback then
         * continues the entry with the body, context and flags.
         */
        fun entrySteamDesktop(
            context: Context,
            body: RespResult<ServerConnectionRes>,
            isSingleGame: Boolean,
            isOfficial: Boolean,
            isSingleAdded: Boolean,
            isUseDuration: Boolean
        ) {
            ExpandStartUpUtil.loadExpandModule(
                body.get()?.server_info?.productCode,
                EntrySteamDesktopCallback(
                    body,
                    context,
                    isSingleGame,
                    isSingleAdded,
                    isUseDuration
                )
            )
        }

        /**
         * Returns null when the cached JSON under Ad_Url_Key does not parse to an ad, or when its
         * pic_url is empty.
         */
        fun getGameExitAd(): ServiceInfoAd? {
            val adInfo = JsonUtil.fromJson<ServiceInfoAd>(Cache.getString("Ad_Url_Key"),
                    ServiceInfoAd::class.java) ?: return null
            return if (TextUtils.isEmpty(adInfo.pic_url)) {
                null
            } else adInfo
        }

        /**
         * Overwrites the single cached ad under the same key that getGameExitAd reads.
         */
        fun putGameExitAd(adInfo: ServiceInfoAd) {
            Cache.putString("Ad_Url_Key", JsonUtil.toJson(adInfo))
        }

        /**
         * When info0 is null, the configured game for the product is used instead, marked as not
         * official. Rental credentials are copied into the game used, with the password decrypted
         * by key name. The assistant flag is 1 when the assistant is closed and that game lacks an
         * account or password. Returns info0 unchanged when the body or gstreamApp is null.
         */
        fun setSingleGame(
            info0: GameAccountInfo?,
            body: RespResult<ServerConnectionRes>,
            gstreamApp: GStreamApp?
        ): GameAccountInfo? {
            var info = info0
            if (body.get() != null && gstreamApp != null) {
                var gameAccountInfo: GameAccountInfo? = info
                if (gameAccountInfo == null) {
                    //配置得到的游戏信息
                    gameAccountInfo = AccountAssistantUtil.getConfigGameThroughProduct(
                        body.get()!!.server_info!!.productCode
                    )
                    if (gameAccountInfo != null) {
                        gameAccountInfo.isOffical = false
                    }
                }
                // Without rent_info, gstreamApp is left unchanged, but the config game found above
                // is still returned.
                if (gameAccountInfo != null && body.get()!!.rent_info != null) {
                    if (!TextUtils.isEmpty(body.get()!!.rent_info?.g_account_num) && !TextUtils.isEmpty(
                            body.get()!!.rent_info?.g_account_pwd
                        )
                    ) {
                        //账号信息
                        if (gameAccountInfo != null) {
                            gameAccountInfo.gaccount = (body.get()!!.rent_info?.g_account_num)
                            gameAccountInfo.gpasswd =
                            (CryptoUtil.decrypt(
                                body.get()!!.rent_info?.g_account_pwd,
                                "type_offical_account_secret"
                            ))
                        }
                    }
                    gstreamApp.gameAccountInfo = gameAccountInfo
                    // For example, with the assistant closed, account "u" and an empty password
                    // give 1; with the assistant open, the flag is 0 whatever the credentials.
                    gstreamApp.setIsGAssistantOpen(
                        if (!AccountAssistantUtil.isAccountAssistantOpen && (TextUtils.isEmpty(gameAccountInfo.gaccount)
                                    || TextUtils.isEmpty(gameAccountInfo.gpasswd))) 1 else 0
                    )
                }
                info = gameAccountInfo
            }
            return info
        }

        /**
         * Returns true when notifications are disabled for the app and the caller should ask for
         * them.
         */
        fun showNotificationPermissionIfNeed(context: Context): Boolean {
            return !PermissionUtil.isNotificationEnabled(context)
        }
    }
}
