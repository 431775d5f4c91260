/*
 * Handles the reply to the game-start-info request in the first connect flow and, when it is
 * accepted, moves on to the function-info request. Most constructor values are not used here. They
 * are carried forward unchanged into ConnectFunctionInfoCallback. The Ref.ObjectRef holders are
 * shared mutable slots: this callback fills startInfoResponse, and the same holder objects are
 * passed on, so later stages read and fill the same state. A failed call or a rejected response
 * ends the chain here, and the function-info step never runs.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.bean.merchants.ServerResponse
import com.lornelia.pelritec.core.utils.QueueFlowLog
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 链接游戏准备信息的回调
 */
internal class ConnectGameCallback(


    private val listener: IPelriTecListener<Any>,

    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,

    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,

    private val userServer: Boolean,

    private val currentServer: Boolean,

    private val productCode: String,

    private val deductType: Int,

    private val isRentAccount: Int,

    private val initServiceResponse: InitServiceResponse,

    private val resTags: String,

    private val imageVersion: String,

    private val connectInfo: Ref.ObjectRef<ConnectInfoResponse?>,

    private val gStreamApp: GStreamApp,

    private val platformType: Int,

    private val userName: String,

    private val configInfo: ConfigInfo,

    private val context: Context,

    private val serviceResponse: Ref.ObjectRef<ServerResponse?>,

    private val serverCode: String?,

    private val confirmEnter: Ref.ObjectRef<ConnectInfoResponse?>
) : Callback<GameStartInfoResponse> {
    /**
     * Retrofit calls this when the request could not be completed. It logs the throwable, then
     * reports it through the helper with code 40001 and a builder prefixed "{gameStartInfo} ". No
     * further request is made.
     */
    override fun onFailure(
        call: Call<GameStartInfoResponse?>,
        t: Throwable
    ) {
        QueueFlowLog.error("SDK_HTTP_GameStartInfoResponse_FAILED", t)
        AdsUtils.reportPelriTecFailure(
            MerchantsServiceHelper,
            t,
            StringBuilder("{gameStartInfo} "),
            listener,
            40001
        )
    }

    override fun onResponse(
        call: Call<GameStartInfoResponse?>,
        response: Response<GameStartInfoResponse?>
    ) {
        // Logs the HTTP status and whether a body arrived before the helper decides, so rejected
        // responses still leave a trace.
        QueueFlowLog.event(
            "SDK_HTTP_RESPONSE",
            "stage=GameStartInfoResponse http=${response.raw().code} bodyPresent=${response.body() != null}"
        )
        // The flow continues only when the helper returns true. Otherwise this callback does
        // nothing further.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // Stored in the shared holder before the next request, because
            // FunctionInfoCallback receives this same holder and reads the start info from
            // it.
            startInfoResponse.element = response.body()!!
            QueueFlowLog.event("SDK_FUNCTION_INFO_REQUEST")
            // The function-info lookup is keyed by the g_mark of the start info just stored,
            // converted with toString. Every value this callback holds is then handed on to the
            // next callback.
            MerchantsServiceHelper.mMerchantsApi.getFunctionInfo(startInfoResponse.element?.g_mark.toString())
                .enqueue(
                    FunctionInfoCallback(
                        listener,
                        functionInfoBean,
                        userServer,
                        currentServer,
                        productCode,
                        deductType,
                        isRentAccount,
                        initServiceResponse,
                        resTags,
                        imageVersion,
                        connectInfo,
                        gStreamApp,
                        platformType,
                        startInfoResponse,
                        userName,
                        configInfo,
                        context,
                        serviceResponse,
                        serverCode,
                        confirmEnter
                    )
                )
        }
    }
}
