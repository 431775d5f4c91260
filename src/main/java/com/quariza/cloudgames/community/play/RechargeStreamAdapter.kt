/*
 * Binds recharge packages into item_recharge_stream grid cells. Each optional text is shown only
 * when it is non-null and non-empty, and the duration and price fall back to values built from the
 * item's numbers. The cell background follows the item's select flag, and a click on a cell
 * reports its bound position to the listener set through setOnItemListener.
 */
package com.quariza.cloudgames.community.play

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.callback.OnItemAdapter

class RechargeStreamAdapter : BaseAdapter<RechargeItem>() {

    /**
     * Null until setOnItemListener is called, so clicks before that do nothing.
     */
    private var itemListener: OnItemAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.item_recharge_stream
    }

    fun setOnItemListener(itemListener: OnItemAdapter?) {
        this.itemListener = itemListener
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: RechargeItem) {
        val textViewOffer = holder.containerView.findViewById<TextView>(R.id.tv_offer_text)
        val textViewDuration = holder.containerView.findViewById<TextView>(R.id.tv_duration)
        val textViewWaist = holder.containerView.findViewById<TextView>(R.id.tv_waist_text)
        val textViewPrice = holder.containerView.findViewById<TextView>(R.id.tv_price)

        val clRecharge = holder.containerView.findViewById<ConstraintLayout>(R.id.cl_recharge_item)

        //offer_text有值则显示，否则不显示
        data.corner_text?.let {
            if (it.isNotEmpty()) {
                textViewOffer.visibility = View.VISIBLE
                textViewOffer.text = data.corner_text
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so cells stay aligned
                // whether or not they carry an offer.
                textViewOffer.visibility = View.INVISIBLE
            }
        } ?: let {
            textViewOffer.visibility = View.INVISIBLE
        }

        // Without a non-empty display_name, the duration shows value divided by 60, e.g. a value
        // of 3600 shows 60.
        data.display_name?.let {
            if (it.isNotEmpty()) {
                textViewDuration.text = data.display_name
            } else {
                textViewDuration.text = "${data.value / 60}"
            }
        } ?: let {
            textViewDuration.text = (data.value / 60).toString()
        }


        // The waist text follows the same rule as the offer badge: null and empty both hide it and
        // keep its space.
        data.waist_text?.let {
            if (it.isNotEmpty()) {
                textViewWaist.visibility = View.VISIBLE
                textViewWaist.text = data.waist_text
            } else {
                textViewWaist.visibility = View.INVISIBLE
            }
        } ?: let {
            textViewWaist.visibility = View.INVISIBLE
        }

        // A non-empty local_price is shown as it is; otherwise the text is the currency followed
        // by the price.
        data.local_price?.let {
            if (it.isNotEmpty()) {
                textViewPrice.text = data.local_price
            } else {
                textViewPrice.text = data.getPriceAndUnit()
            }
        } ?: let {
            textViewPrice.text = data.getPriceAndUnit()
        }

        // Both branches set a background, which is needed because reused holders would otherwise
        // keep the colour from an earlier item.
        if (data.select) {
            clRecharge.setBackgroundResource(R.color.cl_324EB9)
        } else {
            clRecharge.setBackgroundResource(R.color.cl_2E3F6B)
        }

        // The listener is set again on every bind, so the position it reports is the one this
        // holder shows now.
        clRecharge.setOnClickListener {
            itemListener?.onItemListener(position)
        }
    }
}
