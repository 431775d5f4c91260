/*
 * Handles the reply to the service-initialisation request and decides how the session continues:
 * connect at once, run a network speed test first, or report failure. Every constructor argument
 * is passed unchanged to whichever of those steps runs.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.utils.QueueFlowLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitConnectInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val context: Context,
    private val configInfo: ConfigInfo,
    private val platformType: Int,
    private val userName: String,
    private val deductType: Int,
    private val isRentAccount: Int,
    private val resTags: String,
    private val imageVersion: String,
    private val serverCode: String?
) : Callback<InitServiceResponse> {

    override fun onResponse(call: Call<InitServiceResponse>, response: Response<InitServiceResponse>) {
        QueueFlowLog.event(
            "SDK_HTTP_RESPONSE",
            "stage=InitServiceResponse http=${response.raw().code} bodyPresent=${response.body() != null}"
        )
        // Continues only when MerchantsServiceHelper.setResponseListener returns true; otherwise
        // this callback does nothing more.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            val initServiceResponse = response.body()
            // A null idc_id counts as 0, so only flag true with a positive ID connects directly.
            // For example, flag true with idc_id null or 0 goes to the speed-test branch instead.
            if (initServiceResponse != null && initServiceResponse.flag && (initServiceResponse.idc_id ?: 0) > 0) {
                MerchantsServiceHelper.connectGame(
                    context,
                    response,
                    configInfo.productCode,
                    listener,
                    platformType,
                    userName,
                    configInfo,
                    deductType,
                    isRentAccount,
                    resTags,
                    imageVersion,
                    serverCode
                )
            } else if (initServiceResponse != null && initServiceResponse.flag) {
                QueueFlowLog.event("SDK_SPEED_TEST_BEGIN")
                // The speed test gets this listener for progress, and an
                // InitConnectPelriTecListener holding the same response and arguments as its
                // start-game listener.
                MerchantsServiceHelper.testNetWorkSpeed(
                    false,
                    configInfo.productCode,
                    true,
                    speedActionListener = listener,
                    startGamelistener = InitConnectPelriTecListener(
                        context, response, configInfo, listener, platformType, userName, deductType, isRentAccount, resTags, imageVersion, serverCode
                    )
                )
            } else {
                // Reached when the body is null or flag is false.
                listener.onPelriTecFailure(400002, "")
            }
        }
    }

    override fun onFailure(call: Call<InitServiceResponse>, t: Throwable) {
        QueueFlowLog.error("SDK_HTTP_InitServiceResponse_FAILED", t)
        // Transport failures are logged, then reported with code 40001 and an {initService}
        // prefix.
        AdsUtils.reportPelriTecFailure(MerchantsServiceHelper, t, StringBuilder().append("{initService} "), listener, 40001)
    }

}
