/*
 * Handles the reply to the server-allocation request and chains straight into the confirm-connect
 * request. On success it stores the allocation in the serviceResponse holder and builds a
 * one-entry body naming the server to confirm. It then enqueues confirmConnect with a
 * ConfirmConnectCallback, which receives the shared holders and launch arguments without change.
 * This callback uses none of those values itself, so the later launch depends on them being passed
 * through in full.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse
import com.lornelia.pelritec.core.bean.merchants.ServerResponse
import com.lornelia.pelritec.core.utils.QueueFlowLog

import java.util.HashMap

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * serverCode is the caller's chosen server, if any. The holders and launch arguments are kept only
 * so that they can be handed on to ConfirmConnectCallback.
 */
internal class ServerCallback(
    private val listener: IPelriTecListener<Any>,
    private val serviceResponse: Ref.ObjectRef<ServerResponse?>,
    private val serverCode: String?,
    private val confirmEnter: Ref.ObjectRef<ConnectInfoResponse?>,
    private val gStreamApp: GStreamApp,
    private val platformType: Int,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val productCode: String,
    private val userName: String,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,
    private val configInfo: ConfigInfo,
    private val context: Context
) : Callback<ServerResponse> {
    override fun onResponse(call: Call<ServerResponse?>, response: Response<ServerResponse?>) {
        QueueFlowLog.event("SDK_HTTP_RESPONSE", "stage=ServerResponse http=${response.raw().code} bodyPresent=${response.body() != null}")
        // Nothing is confirmed unless setResponseListener returns true for the allocation reply.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            serviceResponse.element = response.body()!!
            // The map holds a single key, server_code, so its initial capacity is 1.
            val body = HashMap<String?, Any?>(1)
            // A null serverCode falls back to the server_code of the reply. Any non-null value,
            // the empty string included, is sent as given. For example, with serverCode "" the
            // body carries "", and the log below records suppliedServer=false.
            body["server_code"] =
                if (serverCode == null) serviceResponse.element!!.server_code else serverCode
            // This logs only whether a non-empty server code was supplied, not the code itself.
            QueueFlowLog.event("SDK_CONFIRM_CONNECT_REQUEST", "suppliedServer=${serverCode?.isNotEmpty() == true}")
            // The confirm request starts only after the allocation reply has been stored, so the
            // order of the chain is allocate, then confirm, then launch.
            @Suppress("UNCHECKED_CAST")
            MerchantsServiceHelper.mMerchantsApi.confirmConnect(body as MutableMap<String, Any>).enqueue(
                ConfirmConnectCallback(
                    listener,
                    confirmEnter,
                    gStreamApp,
                    platformType,
                    startInfoResponse,
                    productCode,
                    userName,
                    functionInfoBean,
                    configInfo,
                    context
                )
            )
        }
    }

    override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
        QueueFlowLog.error("SDK_HTTP_ServerResponse_FAILED", t)
        // The failure is tagged "{server} " so that an allocation failure can be told apart from
        // the later confirm failure, which uses the same code 40001.
        AdsUtils.reportPelriTecFailure(MerchantsServiceHelper, t, StringBuilder("{server} "), listener, 40001)
    }
}
