/*
 * Holds every argument needed to connect to the game and defers the connect until a preceding step
 * reports success. onPelriTecSuccess then passes them, with the product code read from
 * config_info, to MerchantsServiceHelper.connectGame, handing it the wrapped listener.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse

import retrofit2.Response

class InitConnectPelriTecListener(
    val context: Context,
    val response: Response<InitServiceResponse>,
    val config_info: ConfigInfo,
    val listener: IPelriTecListener<Any>,
    val platform_type: Int,
    val user_name: String,
    val deduct_type: Int,
    val is_rent_account: Int,
    val res_tags: String,
    val image_version: String,
    val server_code: String?
) :
    IPelriTecListener<Any> {
    override fun onPelriTecFailure(errorCode: Int, msg: String) {
    }

    /**
     * The data argument is ignored, so the connect runs whatever value the caller reports.
     */
    override fun onPelriTecSuccess(data: Any) {
        MerchantsServiceHelper.connectGame(
            context,
            response, config_info.getProductCode(), listener, platform_type, user_name,
            config_info, deduct_type, is_rent_account, res_tags, image_version, server_code
        )
    }
}
