/*
 * Binds payment method rows: each Methods item shows its text, a nested PaymentMethodsIconAdapter
 * for its images, and a background chosen from its select flag. Taps on the row or on any of its
 * icons report the row's position through the single OnItemAdapter listener. This adapter never
 * changes select itself, so the caller must update the data and refresh the list to move the
 * highlight.
 */
package com.quariza.cloudgames.community.play

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.recharge.PaymentMethodsIconAdapter
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.callback.OnItemAdapter

class paymentMethodsNewAdapter(var mContext: Context) : BaseAdapter<Methods>() {
    override fun getLayoutId(): Int = R.layout.item_payment_methods_new
    /**
     * Null until setOnItemListener is called, and the safe calls ignore taps made before then.
     */
    private var itemListener: OnItemAdapter? = null

    fun setOnItemListener(listener: OnItemAdapter?) {
        itemListener = listener
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Methods) {
        val tvPaymentMethods = holder.containerView.findViewById<TextView>(R.id.tv_payment_methods)
        val rvPaymentMethodsIcon = holder.containerView.findViewById<RecyclerView>(R.id.rv_payment_methods_icon)
        val linearLayoutRoot = holder.containerView.findViewById<LinearLayout>(R.id.ll_item)

        tvPaymentMethods.text = data.text

        // A new icon adapter is created on every bind, and an icon tap reports the row position
        // rather than the icon's.
        val stringUrlDataAdapter = PaymentMethodsIconAdapter(mContext)
        stringUrlDataAdapter.setData(data.img)
        rvPaymentMethodsIcon.adapter = stringUrlDataAdapter
        stringUrlDataAdapter.onClickListener = View.OnClickListener {
            itemListener?.onItemListener(position)
        }

        // The highlight comes only from data.select, so several rows show as selected if the data
        // marks more than one.
        if (data.select) linearLayoutRoot.setBackgroundResource(R.color.cl_324EB9)
        else linearLayoutRoot.setBackgroundResource(R.color.cl_2E3F6B)
        linearLayoutRoot.setOnClickListener {
            itemListener?.onItemListener(position)
        }
    }
}
