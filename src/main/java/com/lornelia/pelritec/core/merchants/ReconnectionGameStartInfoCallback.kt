/*
 * Acts as the middle step of the reconnection chain. On an accepted game start info response, it
 * stores the body in the shared startInfoResp holder. It then requests function info keyed by that
 * response's g_mark and passes every holder on to ReconnectionFunctionInfoCallback. A rejected
 * response ends the chain with no further request, and a transport failure reports 40001 to the
 * listener.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ReconnectionGameStartInfoCallback(
    listener: IPelriTecListener<Any>,
    startInfoResp: Ref.ObjectRef<GameStartInfoResponse>,
    funInfoBean: Ref.ObjectRef<FunctionInfoBean>,
    dlstreamApp: GStreamApp,
    type: Int,
    userName: String,
    connectInfo: Ref.ObjectRef<ConnectInfoResponse>,
    configInfo: ConfigInfo,
    context: Context
) : Callback<GameStartInfoResponse> {
    private val listener = listener
    private val startInfoResp = startInfoResp
    /**
     * This holder is not read here. It is only passed along so the final callback can fill it.
     */
    private val funInfoBean = funInfoBean
    private val dlstreamApp = dlstreamApp
    private val type = type
    private val userName = userName
    private val connectInfo = connectInfo
    private val configInfo = configInfo
    private val context = context

    override fun onResponse(
        call: Call<GameStartInfoResponse>,
        response: Response<GameStartInfoResponse>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            startInfoResp.element = response.body()!!
            // g_mark is read through ?. and then toString(), so a null element or null g_mark is
            // sent as the text "null" instead of throwing.
            MerchantsServiceHelper.mMerchantsApi.getFunctionInfo(startInfoResp.element?.g_mark.toString())
                .enqueue(
                    ReconnectionFunctionInfoCallback(
                        listener,
                        funInfoBean,
                        dlstreamApp,
                        type,
                        startInfoResp,
                        userName,
                        connectInfo,
                        configInfo,
                        context
                    )
                )
        }
    }

    override fun onFailure(call: Call<GameStartInfoResponse>, t: Throwable) {
        // Unlike the function info step, a failure here does not launch the activity.
        listener.onPelriTecFailure(
            40001,
            "{reconnection---GameStartInfoResponse}" + MerchantsServiceHelper.isLogRespone(t)
        )
    }
}
