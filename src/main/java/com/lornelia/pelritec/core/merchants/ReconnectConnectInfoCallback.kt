/*
 * First step of the reconnect chain. It takes the connect-info reply, stores it in the shared
 * connectInfo holder, and uses its product_code to request the game-start info. All holders and
 * settings are passed to ReconnectGameStartInfoCallback. The holders are filled stage by stage, so
 * the final launch in ReconnectFunctionInfoCallback depends on this order of calls.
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

//重连时 获取 启动游戏信息
internal class ReconnectConnectInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val connectInfo: Ref.ObjectRef<ConnectInfoResponse?>,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse?>,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean?>,
    private val gStreamApp: GStreamApp,
    private val platformType: Int,
    private val userName: String,
    private val configInfo: ConfigInfo,
    private val context: Context
) : Callback<ConnectInfoResponse> {
    /**
     * A transport failure is reported with code 40001 and the reconnect chain stops, so nothing is
     * launched.
     */
    override fun onFailure(
        call: Call<ConnectInfoResponse?>,
        t: Throwable
    ) {
        AdsUtils.reportPelriTecFailure(
            MerchantsServiceHelper,
            t,
            StringBuilder("{reconnection--ConnectInfoResponse}"),
            listener,
            40001
        )
    }

    override fun onResponse(
        call: Call<ConnectInfoResponse?>,
        response: Response<ConnectInfoResponse?>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // The stored body is read back at once for product_code. The final launch step reads
            // it again later.
            connectInfo.element = response.body()!!
            // The product_code of the new connect info selects which game's start info is fetched.
            MerchantsServiceHelper.mMerchantsApi.getGameStartInfo(connectInfo.element!!.product_code).enqueue(
                ReconnectGameStartInfoCallback(
                    listener,
                    startInfoResponse,
                    functionInfoBean,
                    gStreamApp,
                    platformType,
                    userName,
                    connectInfo,
                    configInfo,
                    context
                )
            )
        }
    }
}
