/*
 * Checks whether the queried connection belongs to the expected product and reports the answer as
 * success value 1 (match) or 0 (no match).
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueryConnectInfoCallback(
    private val listener: IPelriTecListener<Any>,
    private val productCode: String
) : Callback<ConnectInfoResponse> {

    override fun onResponse(call: Call<ConnectInfoResponse>, response: Response<ConnectInfoResponse>) {
        if (MerchantsServiceHelper.setResponseListener(response, listener)) {
            val connectInfoResponse = response.body()
            connectInfoResponse?.product_code
            // The Elvis operator binds tighter than ==, so a null body or null product_code
            // compares as "". An empty productCode then yields 1.
            if (productCode == connectInfoResponse?.product_code ?: "") {
                listener.onPelriTecSuccess(1)
            } else {
                listener.onPelriTecSuccess(0)
            }
        }
    }

    override fun onFailure(call: Call<ConnectInfoResponse>, t: Throwable) {
        // Failures are reported with code 40001 and a connect-query prefix.
        AdsUtils.reportPelriTecFailure(MerchantsServiceHelper, t, StringBuilder().append("{queryConnectInfo--connect} "), listener, 40001)
    }
}
