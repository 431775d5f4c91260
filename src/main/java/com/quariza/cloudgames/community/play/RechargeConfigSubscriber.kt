/*
 * Handles the reply to a recharge-config request and writes the results into `Ref` holders shared
 * with the caller. It stores the open flag and the H5 recharge URL. When recharging is open, it
 * creates a payment-method adapter and chains a payment-methods request. That request's subscriber
 * gets the same holders, so its results land in the caller's captured variables too.
 */
package com.quariza.cloudgames.community.play

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.Methods

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class RechargeConfigSubscriber(
    private val isOpen: Ref.BooleanRef,
    private val h5RechargeUrl: Ref.ObjectRef<String?>,
    private val mContext: Context,
    private val interractiveAppImpl: InterractiveAppImpl,
    private val paymentMethods: Ref.ObjectRef<MutableList<Methods>?>,
    private val isRU: Boolean,
    private val rvPament: RecyclerView,
    private val paymentMethod: Ref.ObjectRef<String>
) :  CommonSubscriber<Any>(){
    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Success is read from the exception's code being 200; a null `responseException` fails
        // this check, so nothing is updated.
        if (responseException?.code == 200) {
            // Gson turns `data` back into JSON text so `JSONObject` can read it; the `opt*`
            // defaults cover missing keys.
            val jsonObject = JSONObject(GsonUtils.toJson(data))
            isOpen.element = jsonObject.optBoolean("is_open", false)
            h5RechargeUrl.element = jsonObject.optString("recharge_url", "")
            if (isOpen.element) {
                // The adapter is wrapped in a `Ref` so `PaymentMethodsSubscriber` works on the
                // same holder.
                val pmAdapter = Ref.ObjectRef<paymentMethodsNewAdapter?>()
                pmAdapter.element =
                    paymentMethodsNewAdapter(
                        mContext
                    )
                // `with` gives access to `mBaseApi` on `interractiveAppImpl`.
                with(interractiveAppImpl) {
                    mBaseApi.getPaymentMethods().connectCompose(
                        PaymentMethodsSubscriber(
                            paymentMethods,
                            isRU,
                            rvPament,
                            mContext,
                            pmAdapter,
                            paymentMethod
                        )
                    )
                }
            }
        }
    }
}
