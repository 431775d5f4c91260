/*
 * Receives the function info, which is the first reply in this chain, and chooses how to reach a
 * server. The two flags pick one of three paths. If userServer and currentServer are both true, it
 * fetches connect info and launches through ConnectInfoCallback. If only userServer is true, it
 * reports failure 41001. If userServer is false, it requests server allocation through
 * ServerCallback, which confirms the server and then launches. Each Ref holder is passed down
 * unchanged, so a value that one stage writes can be read by the stages after it.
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
 * Most parameters are only passed on to the next callback. deductType, isRentAccount,
 * initServiceResponse, resTags and imageVersion are used only to build the allocation body.
 */
internal class FunctionInfoCallback(
    private val listener: IPelriTecListener<Any>,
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
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val userName: String,
    private val configInfo: ConfigInfo,
    private val context: Context,
    private val serviceResponse: Ref.ObjectRef<ServerResponse?>,
    private val serverCode: String?,
    private val confirmEnter: Ref.ObjectRef<ConnectInfoResponse?>
) : Callback<FunctionInfoBean> {
    override fun onResponse(
        call: Call<FunctionInfoBean?>,
        response: Response<FunctionInfoBean?>
    ) {
        QueueFlowLog.event("SDK_HTTP_RESPONSE", "stage=FunctionInfoBean http=${response.raw().code} bodyPresent=${response.body() != null}")
        // The function info is stored before the branch so that both the connect-info path and the
        // allocation path can later read it through the shared holder.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            functionInfoBean.element = response.body()!!
            QueueFlowLog.event("SDK_SERVER_BRANCH", "userServer=$userServer currentServer=$currentServer")
            // Both flags must be true to reuse the existing server. If userServer is true and
            // currentServer is false, the code falls through to the 41001 failure below. If
            // userServer is false, currentServer has no effect.
            if (userServer && currentServer) {
                QueueFlowLog.event("SDK_CONNECT_INFO_REQUEST")
                MerchantsServiceHelper.mMerchantsApi.getConnectInfo().enqueue(
                    ConnectInfoCallback(
                        listener,
                        connectInfo,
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
                // Without this return, execution would fall into the userServer check below and
                // report 41001 even though the connect-info request was already sent.
                return
            }
            // This branch sends no request. The listener gets code 41001 with an empty message,
            // and the chain ends here.
            if (userServer)
                listener.onPelriTecFailure(41001, "")
            else {
                // Builds the allocation body. idc_id is converted to a string, while the other
                // numbers stay numeric. sspc_id is always the constant 1 on this path.
                val body = hashMapOf<String?, Any?>(
                    "product_code" to productCode,
                    "deduct_type" to deductType,
                    "is_rent_account" to isRentAccount,
                    "image" to initServiceResponse.image,
                    "res_tags" to resTags,
                    "image_version" to imageVersion,
                    "idc_id" to initServiceResponse.idc_id.toString(),
                    "sspc_id" to 1
                )
                QueueFlowLog.event("SDK_ALLOCATE_SERVER_REQUEST")
                // Only the allocation path passes serverCode, serviceResponse and confirmEnter on.
                // The connect-info path above never uses them.
                @Suppress("UNCHECKED_CAST")
                MerchantsServiceHelper.mMerchantsApi.getServer(body as MutableMap<String, Any>)
                    .enqueue(
                        ServerCallback(
                            listener,
                            serviceResponse,
                            serverCode,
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
    }

    override fun onFailure(call: Call<FunctionInfoBean?>, t: Throwable) {
        QueueFlowLog.error("SDK_HTTP_FunctionInfoBean_FAILED", t)
        // The "{functionInfo} " prefix marks a failure of this first request. It uses the same
        // code 40001 as every later stage.
        AdsUtils.reportPelriTecFailure(MerchantsServiceHelper, t, StringBuilder("{functionInfo} "), listener, 40001)
    }
}
