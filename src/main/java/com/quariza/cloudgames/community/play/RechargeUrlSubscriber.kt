/*
 * Reads from the server reply whether recharge is open and its URL, and when it is open starts the
 * payment-methods request with a new paymentMethodsNewAdapter. The Ref holders come from the
 * caller, so isOpen, h5RechargeUrl and the methods and choice filled in by
 * PaymentMethodsSubscriber end up in the caller's state.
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

class RechargeUrlSubscriber(
    private val isOpen: Ref.BooleanRef,
    private val h5RechargeUrl: Ref.ObjectRef<String?>,
    private val mContext: Context?,
    private val outer: InterractiveAppImpl,
    private val paymentMethods: Ref.ObjectRef<MutableList<Methods?>?>,
    private val isRU: Boolean,
    private val rvPament: RecyclerView,
    private val paymentMethod: Ref.ObjectRef<String?>
) : CommonSubscriber<Any?>() {
    public override fun requestComplete(body: Any?, error: ApiException?) {
        super.requestComplete(body, error)
        if ((error != null) && error.code == 200) {
            val json: JSONObject = JSONObject(GsonUtils.toJson(body))
            // Missing keys fall back to false and an empty string, so an absent is_open means the
            // payment request is never sent.
            isOpen.element = json.optBoolean("is_open", false)
            h5RechargeUrl.element = json.optString("recharge_url", "")
            if (isOpen.element) {
                val pmAdapter: Ref.ObjectRef<paymentMethodsNewAdapter?> =
                    Ref.ObjectRef<paymentMethodsNewAdapter?>()
                // Each open reply gets a fresh adapter, which PaymentMethodsSubscriber then
                // attaches to rvPament.
                pmAdapter.element = paymentMethodsNewAdapter(mContext)
                outer.connectCompose(
                    outer.mBaseApi.getPaymentMethods(),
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
