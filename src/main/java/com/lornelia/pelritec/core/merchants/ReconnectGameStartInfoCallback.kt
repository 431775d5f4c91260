/*
 * Middle step of the reconnect chain. It receives the game-start info that was requested with the
 * connect info's product code, and stores it in the shared startInfoResponse holder. It then
 * requests function info and hands the same holders to ReconnectFunctionInfoCallback. A failure or
 * a rejected response stops the chain here without launching anything, unlike the final step,
 * which launches regardless.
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

/**
 * 重连时 启动游戏
 *
 */
internal class ReconnectGameStartInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,
    private val gStreamApp: GStreamApp,
    private val platformType: Int,
    private val userName: String,
    private val connectInfo: Ref.ObjectRef<ConnectInfoResponse?>,
    private val configInfo: ConfigInfo,
    private val context: Context
) : Callback<GameStartInfoResponse> {
    /**
     * Transport failures are only reported, with code 40001 like the other callbacks, so the
     * reconnect ends without a launch.
     */
    override fun onFailure(
        call: Call<GameStartInfoResponse?>,
        t: Throwable
    ) {
        AdsUtils.reportPelriTecFailure(
            MerchantsServiceHelper,
            t,
            StringBuilder("{reconnection---GameStartInfoResponse}"),
            listener,
            40001
        )
    }

    override fun onResponse(
        call: Call<GameStartInfoResponse?>,
        response: Response<GameStartInfoResponse?>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // Must be set before enqueueing, since the next callback reads
            // startInfoResponse.element when it launches the stream.
            startInfoResponse.element = response.body()!!
            // The g_mark from the stored start info, converted with toString, keys the
            // function-info request.
            MerchantsServiceHelper.mMerchantsApi.getFunctionInfo(startInfoResponse.element?.g_mark.toString())
                .enqueue(
                    ReconnectFunctionInfoCallback(
                        listener,
                        functionInfoBean,
                        gStreamApp,
                        platformType,
                        startInfoResponse,
                        userName,
                        connectInfo,
                        configInfo,
                        context
                    )
                )
        }
    }
}
