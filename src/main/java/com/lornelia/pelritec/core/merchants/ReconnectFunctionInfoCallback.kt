/*
 * Last step of the reconnect chain. It receives the function-info reply and always ends by calling
 * launchPelriTecActivity, whatever the outcome. Start info and connect info come from the shared
 * holders filled by the earlier reconnect callbacks. Only the function-info argument varies: it is
 * the fetched bean on an accepted response, and null on a transport failure or a rejected
 * response.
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

internal class ReconnectFunctionInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,
    private val gStreamApp: GStreamApp,
    private val platformType: Int,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val userName: String,
    private val connectInfo: Ref.ObjectRef<ConnectInfoResponse?>,
    private val configInfo: ConfigInfo,
    private val context: Context
) : Callback<FunctionInfoBean> {
    /**
     * Unlike the earlier reconnect steps, a transport failure is reported with code 40001 and the
     * stream is still launched, just without function info.
     */
    override fun onFailure(call: Call<FunctionInfoBean?>, t: Throwable) {
        AdsUtils.reportPelriTecFailure(
            MerchantsServiceHelper,
            t,
            StringBuilder("{reconnection FunctionInfoBean}"),
            listener,
            40001
        )
        MerchantsServiceHelper.launchPelriTecActivity(
            gStreamApp, platformType,
            0,
            startInfoResponse.element!!,
            "",
            userName,
            connectInfo.element!!,
            null,
            configInfo,
            context,
            listener
        )
    }

    override fun onResponse(
        call: Call<FunctionInfoBean?>,
        response: Response<FunctionInfoBean?>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // Kept in the shared holder as well as passed straight to the launch, so other code
            // holding the same Ref sees the fetched bean.
            functionInfoBean.element = response.body()!!
            MerchantsServiceHelper.launchPelriTecActivity(
                gStreamApp, platformType,
                0,
                startInfoResponse.element!!,
                "",
                userName,
                connectInfo.element!!,
                functionInfoBean.element,
                configInfo,
                context,
                listener
            )
        } else {
            // A response the helper rejects also launches the stream, with null function info, the
            // same as the failure path.
            MerchantsServiceHelper.launchPelriTecActivity(
                gStreamApp, platformType,
                0,
                startInfoResponse.element!!,
                "",
                userName,
                connectInfo.element!!,
                null,
                configInfo,
                context,
                listener
            )
        }
    }
}
