/*
 * Receives the speed-test result. On success it starts the connect step by calling connectGame
 * with the init-service response and the settings it was built with, taking the product code from
 * configInfo.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.utils.QueueFlowLog
import retrofit2.Response

/**
 * 游戏测速结果回调
 */
internal class SpeedTestListener(
    private val context: Context,

    private val response: Response<InitServiceResponse?>,

    private val configInfo: ConfigInfo,

    private val listener: IPelriTecListener<Any>?,

    private val platformType: Int,

    private val userName: String,

    private val deductType: Int,

    private val isRentAccount: Int,

    private val resTags: String,

    private val imageVersion: String,

    private val serverCode: String
) : IPelriTecListener<Any> {
    override fun onPelriTecSuccess(t: Any) {
        QueueFlowLog.event("SDK_SPEED_TEST_SUCCESS")
        val productCode = configInfo.productCode
        MerchantsServiceHelper.connectGame(
            context, response, productCode, listener, platformType, userName, configInfo,
            deductType, isRentAccount, resTags, imageVersion, serverCode
        )
    }

    /**
     * A failed speed test ends here: no connect attempt is made and the outer listener is not
     * called from this method.
     */
    override fun onPelriTecFailure(
        i: Int,
        msg: String
    ) {
    }
}
