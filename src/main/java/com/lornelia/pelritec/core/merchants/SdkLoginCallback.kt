/*
 * Handles the Retrofit result of the SDK login. A network failure reports code 40001 with the text
 * built from the throwable. A response accepted by MerchantsServiceHelper.setResponseListener
 * stores the access token in ConstantData.WSS_TOKEN and in SPController, saves the Android token
 * and the merchant id, and then signals success with true.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.merchants.LoginResponse
import com.lornelia.pelritec.core.constant.ConstantData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SdkLoginCallback(val listener: IPelriTecListener<Any>) : Callback<LoginResponse> {
    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
        listener.onPelriTecFailure(
            40001,
            "{sdkLogin} " + MerchantsServiceHelper.isLogRespone(t)
        )
    }

    override fun onResponse(
        call: Call<LoginResponse>,
        response: Response<LoginResponse>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            ConstantData.WSS_TOKEN = response.body()?.access_token
            SPController.getInstance().setStringValue(
                "key_access_token",
                response.body()?.access_token
            )
            SPController.getInstance().setStringValue(
                "key_wss_token",
                response.body()?.token_list?.android
            )
            // merchant_id is asserted non-null with !!, so a body without it throws before the
            // listener is told of success.
            SPController.getInstance().setIntValue(
                "key_marchant_id",
                response.body()?.merchant_id!!
            )
            listener.onPelriTecSuccess(true)
            SPController.getInstance().getIntValue("key_marchant_id", -1).toString()
            SPController.getInstance().getString("key_wss_token", "")
        }
    }
}
