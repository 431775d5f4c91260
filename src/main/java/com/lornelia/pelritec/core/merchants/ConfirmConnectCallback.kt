/*
 * Ends the path in which a new server is allocated. ServerCallback sends the confirm-connect
 * request, and this callback receives its reply. On success it stores the reply in the
 * confirmEnter holder and launches the stream from it, together with the start info and function
 * info that earlier stages put in their shared holders. A transport failure is reported under the
 * "{connectConfirm} " tag instead.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse
import com.lornelia.pelritec.core.utils.QueueFlowLog

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the same arguments as ConnectInfoCallback, but the reply is written to the confirmEnter
 * holder rather than connectInfo.
 */
internal class ConfirmConnectCallback(
    private val listener: IPelriTecListener<Any>,
    private val confirmEnter: Ref.ObjectRef<ConnectInfoResponse?>,
    private val gStreamApp: GStreamApp,
    private val platformType: Int,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val productCode: String,
    private val userName: String,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,
    private val configInfo: ConfigInfo,
    private val context: Context
) : Callback<ConnectInfoResponse> {
    override fun onResponse(
        call: Call<ConnectInfoResponse?>,
        response: Response<ConnectInfoResponse?>
    ) {
        QueueFlowLog.event("SDK_HTTP_RESPONSE", "stage=ConnectInfoResponse http=${response.raw().code} bodyPresent=${response.body() != null}")
        // If setResponseListener returns false, neither the holder is written nor the launch is
        // made.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // The body is asserted non-null and stored before the launch reads it back through the
            // same holder.
            confirmEnter.element = response.body()!!
            // The launch passes 1 as the third argument, where the connect-info path passes 0.
            MerchantsServiceHelper.launchPelriTecActivity(
                gStreamApp,
                platformType,
                1,
                startInfoResponse.element!!,
                productCode,
                userName,
                confirmEnter.element!!,
                functionInfoBean.element,
                configInfo,
                context,
                listener
            )
        }
    }

    override fun onFailure(call: Call<ConnectInfoResponse?>, t: Throwable) {
        QueueFlowLog.error("SDK_HTTP_ConnectInfoResponse_FAILED", t)
        // Uses the same code as the other stages, 40001. Only the "{connectConfirm} " prefix shows
        // that the failure came from the confirm step.
        AdsUtils.reportPelriTecFailure(MerchantsServiceHelper, t, StringBuilder("{connectConfirm} "), listener, 40001)
    }

}
