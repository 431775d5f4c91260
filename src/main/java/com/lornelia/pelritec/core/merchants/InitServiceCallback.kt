/*
 * Handles the Retrofit result of the init-service request and decides how to reach the game
 * connection. A network failure goes straight to listener with code 40001. A response must first
 * pass MerchantsServiceHelper.setResponseListener. After that, a true flag with a positive idc_id
 * connects at once. A missing or zero idc_id instead runs a speed test whose completion goes to an
 * InitConnectPelriTecListener carrying the same arguments.
 */
package com.lornelia.pelritec.core.merchants

import android.content.Context

import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitServiceCallback(
    val listener: IPelriTecListener<Any>,
    val context: Context,
    val config_info: ConfigInfo,
    val platform_type: Int,
    val user_name: String,
    val deduct_type: Int,
    val is_rent_account: Int,
    val res_tags: String,
    val image_version: String,
    val server_code: String
) : Callback<InitServiceResponse> {
    override fun onFailure(call: Call<InitServiceResponse>, t: Throwable) {
        listener.onPelriTecFailure(
            40001,
            "{initService} " + MerchantsServiceHelper.isLogRespone(t)
        )
    }

    override fun onResponse(
        call: Call<InitServiceResponse>,
        response: Response<InitServiceResponse>
    ) {
        // Processing continues only when the helper returns true; otherwise nothing more happens
        // here.
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            if (response.body()?.flag == true) {
                // A null body or null idc_id counts as 0, so idc_id = null takes the speed-test
                // branch, just as idc_id = 0 does.
                if ((response.body()?.idc_id ?: 0) > 0) {
                    MerchantsServiceHelper.connectGame(
                        context,
                        response, config_info.getProductCode(), listener, platform_type, user_name,
                        config_info, deduct_type, is_rent_account, res_tags, image_version, server_code
                    )
                } else {
                    // No idc_id yet: run the speed test first, then connect
                    MerchantsServiceHelper.testNetWorkSpeed(false, config_info.getProductCode(), true,
                        listener = listener,
                        startGamelistener = InitConnectPelriTecListener(
                            context, response, config_info, listener, platform_type, user_name,
                            deduct_type, is_rent_account, res_tags, image_version, server_code
                        )
                    )
                }
            } else {
                // Reached when the body or its flag is null or false; reported with code 400002
                // and an empty message.
                listener.onPelriTecFailure(400002, "")
            }
        }
    }

}
