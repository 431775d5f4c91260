/*
 * Shows a payment method's icons, one per string, and forwards every icon tap to a single listener
 * that the parent row sets before attaching the adapter.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.utils.GlideUtil

class PaymentMethodsIconAdapter(mContext: Context) : BaseAdapter<String>() {

    var mContext = mContext

    override fun getLayoutId(): Int {
        return R.layout.item_payment_methods_icon
    }

    /**
     * All icons share this listener. It is read at bind time, so setting it after binding leaves
     * icons already bound with the old listener.
     */
    var onClickListener: View.OnClickListener? = null

    override fun convert(holder: BaseViewHolder, position: Int, data: String) {

        val ivPaymentMethods = holder.containerView.findViewById<ImageView>(R.id.iv_payment_methods)
        val llItem = holder.containerView.findViewById<LinearLayout>(R.id.ll_item)

        // The exact string "Google Pay" selects a bundled image; any other string is passed to
        // GlideUtil as an image source.
        if ("Google Pay" == data) {
            ivPaymentMethods.setImageResource(R.mipmap.google_pay)
        } else {
            GlideUtil.loadImage(mContext, data, ivPaymentMethods!!)
        }

        llItem.setOnClickListener(onClickListener)
    }
}
