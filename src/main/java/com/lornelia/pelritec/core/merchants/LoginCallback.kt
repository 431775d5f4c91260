/*
 * Handles the SDK login reply. On an accepted response it saves the tokens and merchant id, both
 * in a static field and through SPController, and then tells the listener of success with true. On
 * a transport failure it only reports through the helper with code 40001.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.merchants.LoginResponse
import com.lornelia.pelritec.core.constant.ConstantData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * PelriTec sdk登录结果回调
 *
 */
internal class LoginCallback(private val listener: IPelriTecListener<Any>) :
    Callback<LoginResponse> {
    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
        AdsUtils.reportPelriTecFailure(
            MerchantsServiceHelper,
            t,
            StringBuilder("{sdkLogin} "),
            listener,
            40001
        )
    }

    override fun onResponse(
        call: Call<LoginResponse>,
        response: Response<LoginResponse>
    ) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            // The access_token goes to both ConstantData.WSS_TOKEN and the "key_access_token"
            // preference. The "key_wss_token" preference gets token_list.android instead.
            ConstantData.WSS_TOKEN = response.body()?.access_token
            SPController.getInstance()
                .setStringValue("key_access_token", response.body()?.access_token)
            SPController.getInstance().setStringValue(
                "key_wss_token",
                response.body()?.token_list?.android
            )
            // merchant_id is asserted non-null, so a body without it throws here and success is
            // never signalled.
            SPController.getInstance().setIntValue(
                "key_marchant_id",
                response.body()?.merchant_id!!
            )
            // Success is signalled only after every value is stored, so the listener can read them
            // at once.
            listener.onPelriTecSuccess(true)
            // 读取已保存的商户 id 与 wss token
            SPController.getInstance().getIntValue("key_marchant_id", -1).toString()
            SPController.getInstance().getString("key_wss_token", "")
        }
    }
}
