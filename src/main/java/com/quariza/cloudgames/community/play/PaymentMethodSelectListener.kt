/*
 * Handles a tap on a payment method: the entry already selected is ignored; otherwise its method
 * string becomes the shared paymentMethod, only that entry's select flag stays set, and the
 * adapter redraws.
 */
package com.quariza.cloudgames.community.play

import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.callback.OnItemAdapter
import kotlin.jvm.internal.Ref

class PaymentMethodSelectListener(
    private val paymentMethods: Ref.ObjectRef<MutableList<Methods>?>,
    private val paymentMethod: Ref.ObjectRef<String>,
    private val pmAdapter: Ref.ObjectRef<paymentMethodsNewAdapter?>
) : OnItemAdapter {
    public override fun onItemListener(position: Int) {
        // The !! asserts need the list and the tapped entry to be non-null.
        if (paymentMethods.element!!.get(position)!!.select) return
        paymentMethod.element = paymentMethods.element!!.get(position)!!.method
        var index: Int = 0
        for (e: Methods? in paymentMethods.element!!) {
            e!!.select = index++ == position
        }
        pmAdapter.element!!.notifyDataSetChanged()
    }
}
