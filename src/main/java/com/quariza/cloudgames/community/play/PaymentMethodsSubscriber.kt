/*
 * Adds the server's payment methods to the shared list, sets up a default choice, and binds the
 * list to rvPament through pmAdapter with a PaymentMethodSelectListener attached. It runs only
 * when the subscriber gets an ApiException with code 200.
 */
package com.quariza.cloudgames.community.play

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.bean.PaymentMethods
import kotlin.jvm.internal.Ref

class PaymentMethodsSubscriber(
    private val paymentMethods: Ref.ObjectRef<MutableList<Methods>?>,
    private val isRU: Boolean,
    private val rvPament: RecyclerView,
    private val mContext: Context?,
    private val pmAdapter: Ref.ObjectRef<paymentMethodsNewAdapter?>,
    private val paymentMethod: Ref.ObjectRef<String>
) : CommonSubscriber<Any>() {
    public override fun requestComplete(body: Any?, error: ApiException?) {
        super.requestComplete(body, error)
        if ((error != null) && error.code == 200) {
            val paymentMethodsBean: PaymentMethods =
                GsonUtils.fromJson(
                    GsonUtils.toJson(body),
                    PaymentMethods::class.java
                )
            // addAll appends without clearing, so the list keeps any entries it already held.
            paymentMethods.element!!.addAll(paymentMethodsBean.payment_methods!!)
            // With isRU the first server method becomes the selection, which throws if the server
            // list is empty; otherwise a fixed Google Pay entry goes to index 0, ahead of the
            // server's methods, and paymentMethod is left as it was.
            if (isRU) {
                paymentMethod.element = paymentMethods.element!!.get(0)!!.method
                paymentMethods.element!!.get(0)!!.select = true
            } else {
                paymentMethods.element!!.add(
                    0,
                    Methods(
                        mutableListOf("Google Pay"),
                        "Google Pay",
                        "default",
                        "google-iap", ArrayList(),
                        true
                    )
                )
            }
            // RecyclerView lays out no rows without a layout manager, so one is attached before
            // the adapter.
            rvPament.setLayoutManager(LinearLayoutManager(mContext))
            pmAdapter.element!!.addData(paymentMethods.element)
            rvPament.setAdapter(pmAdapter.element)
            pmAdapter.element!!.notifyDataSetChanged()
            pmAdapter.element!!.setOnItemListener(
                PaymentMethodSelectListener(
                    paymentMethods,
                    paymentMethod, pmAdapter
                )
            )
        }
    }
}
