/*
 * Handles the reply to the connect-info request and, when it succeeds, starts the stream screen.
 * FunctionInfoCallback sends this request when the user already has a server and that server is
 * current. This callback stores the reply in the shared connectInfo holder, then passes it to
 * MerchantsServiceHelper.launchPelriTecActivity together with the start info and function info
 * gathered earlier.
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
 * The Ref.ObjectRef parameters are holders shared with the callback that built this one, so a
 * value written into them here is seen by every other holder of the same Ref.
 */
internal class ConnectInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val connectInfo: Ref.ObjectRef<ConnectInfoResponse?>,
    private val gStreamApp: GStreamApp,
    private val platformType: Int,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val productCode: String,
    private val userName: String,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,
    private val configInfo: ConfigInfo,
    private val context: Context
) : Callback<ConnectInfoResponse> {
    override fun onFailure(call: Call<ConnectInfoResponse?>, t: Throwable) {
        QueueFlowLog.error("SDK_HTTP_ConnectInfoResponse_FAILED", t)
        // The "{connect} " prefix marks the stage in the report, because every stage of this chain
        // reports with the same code, 40001.
        AdsUtils.reportPelriTecFailure(MerchantsServiceHelper, t, StringBuilder("{connect} "), listener, 40001)
    }

    override fun onResponse(
        call: Call<ConnectInfoResponse?>,
        response: Response<ConnectInfoResponse?>
    ) {
        QueueFlowLog.event("SDK_HTTP_RESPONSE", "stage=ConnectInfoResponse http=${response.raw().code} bodyPresent=${response.body() != null}")
        // The flow goes on only when setResponseListener returns true; otherwise this callback
        // ends without launching anything.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            connectInfo.element = response.body()!!
            // The third argument is 0 here, while the confirm-connect path passes 1. That is the
            // only argument in which the two launches differ.
            MerchantsServiceHelper.launchPelriTecActivity(
                gStreamApp,
                platformType,
                0,
                startInfoResponse.element!!,
                productCode,
                userName,
                connectInfo.element!!,
                functionInfoBean.element,
                configInfo,
                context,
                listener
            )
        }
    }
}
