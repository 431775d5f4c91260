/*
 * Receives the connect info as the first of three chained requests in a reconnection. It puts the
 * body in a shared Ref holder, then requests game start info and hands the same holders to
 * ReconnectionGameStartInfoCallback. The Ref.ObjectRef holders are shared by all three callbacks,
 * so each step's result is visible to the later ones.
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

internal class ReconnectionConnectInfoCallback(
    listener: IPelriTecListener<Any>,
    connectInfo: Ref.ObjectRef<ConnectInfoResponse>,
    startInfoResp: Ref.ObjectRef<GameStartInfoResponse>,
    funInfoBean: Ref.ObjectRef<FunctionInfoBean>,
    dlstreamApp: GStreamApp,
    type: Int,
    userName: String,
    configInfo: ConfigInfo,
    context: Context
) : Callback<ConnectInfoResponse> {
    private val listener = listener
    private val connectInfo = connectInfo
    private val startInfoResp = startInfoResp
    private val funInfoBean = funInfoBean
    private val dlstreamApp = dlstreamApp
    private val type = type
    private val userName = userName
    private val configInfo = configInfo
    private val context = context

    override fun onResponse(
        call: Call<ConnectInfoResponse>,
        response: Response<ConnectInfoResponse>
    ) {
        // When setResponseListener returns false, no further request is made, and this class does
        // not call the listener itself.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // The body is stored before the next request, so the final callback can pass
            // connectInfo.element to launchPelriTecActivity.
            connectInfo.element = response.body()!!
            MerchantsServiceHelper.mMerchantsApi.getGameStartInfo(connectInfo.element!!.product_code)
                .enqueue(
                    ReconnectionGameStartInfoCallback(
                        listener,
                        startInfoResp,
                        funInfoBean,
                        dlstreamApp,
                        type,
                        userName,
                        connectInfo,
                        configInfo,
                        context
                    )
                )
        }
    }

    override fun onFailure(call: Call<ConnectInfoResponse>, t: Throwable) {
        // The stage name in the message tells the three steps apart, since they all use code
        // 40001.
        listener.onPelriTecFailure(
            40001,
            "{reconnection--ConnectInfoResponse}" + MerchantsServiceHelper.isLogRespone(t)
        )
    }
}
