/*
 * Binds each payment method into a row with a check mark, a label and a nested list of its icons.
 * Tapping the row or any of its icons reports the same row position to the listener given through
 * setOnItemListener. The caller handles selection by setting select and rebinding.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.callback.OnItemAdapter

/**
 * defTextColor applies to every label and does not change with selection.
 */
class PaymentMethodsAdapter(mContext: Context,
                            private val defTextColor: Int = Color.parseColor("#FF171720")) : BaseAdapter<Methods>() {

    private var itemListener: OnItemAdapter? = null

    var mContext = mContext

    override fun getLayoutId(): Int {
        return R.layout.item_payment_methods
    }

    fun setOnItemListener(itemListener: OnItemAdapter?) {
        this.itemListener = itemListener
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Methods) {

        val tvPaymentMethods = holder.containerView.findViewById<TextView>(R.id.tv_payment_methods)
        val ivSelect = holder.containerView.findViewById<ImageView>(R.id.iv_select)
        val rvPaymentMethodsIcon = holder.containerView.findViewById<RecyclerView>(R.id.rv_payment_methods_icon)
        val llItem = holder.containerView.findViewById<LinearLayout>(R.id.ll_item)

        // The check icon is the only part of the row that reflects select.
        if (data.select) {
            ivSelect.setImageResource(R.mipmap.ic_checked)
        } else {
            ivSelect.setImageResource(R.mipmap.ic_unchecked)
        }
        tvPaymentMethods.text = data.text

        tvPaymentMethods.setTextColor(defTextColor)
        // A new icon adapter is built on every bind and fed the method's img strings. Its listener
        // is set so that icon taps report this row's position.
        val iconAdapter = PaymentMethodsIconAdapter(mContext)
        iconAdapter.setData(data.img)
        iconAdapter.onClickListener = View.OnClickListener {
            itemListener?.onItemListener(position)
        }
        rvPaymentMethodsIcon.adapter = iconAdapter

        llItem.setOnClickListener {
            itemListener?.onItemListener(position)
        }
    }

}
