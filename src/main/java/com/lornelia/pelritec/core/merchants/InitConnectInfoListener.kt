/*
 * Captures every argument that MerchantsServiceHelper.connectGame needs when the listener is
 * built, then replays them when a result arrives, so an asynchronous step can start the connection
 * later. The constructor parameters are copied into private fields and are never reassigned.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.utils.QueueFlowLog

import retrofit2.Response

/**
 * Bridges the speed-test result into connectGame. Only the success callback starts connecting;
 * onPelriTecFailure does nothing.
 */
internal class InitConnectInfoListener(
    context: Context,
    response: Response<InitServiceResponse>,
    configInfo: ConfigInfo,
    listener: IPelriTecListener<Any>,
    type: Int,
    userName: String,
    deductType: Int,
    isRentAccount: Int,
    resTags: String,
    imageVersion: String,
    serverCode: String
) : IPelriTecListener<Any> {

    /**
     * The init-service response is held here and passed straight to connectGame.
     */
    private val response = response
    private val context = context
    private val listener = listener
    private val userName = userName
    private val type = type
    private val configInfo = configInfo
    private val deductType = deductType
    private val isRentAccount = isRentAccount
    private val resTags = resTags
    private val imageVersion = imageVersion
    private val serverCode = serverCode

    override fun onPelriTecSuccess(t: Any) {
        // The event is logged before connecting, so it is recorded even if connectGame throws.
        QueueFlowLog.event("SDK_SPEED_TEST_SUCCESS")
        // The result value t is ignored. The product code comes from configInfo rather than from
        // the response, and configInfo is also passed whole.
        MerchantsServiceHelper.connectGame(
            context,
            response,
            configInfo.productCode,
            listener,
            type,
            userName,
            configInfo,
            deductType,
            isRentAccount,
            resTags,
            imageVersion,
            serverCode
        )
    }

    override fun onPelriTecFailure(code: Int, msg: String) {

    }
}
