/*
 * Binds each RechargeItem into a recharge tile with an optional offer badge and waist text, a
 * duration label, a formatted price and a selected or unselected look. Each bind also sets a click
 * handler that reports the row position to the listener given through setOnItemListener. With no
 * listener, taps do nothing.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.callback.OnItemAdapter

class DurationListAdapter : BaseAdapter<RechargeItem>() {

    private var itemListener: OnItemAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.item_duration_list
    }

    fun setOnItemListener(itemListener: OnItemAdapter?) {
        this.itemListener = itemListener
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: RechargeItem) {

        val flOfferTag = holder.containerView.findViewById<FrameLayout>(R.id.fl_offer_tag)
        val tvOfferText = holder.containerView.findViewById<TextView>(R.id.tv_offer_text)
        val tvDuration = holder.containerView.findViewById<TextView>(R.id.tv_duration)
        val tvWaistText = holder.containerView.findViewById<TextView>(R.id.tv_waist_text)
        val tvPrice = holder.containerView.findViewById<TextView>(R.id.tv_price)
        val clDurationItem = holder.containerView.findViewById<ConstraintLayout>(R.id.cl_duration_item)

        // 如果corner_text不为空，就显示折扣，否则隐藏
        if (!data.corner_text.isNullOrEmpty()) {
            flOfferTag.visibility = View.VISIBLE
            tvOfferText.text = data.corner_text
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so tiles with and without an
            // offer keep the same layout.
            flOfferTag.visibility = View.INVISIBLE
        }

        // 如果display_name不为空，就显示display_name，否则显示value
        if (!data.display_name.isNullOrEmpty()) {
            tvDuration.text = data.display_name
        } else {
            // Integer division drops the remainder, so a value of 150 shows as 2.
            tvDuration.text = (data.value / 60).toString()
        }

        // 如果waist_text不为空，就显示waist_text，否则隐藏
        if (!data.waist_text.isNullOrEmpty()) {
            tvWaistText.visibility = View.VISIBLE
            tvWaistText.text = data.waist_text
        } else {
            tvWaistText.visibility = View.INVISIBLE
        }

        // 如果local_price不为空，就显示local_price，否则显示price
        val price = if (!data.local_price.isNullOrEmpty()) {
            if (data.local_price != null) {
                val local_price = data.local_price!!
                val split = local_price.substring(0, local_price.indexOf("$") + 1)
                val real_amount =
                    local_price.substring(local_price.indexOf("$") + 1, local_price.length)

                val newLocalPrice = if (real_amount.length < 8) {
                    local_price
                } else {
                    // 将split和real_amount用"\n"换行，再给localPrice
                    "$split\n$real_amount"
                }
                newLocalPrice
            }else{
                null
            }
        } else {
            "${data.currency}${data.price}"
        }
        tvPrice.text = price


        // The adapter reads select only here, so a caller must set select and rebind for the
        // background and waist text color to change.
        if (data.select) {
            clDurationItem.setBackgroundResource(R.drawable.shape_ffe600_r8)
            tvWaistText.setTextColor(Color.parseColor("#DC4141"))
        } else {
            clDurationItem.setBackgroundResource(R.drawable.shape_white_r8)
            tvWaistText.setTextColor(Color.parseColor("#52C41A"))
        }

        // The position is captured at bind time, so the reported index is only current if the list
        // is rebound after items move.
        clDurationItem.setOnClickListener {
            itemListener?.onItemListener(position)
        }
    }
}
