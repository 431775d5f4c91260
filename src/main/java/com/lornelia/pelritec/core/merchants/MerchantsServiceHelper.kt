/*
 * Drives a cloud-game session against a Retrofit merchants API: partner login, session start,
 * network speed tests, queueing, reconnection, shutdown timing and server exit. Every request is
 * asynchronous through enqueue, and results reach an IPelriTecListener, usually through
 * decodeResponse or setResponseListener, which turn non-2xx responses into failure callbacks
 * carrying the server's message. Starting a game runs startGame or startGameOpen, then
 * initConnectInfo and initService, then connectGame and its callback classes, and ends in
 * launchPelriTecActivity, which fills a GStreamApp and opens PelriTecActivity. State shared
 * between calls lives in this object's fields and in SPController keys. Entry points write the
 * loading media, the queue flag, the tokens and the merchant id, and the later launch path reads
 * them, so they must be set before the asynchronous callbacks run.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.GsonHelper
import com.lornelia.pelritec.core.api.MerchantsApi
import com.lornelia.pelritec.core.api.RetrofitClient
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.LoadingBean
import com.lornelia.pelritec.core.bean.LoadingGif
import com.lornelia.pelritec.core.bean.MerchantsLoginBody
import com.lornelia.pelritec.core.bean.MerchantsUserInfo
import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.ExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.bean.merchants.QueueInfoBean
import com.lornelia.pelritec.core.bean.merchants.ServerResponse
import com.lornelia.pelritec.core.bean.merchants.ServerTimeResponse
import com.lornelia.pelritec.core.bean.merchants.ShutdownTimeResponse
import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.bean.merchants.UsAbleIdc
import com.lornelia.pelritec.core.bean.merchants.UserServerInfoResponse
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManager
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManagerHelper
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
import com.lornelia.pelritec.core.utils.ConnectivityHelper
import com.lornelia.pelritec.core.utils.EncryptUtil
import com.lornelia.pelritec.core.utils.GsonUtil
import com.lornelia.pelritec.core.utils.QueueFlowLog
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

object MerchantsServiceHelper {
    /**
     * Prefix for the preference key that caches the start mode per product.
     * launchPelriTecActivity appends the product code, so product "abc" is stored under
     * "keyStartModeabc".
     */
    private const val KEY_START_MODE = "keyStartMode"
    private const val TAG = "MerchantsServiceHelper"

    /**
     * One Retrofit service instance shared by every request in this object. init is the one place
     * that builds a second instance, for the login call.
     */
    var mMerchantsApi =
        RetrofitClient.createMerchantsService(MerchantsApi::class.java)

    @JvmField
    var mIsQueue: Boolean = false

    var mIsTestFlag = true
    /**
     * Loading-screen choice read by launchPelriTecActivity. 0 means no custom loading media is
     * attached. startGame and both reconnection paths set the fields below from their own
     * arguments or reset them, so a value never survives into the next entry call.
     */
    var mLoadingType = 0
    /**
     * Loading image URL. After an Open entry point at most one of this and mLoadingVideoUrl is
     * non-empty, chosen by loading_type.
     */
    var mLoadingImageUrl: String = ""
    var mLoadingVideoUrl: String = ""
    /**
     * Partner user id recorded by init before the login request is sent.
     */
    var mUid: String? = ""

    @JvmStatic
    fun cancelQueue(listener: IPelriTecListener<Any>) {
        // Leaves the queue. Only when setResponseListener accepts a 2xx status is the flag cleared
        // and "success" delivered. On an error status setResponseListener has already reported the
        // failure, so nothing further happens here.
        mMerchantsApi.cancelQueue().enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                // Transport failures, where no HTTP response arrived at all, go through AdsUtils
                // with a tag naming the request and code 40001, the same code this object uses for
                // generic request errors.
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{d-- en/api/resource/queue} ") },
                    listener,
                    40001
                )
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (setResponseListener(response, listener)) {
                    mIsQueue = false
                    listener.onPelriTecSuccess("success")
                }
            }

        })
    }

    @JvmStatic
    fun clearMerchantInfo() {
        // Undoes what initOpen and init stored. Both tokens are emptied, the merchant id returns
        // to -9999 (the same default initOpen and getAcceptParams use), and the stored uniqueId is
        // cleared.
        SPController.getInstance().setStringValue("key_access_token", "")
        SPController.getInstance().setStringValue("key_wss_token", "")
        SPController.getInstance().setIntValue("key_marchant_id", -9999)
        SPController.getInstance().setStringValue("uniqueId", "")
    }

    @JvmStatic
    fun confirmExitServer(listener: IPelriTecListener<ConfirmExitServerResponse>) {
        // Confirmation step of leaving a server. The result is parsed by decodeResponse, so a 2xx
        // response without a body is still reported as a 40001 failure.
        mMerchantsApi.confirmExitServer().enqueue(object : Callback<ConfirmExitServerResponse?> {
            override fun onFailure(call: Call<ConfirmExitServerResponse?>, t: Throwable) {
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{exitServerConfirm} ") },
                    listener,
                    40001
                )
            }

            override fun onResponse(
                call: Call<ConfirmExitServerResponse?>,
                response: Response<ConfirmExitServerResponse?>
            ) {
                decodeResponse(response, listener)
            }
        })
    }

    /**
     * Continues a start after initService succeeded. It unwraps the init body, requests the game's
     * start info for the product, and passes every start parameter plus the empty holders below to
     * ConnectGameCallback, which continues the chain when the start info arrives.
     */
    fun connectGame(
        mContext: Context?,
        response: Response<out InitServiceResponse?>,
        product_code: String,
        listener: IPelriTecListener<Any>,
        platform_type: Int,
        user_name: String,

        config_info: ConfigInfo,
        deduct_type: Int,
        is_rent_account: Int,
        res_tags: String,
        image_version: String,
        server_code: String? = null
    ) {
        val app = GStreamApp()
        // Ref.ObjectRef boxes are mutable slots shared with the callback chain. Later asynchronous
        // steps can store start info, function info, connect info and server data in them for the
        // steps after them.
        val startInfoResponse = Ref.ObjectRef<GameStartInfoResponse?>()
        val functionInfoBean = Ref.ObjectRef<FunctionInfoBean?>()
        val connectInfo = Ref.ObjectRef<ConnectInfoResponse?>()
        val useServer = Ref.ObjectRef<ServerResponse?>()
        val connectInfoPre = Ref.ObjectRef<ConnectInfoResponse?>()

        // The body is unwrapped with a non-null assertion, so this method must only receive an
        // initService response that carries a body. The local name shadows the parameter from here
        // on.
        val response = response.body()!!
        //得到游戏启动信息
        QueueFlowLog.event("SDK_GAME_START_INFO_REQUEST", "product=$product_code")
        val resGame = mMerchantsApi.getGameStartInfo(product_code)
        // use_server and current_server from the init response are passed to the callback
        // unchanged, alongside the response itself.
        val serverResponse = response.use_server
        val useServer2 = response.current_server

        resGame.enqueue(ConnectGameCallback(
            listener,
            startInfoResponse,
            functionInfoBean,
            serverResponse,
            useServer2, product_code, deduct_type, is_rent_account, response, res_tags,
            image_version, connectInfo, app, platform_type, user_name, config_info, mContext!!,
            useServer, server_code, connectInfoPre
        ))
    }

    //合作方解密
    @Throws(UnsupportedEncodingException::class)
    @JvmStatic
    fun decodePartnerParams(params: String): String {
        URLDecoder.decode(params, "UTF-8")
        // Reverses the getAcceptParams encoding. The text is URL-decoded as UTF-8, then
        // EncryptUtil.decrypt turns it back into the JSON that getPartnerParamsOpen encrypted.
        return EncryptUtil.decrypt(URLDecoder.decode(params, "UTF-8"))
    }

    /**
     * Reconnection skips initService and asks getConnectInfo for the account's current session.
     * ReconnectConnectInfoCallback receives empty holders, a fresh GStreamApp and the caller's context and
     * settings, and carries the flow on from the response.
     */
    private fun doReconnectionGame(
        listener: IPelriTecListener<Any>,
        platform_type: Int,
        user_name: String,
        config_info: ConfigInfo,
        mContext: Context?
    ) {
        val app = GStreamApp()
        val startInfoResponse = Ref.ObjectRef<GameStartInfoResponse?>()
        val functionInfoBean = Ref.ObjectRef<FunctionInfoBean?>()
        val connectByServiceListener =
            Ref.ObjectRef<ConnectInfoResponse?>()

        mMerchantsApi.getConnectInfo().enqueue(
            ReconnectConnectInfoCallback(
                listener,
                connectByServiceListener,
                startInfoResponse,
                functionInfoBean,
                app,
                platform_type,
                user_name,
                config_info,
                mContext!!
            )
        )

    }

    /**
     * 获取排队列表信息
     */
    @JvmOverloads
    @JvmStatic
    fun findQueueInfo(listener: IPelriTecListener<QueueInfoBean>? = null, isWs: Boolean = false) {
        // With isWs true the result is handed to DLInteractiveApp and the listener is not called.
        // With isWs false and no listener, a successful result is dropped.
        mMerchantsApi.queueInfo().enqueue(object : Callback<QueueInfoBean> {

            override fun onResponse(
                call: Call<QueueInfoBean?>,
                response: Response<QueueInfoBean?>
            ) {
                val resp: QueueInfoBean? = response.body()
                // The flag follows only whether a body came back, not the HTTP status. Retrofit
                // gives a null body for non-2xx responses, so an error response clears the flag.
                mIsQueue = resp != null
                if (isWs) {
                    DLInteractiveApp.getInstance().queueInfo(resp)
                } else {
                    // A missing body is handed on as null.
                    @Suppress("UNCHECKED_CAST")
                    (listener as IPelriTecListener<QueueInfoBean?>?)?.onPelriTecSuccess(resp)
                }
            }

            // Failures are reported only when a listener was passed. The websocket path is never
            // told about a transport failure.
            override fun onFailure(call: Call<QueueInfoBean?>, t: Throwable) {
                listener?.let {
                    AdsUtils.reportPelriTecFailure(
                        MerchantsServiceHelper,
                        t,
                        StringBuilder().apply { append("{g--en/api/resource/queue} ") },
                        it,
                        40001
                    )
                }
            }
        })
    }

    /**
     * 获取开放平台提供的自定义参数
     * @param appKey        合作方标识符   不能为空
     * @param merchantId    商家 ID
     * @param channelCode   渠道代码  不能为空
     */
    @Throws(UnsupportedEncodingException::class)
    @JvmOverloads
    @JvmStatic
    fun getAcceptParams(
        appKey: String = "",
        merchantId: Int = -9999,
        channelCode: String = ""
    ): String {
        merchantId.toString()

        // Packs merchant id, app key and channel code into PartnerParamOpen, encrypts it through
        // getPartnerParamsOpen, URL-encodes the result as UTF-8 and stores it under "uniqueId",
        // the same key init writes, so the last of the two calls wins.
        val partnerParams =
            getPartnerParamsOpen(PartnerParamOpen(merchantId, appKey, channelCode))
        // A null encryption result is encoded as an empty string, so the stored and returned value
        // is never null.
        val encodeParams: String? = URLEncoder.encode(partnerParams ?: "", "UTF-8")

        SPController.getInstance().setStringValue("uniqueId", encodeParams)
        decodePartnerParams(encodeParams!!)
        return encodeParams
    }


    /**
     * 停止游戏
     */
    @JvmStatic
    fun getExitServerMsg(
        listener: IPelriTecListener<ExitServerResponse>
    ) {
        // First step of leaving a server. The response goes through decodeResponse, and
        // confirmExitServer is the separate confirmation request.
        mMerchantsApi.existServer().enqueue(object : Callback<ExitServerResponse?> {
            override fun onResponse(
                call: Call<ExitServerResponse?>,
                response: Response<ExitServerResponse?>
            ) {
                decodeResponse(response, listener)
            }

            override fun onFailure(call: Call<ExitServerResponse?>, t: Throwable) {
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{exitServer} ") },
                    listener,
                    40001
                )
            }

        })
    }

    //开放平台加密
    @JvmStatic
    fun getPartnerParams(uniqueId: String?): String? {

        //加密前参数：uniqueId
        val partnerParam = PartnerParam()
        // Wraps the device uniqueId in a PartnerParam, serialises it with Gson and encrypts that
        // JSON. The return value is encrypted but not URL-encoded; init encodes it before storing
        // it.
        partnerParam.uniqueId = uniqueId
        val decodeParams = GsonUtil.getGson().toJson(partnerParam)

        var encodeParams = ""
        try {
            encodeParams = URLEncoder.encode(decodeParams, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val accessToken = EncryptUtil.encrypt(decodeParams)
        return accessToken
    }

    /**
     * 开放平台
     * params 加密
     */
    @JvmStatic
    fun getPartnerParamsOpen(partnerParam: PartnerParamOpen): String? {
        // Same scheme as getPartnerParams, applied to the open-platform fields: Gson JSON, then
        // EncryptUtil.encrypt. URL encoding is left to getAcceptParams.
        val decodeParams = GsonUtil.getGson().toJson(partnerParam)
        val encodeParams = EncryptUtil.encrypt(decodeParams)
        return encodeParams
    }

    /**
     * 获取关机时间
     */
    @JvmStatic
    fun getShutdownTime(product_code: String, listener: IPelriTecListener<ShutdownTimeResponse>) {
        // Reads the scheduled shutdown time for a product. setShutdownTime writes it, and both
        // report through decodeResponse.
        mMerchantsApi.getShutdownTime(product_code)
            .enqueue(object : Callback<ShutdownTimeResponse?> {
                override fun onResponse(
                    call: Call<ShutdownTimeResponse?>,
                    response: Response<ShutdownTimeResponse?>
                ) {
                    decodeResponse(response, listener)
                }

                override fun onFailure(call: Call<ShutdownTimeResponse?>, t: Throwable) {
                    AdsUtils.reportPelriTecFailure(
                        MerchantsServiceHelper,
                        t,
                        StringBuilder().apply { append("{g-timeout} ") },
                        listener,
                        40001
                    )
                }
            })
    }

    /**
     * 获取测速列表
     */
    @JvmStatic
    fun getSpeedList(productCode: String, listener: IPelriTecListener<List<Speed>>) {
        // LinkedHashMap keeps insertion order for the request fields. image, area_tag and res_tags
        // are sent as empty strings and only product_code carries a value.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["image"] = ""
        map["area_tag"] = ""
        map["res_tags"] = ""
        map["product_code"] = productCode
        // The returned Speed list is what testNetWorkSpeed hands to TestNetWorkSpeedCallback as
        // the input of a network test.
        mMerchantsApi.getSpeedList(map)
            .enqueue(object : Callback<List<Speed>?> {
                override fun onResponse(
                    call: Call<List<Speed>?>,
                    response: Response<List<Speed>?>
                ) {
                    decodeResponse(response, listener)
                }

                override fun onFailure(call: Call<List<Speed>?>, t: Throwable) {
                    AdsUtils.reportPelriTecFailure(
                        MerchantsServiceHelper,
                        t,
                        StringBuilder().apply { append("{speedList} ") },
                        listener,
                        40001
                    )
                }
            })
    }

    /**
     * 获取设备唯一标识
     * @param context 上下文
     */
    @JvmStatic
    fun getUniqueId(context: Context): String? {
        // Reads the ANDROID_ID from secure settings, to be combined with Build.SERIAL below.
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val szAndroidId = androidId
        var serial: String? = ""
        serial = Build.SERIAL

        val szBoard = Build.BOARD.length % 10
        val szBrand = Build.BRAND.length % 10
        val szPlatform = Build.CPU_ABI.length % 10
        val szDevice = Build.DEVICE.length % 10
        val szDisplay = Build.DISPLAY.length % 10
        val szHost = Build.HOST.length % 10
        val szID = Build.ID.length % 10
        val szManufacturer = Build.MANUFACTURER.length % 10
        val szModel = Build.MODEL.length % 10
        val szProduct = Build.PRODUCT.length % 10
        val szTags = Build.TAGS.length % 10
        val szType = Build.TYPE.length % 10
        val szUser = Build.USER.length % 10


        // The id is MD5 over the ANDROID_ID, the serial and a fixed suffix joined as one string.
        // String concatenation turns a null part into the text "null" instead of failing, and the
        // same inputs always give the same hash.
        return EncryptUtil.MD5("" + szAndroidId + serial + 35)
    }

    /**
     * 服务器用户权益信息
     */
    @JvmStatic
    suspend fun getUserServerInfo() = suspendCoroutine<UserServerInfoResponse> { continuation ->
        mMerchantsApi.getUserServerInfo().enqueue(object : Callback<UserServerInfoResponse> {
            // Bridges the Retrofit callback into a suspend function. A response resumes the
            // coroutine with its body, a response without one (non-2xx) or a transport failure
            // resumes it with an exception, and the caller receives that body.
            override fun onResponse(
                call: Call<UserServerInfoResponse?>,
                response: Response<UserServerInfoResponse?>
            ) {
                val body = response.body()
                if (body != null) continuation.resume(body) else continuation.resumeWithException(HttpException(response))
            }

            override fun onFailure(call: Call<UserServerInfoResponse?>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    /**
     * 合作方登录
     */
    @JvmStatic
    fun init(context: Context, uid: String, appKey: String, appToken: String, listener: IPelriTecListener<Any>) {
        mUid = uid

        // The encrypted, URL-encoded device id is stored under "uniqueId" before any request is
        // sent, so it is written whether or not the login that follows succeeds.
        val uniqueId = getUniqueId(context)
        val custom = getPartnerParams(uniqueId)
        val encodeParams = URLEncoder.encode(custom, "UTF-8")
        SPController.getInstance().setStringValue("uniqueId", encodeParams)

        // Login is signed with the server's clock. Server time is fetched first and used as the
        // timestamp in both the sign and the request body.
        mMerchantsApi.getServerTime().enqueue(object : Callback<ServerTimeResponse> {
            override fun onResponse(
                call: Call<ServerTimeResponse?>,
                response: Response<ServerTimeResponse?>
            ) {
                if (response.code() == 200) {
                    val serverTimeResponse = response.body()
                    // A 200 response must carry a time. It is unwrapped with a non-null assertion.
                    val totalTime: Long = serverTimeResponse?.time!!
                    //MD5(合作方标识 + URLDecoder(uid = xxx) + 令牌 + 时间戳)
                    val needEncodeString = "uid=$uid"
                    val encodeString = URLDecoder.decode(needEncodeString, "UTF-8")
                    // The sign is MD5 over appKey, the URL-decoded "uid=<uid>", appToken and the
                    // server time, joined in that order. For example, appKey "k", uid "7", token
                    // "t" and time 100 hash the string "kuid=7t100".
                    val sign = EncryptUtil.MD5(appKey + encodeString + appToken + totalTime).toString()

                    var info = MerchantsUserInfo(uid ?: "")
                    // The body carries the user info, the sign, appKey and the same timestamp that
                    // went into the sign.
                    var requestBody = MerchantsLoginBody(info, sign, appKey, totalTime)
                    var mediaType: MediaType? = null
                    try {
                        // toMediaType throws IllegalArgumentException on a malformed type string.
                        // The catch leaves mediaType null, and the null is passed on to the body.
                        mediaType = "application/json; charset=utf-8".toMediaType()
                    } catch (e: IllegalArgumentException) {
                        // 解析失败时 mediaType 保持为 null
                    }
                    val json = GsonHelper.getGson().toJson(requestBody)


                    // The JSON text becomes the request body. The login runs on a newly created
                    // service instance, and LoginCallback receives its result together
                    // with the caller's listener.
                    var body: RequestBody = RequestBody.create(mediaType, json)
                    RetrofitClient.createMerchantsService(MerchantsApi::class.java).merchantsLogin(body)
                        .enqueue(LoginCallback(listener))


                } else {
                    // Any status other than exactly 200 is reported with the raw HTTP code and
                    // message. The error body is not parsed here, unlike in decodeResponse.
                    listener.onPelriTecFailure(response.code(), response.message())
                }

            }

            override fun onFailure(call: Call<ServerTimeResponse?>, t: Throwable) {
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{serverTime} ") },
                    listener,
                    40001
                )
            }
        })
    }

    private fun initConnectInfo(
        config_info: ConfigInfo, listener: IPelriTecListener<Any>, context: Context,
        platform_type: Int, user_name: String, deduct_type: Int, is_rent_account: Int,
        res_tags: String, image_version: String, server_code: String?
    ) {
        // Shared start path for startGame and startGameOpen. An empty product code is rejected
        // with 40001 before any request is made.
        QueueFlowLog.event("SDK_INIT_REQUEST", "product=${config_info.productCode}")
        if ("" == config_info.productCode) {
            QueueFlowLog.event("SDK_INIT_REJECTED", "reason=empty_product")
            listener.onPelriTecFailure(40001, "productCode is null")
            return
        }

        //获取商家id
        config_info.partnerCode = SPController.getInstance().getIntValue("key_marchant_id", 0).toString() + ""
        // InitConnectInfoCallback takes over with every start parameter. connectGame, which
        // accepts an initService response, is the next step of this chain.
        mMerchantsApi.initService(config_info.productCode)
            .enqueue(
                InitConnectInfoCallback(
                    listener,
                    context,
                    config_info,
                    platform_type,
                    user_name,
                    deduct_type,
                    is_rent_account,
                    res_tags,
                    image_version,
                    server_code
                )
            )
    }

    /**
     * 初始化开放平台参数
     * @param accessToken   令牌
     * @param androidToken  (选填)安卓账号的websoekct 令牌
     * @param merchantId    (选填)商家id
     *
     */
    @JvmOverloads
    @JvmStatic
    fun initOpen(accessToken: String = "", androidToken: String = "", merchantId: Int = -9999) {
        // The access token becomes the in-memory WSS_TOKEN that launchPelriTecActivity copies
        // into GStreamApp. It is also persisted together with the android token and merchant id,
        // which clearMerchantInfo resets.
        ConstantData.WSS_TOKEN = accessToken
        SPController.getInstance().setStringValue("key_access_token", accessToken)
        SPController.getInstance().setStringValue("key_wss_token", androidToken)
        SPController.getInstance().setIntValue("key_marchant_id", merchantId)
        val wssToken = SPController.getInstance().getString("key_wss_token", "")
    }

    /**
     * 初始化测速
     *
     */
    @JvmOverloads
    @JvmStatic
    fun initSpeed(
        product_code: String = "",
        listener: IPelriTecListener<SpeedInfoBean>
    ) {
        // Clears the stored game token, then asks initService whether the product already has an
        // assigned idc.
        SPController.getInstance().setStringValue("key_game_token", "")
        mMerchantsApi.initService(product_code)
            .enqueue(object : Callback<InitServiceResponse> {
                override fun onResponse(
                    call: Call<InitServiceResponse?>,
                    response: Response<InitServiceResponse?>
                ) {
                    val service: InitServiceResponse? = response.body()
                    service.toString()
                    var code = 0
                    // On an error status the JSON error body is read for "message" and, if
                    // present, "code". A code of 0 falls back to the HTTP status, so
                    // {"message":"x"} with status 403 reports 403. A missing message or malformed
                    // JSON throws, and the catch below turns it into a generic 40001.
                    if (!response.isSuccessful) {
                        try {
                            response.errorBody()?.let { body ->
                                val errorBody = body.string()
                                if (!TextUtils.isEmpty(errorBody)) {
                                    val jsonObject = JSONObject(errorBody)
                                    val mes = jsonObject.getString("message")
                                    if (errorBody.contains("code")) {
                                        code = jsonObject.getInt("code")
                                    }
                                    code =
                                        if (code != 0) code else response.code()
                                    listener.onPelriTecFailure(code, mes)
                                } else {
                                    listener.onPelriTecFailure(
                                        40001,
                                        "{initService}Response Error!"
                                    )
                                }
                            } ?: listener.onPelriTecFailure(
                                40001,
                                "{initService}Response Error!"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onPelriTecFailure(
                                40001,
                                "{initService}Response Error!"
                            )
                        }
                        // Returning here keeps an error response from also starting a speed test.
                        return
                    }
                    // With no assigned idc (null body or idc_id 0), a full speed test runs and
                    // reports to the listener. Otherwise the known idc is returned at once as
                    // SpeedInfoBean -1 with a small JSON payload, and no test runs.
                    if ((service?.idc_id ?: 0) == 0) {
                        testNetWorkSpeed(
                            true,
                            product_code,
                            false,
                            listener, null, null
                        )
                    } else {
                        listener?.onPelriTecSuccess(
                            SpeedInfoBean(
                                -1,
                                StringBuilder()
                                    .apply {
                                        // The payload is built as text and trimIndent strips the
                                        // shared indentation. idc_id 12, for example, yields a
                                        // multi-line object with "idc_id":12 and "sspc_id":1.
                                        append(
                                            """
                        {"idc_id":${service?.idc_id},
                         "sspc_id":1
                        }
                    """.trimIndent()
                                        )
                                    }
                                    .toString()
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<InitServiceResponse?>, t: Throwable) {
                    AdsUtils.reportPelriTecFailure(
                        MerchantsServiceHelper,
                        t,
                        StringBuilder().apply { append("{initSpeed--initService} ") },
                        listener,
                        40001
                    )
                }
            })
    }

    /**
     * 获取当前帐号是否已经启动游戏
     */
    @JvmOverloads
    @JvmStatic
    fun isGameing(
        productCode: String = "",
        listener: IPelriTecListener<Any>
    ) {
        // Reports through success values: 1 when the account holds a server and 0 when it does
        // not. A false or missing flag is a failure with code 400002 and an empty message.
        mMerchantsApi.initService(productCode).enqueue(object : Callback<InitServiceResponse> {
            override fun onResponse(
                call: Call<InitServiceResponse?>,
                response: Response<InitServiceResponse?>
            ) {
                // setResponseListener has already reported any error status, so only 2xx responses
                // reach the flag check.
                if (setResponseListener(response, listener)) {
                    val service: InitServiceResponse? = response.body()
                    val flag = service?.flag ?: false
                    if (flag) {
                        val useserver = service!!.use_server
                        if (useserver) {
                            listener.onPelriTecSuccess(1)
                        } else {
                            listener.onPelriTecSuccess(0)
                        }
                    } else {
                        listener.onPelriTecFailure(400002, "")
                    }

                }
            }

            override fun onFailure(call: Call<InitServiceResponse?>, t: Throwable) {
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{isGameing--initService} ") },
                    listener,
                    40001
                )
            }
        })
    }

    /**
     * 启动游戏
     * @param context 上下文
     * @param game_token  (必填)自定义参数
     * @param user_name 用户名
     * @param deduct_type   (必填)计费方式
     * @param is_rent_account  是否租用账号
     * @param res_tags    游戏标签
     * @param image_version 镜像版本
     * @param config_info (必填)产品类型参数
     * @param platform_type 平台类型
     * @param server_code (选填)指定线路
     * @param listener 回调接口
     * */
    @JvmStatic
    @JvmOverloads
    fun startGame(
        context: Context, game_token: String, user_name: String, deduct_type: Int,
        is_rent_account: Int, res_tags: String, image_version: String, config_info: ConfigInfo,
        platform_type: Int, server_code: String? = null, listener: IPelriTecListener<Any>
    ) {
        // Logs only whether a token and a server code were supplied, never their values, plus the
        // context's class name.
        QueueFlowLog.event(
            "SDK_START_ENTER",
            "product=${config_info.productCode} tokenPresent=${game_token.isNotEmpty()} " +
                "serverPresent=${!server_code.isNullOrEmpty()} context=${context::class.java.simpleName}"
        )
        // The work runs in a new MainScope coroutine on the main dispatcher, so this returns
        // before state is reset or any request starts. The caller learns the outcome only through
        // the listener.
        MainScope().launch {
            QueueFlowLog.event("SDK_START_COROUTINE")
            // Plain starts clear loading media left by a previous Open call, so
            // launchPelriTecActivity attaches no custom loading bean.
            mLoadingType = 0
            mLoadingImageUrl = ""
            mLoadingVideoUrl = ""
            SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
            // The caller's game token is persisted under key_game_token, and audio recording is
            // switched off first. startGameOpen stores an empty token instead.
            SPController.getInstance().setStringValue("key_game_token", game_token)
            initConnectInfo(
                config_info,
                listener,
                context,
                platform_type,
                user_name,
                deduct_type,
                is_rent_account,
                res_tags,
                image_version,
                server_code
            )
        }
    }

    /**
     * 开放平台启动游戏
     * @param context              上下文
     * @param user_name           用户名
     * @param deduct_type         (必填)计费方式
     * @param is_rent_account   是否租用账号
     * @param res_tags            游戏标签
     * @param image_version     镜像版本
     * @param config_info         (必填)产品类型参数
     * @param platform_type    平台类型
     * @param server_code        (选填)指定线路
     * @param loading_type      (选填)1:图片   2：视频
     * @param loading_image      图片地址
     * @param loading_video      视频地址
     * @param listener            回调接口
     *
     */
    @JvmOverloads
    @JvmStatic
    fun startGameOpen(
        context: Context,
        user_name: String,
        deduct_type: Int,
        is_rent_account: Int, res_tags: String, image_version: String, config_info: ConfigInfo,
        platform_type: Int, server_code: String? = null,
        loading_type: Int = 1,
        loading_image: String? = null,
        loading_video: String? = null, listener: IPelriTecListener<Any>
    ) {
        // Same coroutine pattern as startGame, but the loading media is taken from the arguments
        // before the shared initConnectInfo path runs.
        MainScope().launch {
            mLoadingType = loading_type

            // 图片不做编码处理
            if (loading_type == 1) {
                mLoadingImageUrl = loading_image ?: ""
                mLoadingVideoUrl = ""
            } else {
                mLoadingImageUrl = ""
                mLoadingVideoUrl = loading_video ?: ""
            }

            SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
            // Open starts carry no game token, so the stored one is emptied.
            SPController.getInstance().setStringValue("key_game_token", "")
            initConnectInfo(
                config_info,
                listener,
                context,
                platform_type,
                user_name,
                deduct_type,
                is_rent_account,
                res_tags,
                image_version,
                server_code
            )
        }
    }


    /**
     * Error detail is appended only in develop mode, as the raw OkHttp response text. Otherwise an
     * empty string is returned, so callers' messages then end with a single trailing space.
     */
    private fun isLogResponse(response: Response<*>): String {
        var errorMsg = ""
        if (AppInfo.isDevelopMode()) {
            errorMsg = response.raw().toString()
        }
        return errorMsg
    }

    /**
     * Same develop-mode gate for a Throwable. It returns the exception itself or an empty string,
     * both typed as Serializable.
     */
    fun isLogRespone(t: Throwable): Serializable {
        var errorMsg: Serializable = ""
        if (AppInfo.isDevelopMode()) {
            errorMsg = t
        }
        return errorMsg
    }

    /**
     * 启动游戏串流Activity
     */
    fun launchPelriTecActivity(
        gStreamApp: GStreamApp,
        platform_type: Int,
        isfirstLogin: Int,
        startInfoResponse: GameStartInfoResponse,
        product_code: String,
        user_name: String,
        connectInfo: ConnectInfoResponse,
        functionInfoBean: FunctionInfoBean?,
        config_info: ConfigInfo,
        mContext: Context?,
        listener: IPelriTecListener<Any>
    ) {
        QueueFlowLog.event(
            "SDK_BUILD_STREAM_ACTIVITY",
            "startMode=${startInfoResponse.start_mode} context=${mContext?.javaClass?.simpleName}"
        )
        // Custom loading media is used only after an Open entry point set a non-zero type. The
        // image URL goes in loadingGif and the video URL in loadingVideo, and one of them is empty.
        if (mLoadingType != 0) {
            gStreamApp.loadingBean = LoadingBean(
                loadingGif = LoadingGif(content = mLoadingImageUrl),
                loadingVideo = LoadingGif(content = mLoadingVideoUrl)
            )
        }
        gStreamApp.platformType =
            platform_type
        gStreamApp.gameId = startInfoResponse.g_mark.toLong()
        // An empty product code falls back to the product code carried in the connect info. The
        // same choice is repeated for config_info below.
        gStreamApp.productCode = if (TextUtils.isEmpty(product_code)) {
            connectInfo.product_code
        } else {
            product_code
        }
        gStreamApp.productType = 0

        gStreamApp.netType = ConnectivityHelper.getNetworkType()
        gStreamApp.userName = user_name
        gStreamApp.tourists = "0"
        // Ports, addresses and the session key all come from connectInfo.server_info. controlPort
        // and httpcentport receive the same server value.
        gStreamApp.tcpvideoport = connectInfo.server_info.tcpvideoport
        gStreamApp.host = connectInfo.server_info.realip
        gStreamApp.innerip = connectInfo.server_info.innerip
        gStreamApp.controlPort = connectInfo.server_info.httpcentport
        gStreamApp.videoPort = connectInfo.server_info.videoport
        gStreamApp.audioPort = connectInfo.server_info.audioport
        gStreamApp.sessionKey = connectInfo.server_info.session_key
        gStreamApp.setcType("0")
        gStreamApp.cid = "39005129"
        gStreamApp.testNetDelayPort = 1
        gStreamApp.productType = 0
        gStreamApp.mousePort = connectInfo.server_info.cursorport
        gStreamApp.toolPort = connectInfo.server_info.toolport
        gStreamApp.httpcentport = connectInfo.server_info.httpcentport
        gStreamApp.deviceName = Build.MODEL
        gStreamApp.platformVersion = "android " + Build.VERSION.RELEASE
        gStreamApp.appVersion = "2"
        // isfirstLogin is narrowed to a byte, so only values from -128 to 127 arrive unchanged.
        gStreamApp.setFirstLogin(isfirstLogin.toByte())
        gStreamApp.startMode = startInfoResponse.start_mode

        val gameAcountInfo = GameAccountInfo()
        // Missing launch parameters become empty strings rather than null.
        gameAcountInfo.steamArgs = startInfoResponse.platform_start_params ?: ""
        gameAcountInfo.steamGameArgs = startInfoResponse.game_start_params ?: ""
        gameAcountInfo.gamename = startInfoResponse.g_name // 游戏名称
        gameAcountInfo.gcode = startInfoResponse.g_mark //游戏标识码
        gameAcountInfo.gexec = startInfoResponse.g_path //游戏的启动路径
        // Account name and password come from the connect info's rent_info, not from the start
        // info.
        gameAcountInfo.gaccount = connectInfo.rent_info.account // 游戏的登录账号
        gameAcountInfo.gpasswd = connectInfo.rent_info.password // 游戏的登录密码
        gameAcountInfo.preexec = startInfoResponse.g_path_pre // 游戏的启动 pre 路径
        gameAcountInfo.processname = startInfoResponse.process_name // 游戏的进程名
        gameAcountInfo.startflag = startInfoResponse.s_mark
        gameAcountInfo.startmode = startInfoResponse.start_mode
        gameAcountInfo.is_archives = startInfoResponse.is_archive
        gameAcountInfo.setgWinTitle(startInfoResponse.g_window_title)
        gameAcountInfo.setgWinClass(startInfoResponse.g_window_class)
        // The start mode is cached per product. For example, product "abc" with mode 2 stores 2
        // under "keyStartModeabc".
        SPController.getInstance().setIntValue(KEY_START_MODE + product_code, startInfoResponse.start_mode)
        gStreamApp.gameAccountInfo = gameAcountInfo
        gStreamApp.functionInfoBean = functionInfoBean
        config_info.productCode = if (TextUtils.isEmpty(product_code)) {
            connectInfo.product_code
        } else {
            product_code
        }
        // An archive id of null or 0 leaves gameArchiveId null. Any other id is stored as its
        // decimal text.
        config_info.gameArchiveId =
            if ((startInfoResponse.archive_id ?: 0) == 0) null else startInfoResponse.archive_id.toString()
        // isStartGame is 1 for every start mode except -1.
        config_info.isStartGame = if (startInfoResponse.start_mode != -1) 1 else 0
        gStreamApp.configInfo = config_info
        gStreamApp.wssToken = ConstantData.WSS_TOKEN
        gStreamApp.desktopBg = startInfoResponse.server_background_pic

        gStreamApp.startMode = startInfoResponse.start_mode
        // Start modes other than -1 and 0 launch immediately. Modes -1 and 0 first ask
        // DLInteractiveApp for a disk token and launch from launchWithDiskTokenCallback.
        if (startInfoResponse.start_mode != -1 && startInfoResponse.start_mode != 0) {
            // Without a Context nothing is launched, and the listener gets 40002.
            if (mContext == null) {
                listener.onPelriTecFailure(
                    40002,
                    "Activity is null"
                )
            } else {
                QueueFlowLog.event("SDK_NOTIFY_SUCCESS_BEFORE_ACTIVITY")
                // The listener is told success with value 2 before the activity launch is
                // requested.
                listener.onPelriTecSuccess(2)
                QueueFlowLog.event("SDK_ACTIVITY_LAUNCH_REQUEST")
                PelriTecActivity.launch(mContext, gStreamApp)
            }
        } else {
            QueueFlowLog.event("SDK_DISK_STATUS_REQUEST")
            DLInteractiveApp.getInstance().diskStatus { diskToken ->
                launchWithDiskTokenCallback(
                    config_info,
                    gStreamApp,
                    mContext,
                    listener,
                    diskToken
                )
            }
        }
    }

    @JvmStatic
    fun launchWithDiskTokenCallback(
        info: ConfigInfo, app: GStreamApp,
        context: Context?,
        listener: IPelriTecListener<Any>,
        s: String
    ) {
        // Runs when the disk status answer arrives and finishes the deferred launch for start
        // modes -1 and 0.
        QueueFlowLog.event("SDK_DISK_STATUS_CALLBACK")
        // The token is written to both objects. info is the same ConfigInfo instance already set
        // on the app, so the stream sees it either way.
        info.diskToken = s
        app.diskToken = s
        // The null-context rule matches the immediate launch path: failure 40002, and no success
        // callback.
        if (context == null) {
            listener.onPelriTecFailure(
                40002,
                "Activity is null"
            )
        } else {
            QueueFlowLog.event("SDK_NOTIFY_SUCCESS_BEFORE_ACTIVITY")
            listener.onPelriTecSuccess(2)
            QueueFlowLog.event("SDK_ACTIVITY_LAUNCH_REQUEST")
            PelriTecActivity.launch(context, app)
        }
    }

    /**
     * 查询连接信息
     */
    @JvmOverloads
    @JvmStatic
    fun queryConnectInfo(
        productCode: String = "", listener: IPelriTecListener<Any>) {
        // Checks initService first. When the account holds a server, connect info is fetched and
        // handed to QueryConnectInfoCallback. When it does not, success 2 is reported. A false
        // flag fails with 400002.
        mMerchantsApi.initService(productCode).enqueue(object : Callback<InitServiceResponse> {
            override fun onResponse(
                call: Call<InitServiceResponse?>,
                response: Response<InitServiceResponse?>
            ) {
                // Only a 2xx response is examined further. setResponseListener has already
                // reported any error.
                if (setResponseListener(response, listener)) {
                    val initServiceResponse: InitServiceResponse? = response.body()
                    if (initServiceResponse?.flag == true) {
                        val useServer = initServiceResponse.use_server
                        if (useServer) {
                            mMerchantsApi.getConnectInfo()
                                .enqueue(QueryConnectInfoCallback(listener, productCode))
                        } else {
                            //未开始游戏
                            listener.onPelriTecSuccess(2)
                        }
                    } else {
                        listener.onPelriTecFailure(400002, "")
                    }

                }
            }

            override fun onFailure(call: Call<InitServiceResponse?>, t: Throwable) {
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{queryConnectInfo--initService} ") },
                    listener,
                    40001
                )
            }
        })
    }

    /**
     * 重连游戏
     * 游戏内部
     *
     */
    @JvmOverloads
    @JvmStatic
    fun reconnection(
        mContext: Context? = null, user_name: String = "",
        platform_type: Int = 3,
        config_info: ConfigInfo,
        listener: IPelriTecListener<Any>
    ) {
        // Resets the loading media like startGame does, then reconnects directly through
        // getConnectInfo, without initService or a speed test.
        mLoadingType = 0
        mLoadingImageUrl = ""
        mLoadingVideoUrl = ""
        doReconnectionGame(listener, platform_type, user_name, config_info, mContext)
    }

    /**
     * 开放平台     重连游戏
     * @param mContext      上下文
     * @param user_name        用户名
     * @param platform_type  平台类型
     * @param config_info    产品类型参数
     * @param loading_type  (选填)1:图片   2：视频
     * @param loading_image   图片地址
     * @param loading_video  视频地址
     * @param  listener             回调接口
     *
     */
    @JvmOverloads
    @JvmStatic
    fun reconnectionOpen(
        mContext: Context? = null, user_name: String = "", platform_type: Int = 3,
        config_info: ConfigInfo,
        loading_type: Int = 1, loading_image: String? = null,
        loading_video: String? = null,
        listener: IPelriTecListener<Any>
    ) {
        // loading_type 1 keeps only the image URL and any other value keeps only the video URL,
        // the same rule as startGameOpen.
        mLoadingType = loading_type
        if (loading_type == 1) { // 图片不做编码处理
            mLoadingImageUrl = loading_image ?: ""
            mLoadingVideoUrl = ""
        } else {
            mLoadingImageUrl = ""
            mLoadingVideoUrl = loading_video ?: ""
        }
        doReconnectionGame(
            listener,
            platform_type,
            user_name,
            config_info,
            mContext
        )
    }

    @JvmOverloads
    @JvmStatic
    fun reconnectionSpeed(
        product_code: String = "",
        speedActionListener: IPelriTecListener<Any>? = null
    ) {
        // Runs a speed test over the product's list with isStartGame true. The wrapper listener
        // replaces any inner failure with 40001 and "speedArea  error", and any success with a
        // fixed message. No allSpeedListener is passed.
        testNetWorkSpeed(
            false,
            product_code,
            true,
            null,
            speedActionListener, object : IPelriTecListener<Any> {
                override fun onPelriTecFailure(errorCode: Int, msg: String) {
                    speedActionListener?.onPelriTecFailure(
                        40001,
                        "speedArea  error"
                    )
                }

                override fun onPelriTecSuccess(t: Any) {
                    speedActionListener?.onPelriTecSuccess("reconnectionSpeed success")
                }
            })
    }

    /**
     * 设置关机时间
     */
    @JvmStatic
    fun setShutdownTime(
        product_code: String,
        time: Long,
        listener: IPelriTecListener<Any>
    ) {
        // product_code travels in the request map, while the shutdown time is a separate argument
        // of setTimingShutdown.
        val params = HashMap<String, Any>(1)
        params["product_code"] = product_code
        mMerchantsApi.setTimingShutdown(time, params)
            .enqueue(object : Callback<Any?> {
                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                    decodeResponse(response, listener)
                }

                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    AdsUtils.reportPelriTecFailure(
                        MerchantsServiceHelper,
                        t,
                        StringBuilder().apply { append("{s-timeout} ") },
                        listener,
                        40001
                    )
                }
            })
    }

    /**
     * 提交区域测速结果
     * @param velocity_result 测速结果
     * @param productCode  产品的id
     */
    @JvmStatic
    fun setSpeed(
        image: String,
        velocity_result: String,
        productCode: String,
        listener: IPelriTecListener<SpeedInfo>
    ) {
        // Submits the caller's test result, image and product code. The HashMap gives no field
        // order, unlike the LinkedHashMap in getSpeedList.
        val map: MutableMap<String, Any> = HashMap(4)
        map["velocity_result"] = velocity_result
        map["image"] = image
        map["product_code"] = productCode
        mMerchantsApi.setSpeedArea(map)
            .enqueue(object : Callback<SpeedInfo> {
                override fun onResponse(
                    call: Call<SpeedInfo?>,
                    response: Response<SpeedInfo?>
                ) {
                    decodeResponse(response, listener)
                }

                override fun onFailure(call: Call<SpeedInfo?>, t: Throwable) {
                    AdsUtils.reportPelriTecFailure(
                        MerchantsServiceHelper,
                        t,
                        StringBuilder().apply { append("{speed} ") },
                        listener,
                        40001
                    )
                }
            })
    }

    /**
     * 开始排队
     */
    @JvmStatic
    fun startQueue(productCode: String, listener: IPelriTecListener<QueueInfoBean>) {
        val params = HashMap<String, Any>(1)
        params["product_code"] = productCode
        mMerchantsApi.startQueue(params).enqueue(object : Callback<QueueInfoBean> {
            override fun onResponse(
                call: Call<QueueInfoBean?>,
                response: Response<QueueInfoBean?>
            ) {
                // The flag is set on any HTTP response, error statuses included, before
                // decodeResponse reports the outcome to the listener.
                mIsQueue = true
                decodeResponse(response, listener)
            }

            override fun onFailure(call: Call<QueueInfoBean?>, t: Throwable) {
                AdsUtils.reportPelriTecFailure(
                    MerchantsServiceHelper,
                    t,
                    StringBuilder().apply { append("{p-- en/api/resource/queue} ") },
                    listener,
                    40001
                )
            }

        })
    }

    /**
     * 开始测网速
     * @param t 测网速列表
     * @param allSpeedListener 业务层回调接口（单纯测网速）
     */
    @JvmStatic
    fun testNetWork(
        t: MutableList<Speed>,
        allSpeedListener: IPelriTecListener<SpeedInfoBean>? = null
    ) {
        // TestNetworkManagerHelper.init may return null. The safe-call chain then sets no callback
        // and never calls prepareTestNetwork.
        TestNetworkManagerHelper.init().also {
            it?.setCallback(object : TestNetworkManager.OnTestNetworkListener {

                override fun onTestNetworkResult(
                    status: Int,
                    progress: Int,
                    info: Idc?,
                    usableIdcList: List<Idc>?,
                    usableSpeedList: List<Speed>?
                ) {
                    // Status 2 reports SpeedInfoBean 0. Status 3 is the final result. Status 4
                    // destroys the manager and reports 3. Any other status reports nothing.
                    when (status) {
                        2 -> {
                            allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(0))
                        }

                        3 -> {
                            // A null speed list or an empty or null idc list both report
                            // SpeedInfoBean 2.
                            if (usableSpeedList == null) {
                                allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(2))

                            } else if (usableIdcList == null || usableIdcList.isEmpty()) {
                                allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(2))

                            } else {
                                // Flattens every Speed's idc_list into UsAbleIdc entries of delay,
                                // idc id and the parent's sspc_id. For example, one Speed with
                                // sspc 5 holding idcs 10 and 11 gives two entries, both with sspc
                                // 5.
                                val usList = ArrayList<UsAbleIdc>()
                                for (speed in usableSpeedList) {
                                    // A null or empty idc_list contributes no entries.
                                    if (speed.idc_list.isNullOrEmpty())
                                        continue
                                    for (idc in speed.idc_list!!) {
                                        val delay = idc.delay
                                        val idcId = idc.idc_id
                                        val sspcId = speed.sspc_id
                                        usList.add(UsAbleIdc(delay, idcId, sspcId))

                                    }
                                }
                                // Result 1 carries the flattened list as Gson JSON text.
                                allSpeedListener?.onPelriTecSuccess(
                                    SpeedInfoBean(
                                        1, GsonHelper.getGson().toJson(usList)
                                    )
                                )
                                GsonHelper.getGson().toJson(usList)
                            }
                            // The manager is destroyed after every status 3 result, whichever
                            // branch reported it.
                            TestNetworkManagerHelper.destroy()

                        }

                        4 -> {
                            TestNetworkManagerHelper.destroy()
                            allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(3))

                        }
                    }
                }


            })
        }?.prepareTestNetwork(t, true)


    }

    /**
     * 解析response其他baseresponse
     */
    fun <T> decodeResponse(
        response: Response<T?>,
        listener: IPelriTecListener<T>
    ) {
        // A 2xx response with a body reports that body as success. A 2xx response without a body
        // reports 40001.
        if (response.isSuccessful) {
            response.body()?.let {
                listener.onPelriTecSuccess(it)
            } ?: listener.onPelriTecFailure(
                40001,
                "Response Error! ${isLogResponse(response)}"
            )
        } else {
            // On an error status the JSON body's message is reported with the HTTP status code.
            // Unlike setResponseListener, any code field in the body is ignored. An empty or
            // missing body reports 40001, and a parse failure reports 40001 with the exception
            // text.
            try {
                response.errorBody()?.let { body ->
                    val errorBody = body.string()
                    if (!TextUtils.isEmpty(errorBody)) {
                        val jsonObject = JSONObject(errorBody)
                        val mes = jsonObject.getString("message")
                        listener.onPelriTecFailure(
                            response.code(),
                            "$mes ${isLogResponse(response)}"
                        )
                    } else {
                        listener.onPelriTecFailure(
                            40001,
                            "Response Error! ${isLogResponse(response)}"
                        )
                    }
                } ?: listener.onPelriTecFailure(
                    40001,
                    "Response Error! ${isLogResponse(response)}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onPelriTecFailure(
                    40001,
                    "{$e}---Response Error! ${isLogResponse(response)}"
                )
            }
        }
    }

    /**
     * 设置错误回调
     * @return 是否成功
     */
    fun <T> setResponseListener(
        response: Response<T>,
        listener: IPelriTecListener<*>?
    ): Boolean {

        // Returns true only for 2xx and leaves success reporting to the caller. On an error status
        // it reports once and returns false. For example, with status 400,
        // {"message":"busy","code":1005} reports 1005, while {"message":"busy"} reports 400.
        return if (response.isSuccessful) {
            true
        } else {
            try {
                response.errorBody()?.let { body ->
                    val errorBody = body.string()
                    if (!TextUtils.isEmpty(errorBody)) {
                        val jsonObject = JSONObject(errorBody)
                        val mes = jsonObject.getString("message")
                        var code = 0
                        // The code field is read only when the raw text contains "code". A code of
                        // 0 falls back to the HTTP status.
                        if (errorBody.contains("code")) {
                            code = jsonObject.getInt("code")
                        }
                        code = if (code != 0) code else response.code()
                        listener?.onPelriTecFailure(
                            code,
                            "$mes ${isLogResponse(response)}"
                        )
                    } else {
                        listener?.onPelriTecFailure(
                            40001,
                            "Response Error! ${isLogResponse(response)}"
                        )
                    }
                } ?: listener?.onPelriTecFailure(
                    40001,
                    "Response Error! ${isLogResponse(response)}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onPelriTecFailure(
                    40001,
                    "Response Error! ${isLogResponse(response)}"
                )
            }
            // Every error path ends here after exactly one failure callback, so callers stop
            // processing the response.
            false
        }
    }

    /**
     * 测试网速
     * @param isAllSpeed            是否测所有节点
     * @param product_code          产品id
     * @param allSpeedListener      业务层(单纯测速)
     * @param speedActionListener   商家内部调用 (断线重连前测速)
     * @param startGamelistener     启动游戏回调(下一步游戏连接)
     */
    fun testNetWorkSpeed(
        isAllSpeed: Boolean = true,
        product_code: String = "",
        isStartGame: Boolean = false,
        allSpeedListener: IPelriTecListener<SpeedInfoBean>? = null,
        speedActionListener: IPelriTecListener<Any>? = null,
        startGamelistener: IPelriTecListener<Any>? = null
    ) {
        // Fetches the product's speed list, then TestNetWorkSpeedCallback receives that list along
        // with all three listeners and the flags that decide which of them is notified.
        getSpeedList(
            product_code,
            TestNetWorkSpeedCallback(
                allSpeedListener, isAllSpeed, speedActionListener, product_code,
                isStartGame, startGamelistener
            )
        )
    }
}
