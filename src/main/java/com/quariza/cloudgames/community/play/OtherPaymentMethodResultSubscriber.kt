/*
 * Handles the result of a request by showing a short toast when the returned data serializes to
 * JSON with a "status" field of "completed".
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import org.json.JSONObject

class OtherPaymentMethodResultSubscriber : CommonSubscriber<Any>() {
    override fun requestComplete(resultData: Any?, exception: ApiException?) {
        super.requestComplete(resultData, exception)
        // Continues only when an exception object is passed and its code is 200; a null exception
        // skips all handling.
        if(exception != null && exception.code == 200){
            if (resultData != null) {

                val resultInfo = GsonUtils.toJson(resultData)

                // A missing "status" key defaults to an empty string, so no toast is shown.
                if (JSONObject(resultInfo).optString("status","") == "completed"){
                    ToastUtils.showShort("rechagre completed")
                }

            }


        }
    }
}
