/*
 * Ends the reconnection chain by calling launchPelriTecActivity with the connect and start info
 * that the earlier callbacks stored in the shared holders. The launch happens on every path: an
 * accepted response, a rejected response and a transport failure. Only the function info argument
 * changes. It is the parsed body when setResponseListener accepts the response, and null
 * otherwise. The third and fifth arguments are fixed at 0 and an empty string on all three paths.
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

internal class ReconnectionFunctionInfoCallback(
    listener: IPelriTecListener<Any>,
    funcInfo: Ref.ObjectRef<FunctionInfoBean>,
    dlstreamApp: GStreamApp,
    type: Int,
    startInfoResp: Ref.ObjectRef<GameStartInfoResponse>,
    userName: String,
    connectInfo: Ref.ObjectRef<ConnectInfoResponse>,
    configInfo: ConfigInfo,
    context: Context
) : Callback<FunctionInfoBean> {
    private val listener = listener
    private val funcInfo = funcInfo
    private val dlstreamApp = dlstreamApp
    private val type = type
    private val startInfoResp = startInfoResp
    private val userName = userName
    private val connectInfo = connectInfo
    private val configInfo = configInfo
    private val context = context

    override fun onResponse(
        call: Call<FunctionInfoBean>,
        response: Response<FunctionInfoBean>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // The shared holder is filled before the launch call, so the call below passes this
            // new body.
            funcInfo.element = response.body()!!
            // startInfoResp.element and connectInfo.element were set by the two previous callbacks
            // before this request was made.
            MerchantsServiceHelper.launchPelriTecActivity(
                dlstreamApp,
                type,
                0,
                startInfoResp.element,
                "",
                userName,
                connectInfo.element,
                funcInfo.element,
                configInfo,
                context,
                listener
            )
        } else {
            // A rejected function info response does not stop the launch. The activity simply gets
            // null where the function info would go.
            MerchantsServiceHelper.launchPelriTecActivity(
                dlstreamApp,
                type,
                0,
                startInfoResp.element,
                "",
                userName,
                connectInfo.element,
                null, configInfo, context, listener
            )
        }
    }

    override fun onFailure(call: Call<FunctionInfoBean>, t: Throwable) {
        listener.onPelriTecFailure(
            40001,
            "{reconnection FunctionInfoBean}" + MerchantsServiceHelper.isLogRespone(t)
        )
        // The failure is reported first and the launch still follows. The listener may therefore
        // get onPelriTecFailure and then whatever launchPelriTecActivity reports.
        MerchantsServiceHelper.launchPelriTecActivity(
            dlstreamApp,
            type,
            0,
            startInfoResp.element,
            "",
            userName,
            connectInfo.element,
            null, configInfo, context, listener
        )
    }
}
