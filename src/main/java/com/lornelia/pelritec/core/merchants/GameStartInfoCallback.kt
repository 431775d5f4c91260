/*
 * Handles the Retrofit reply to the game start info request and starts the next request in the
 * chain. A successful reply is stored in the shared startInfoResponse holder, and its g_mark then
 * keys a getFunctionInfo call. FunctionInfoCallback gets every constructor value plus that same
 * holder, so later steps read and fill the same Ref.ObjectRef objects. A transport failure stops
 * the chain and reports code 40001 to the listener.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.bean.merchants.ServerResponse

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First step of connecting a game: stores the start info and requests the function info for its mark.
 */
internal class GameStartInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val startInfoResponse: Ref.ObjectRef<GameStartInfoResponse>,
    private val functionInfoBean: Ref.ObjectRef<FunctionInfoBean>,
    private val userServer: Boolean,
    private val currentServer: Boolean,
    private val product_code: String?,
    private val deduct_type: Int,
    private val is_rent_account: Int,
    private val initServiceResponse: InitServiceResponse,
    private val res_tags: String?,
    private val image_version: String?,
    private val connectInfo: Ref.ObjectRef<ConnectInfoResponse>,
    private val gStreamApp: GStreamApp,
    private val platform_type: Int,
    private val user_name: String?,
    private val config_info: ConfigInfo,
    private val mContext: Context?,
    private val serviceResponse: Ref.ObjectRef<ServerResponse>,
    private val server_code: String?,
    private val confirmEnter: Ref.ObjectRef<ConnectInfoResponse>
) : Callback<GameStartInfoResponse> {
    override fun onFailure(call: Call<GameStartInfoResponse>, t: Throwable) {
        // The message is prefixed with {gameStartInfo}, so the step that failed can be told apart
        // from other steps that report to the same listener.
        listener.onPelriTecFailure(40001, "{gameStartInfo} ${MerchantsServiceHelper.isLogRespone(t)}")
    }

    override fun onResponse(
        call: Call<GameStartInfoResponse>,
        response: Response<GameStartInfoResponse>
    ) {
        // The chain goes on only when the helper returns true. On false nothing is stored and no
        // further request is sent.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // The body is stored before the next request, so FunctionInfoCallback and later steps
            // can read it through the shared holder.
            startInfoResponse.element = response.body()!!
            MerchantsServiceHelper.mMerchantsApi.getFunctionInfo(startInfoResponse.element!!.g_mark.toString()).enqueue(
                FunctionInfoCallback(
                    listener, functionInfoBean, userServer, currentServer, product_code, deduct_type, is_rent_account,
                    initServiceResponse, res_tags, image_version, connectInfo, gStreamApp, platform_type, startInfoResponse,
                    user_name, config_info, mContext, serviceResponse, server_code, confirmEnter
                )
            )
        }
    }
}
