/*
 * Binds one booster-pack row per RechargeItem. It first uses the country fields to decide whether
 * the row shows at all, then fills the offer badge, duration, unit and price texts, and finally
 * paints the row as selected or not. The adapter never changes an item's select flag itself. A tap
 * only reports the position to the listener given to setOnItemListener, which must update the data
 * and rebind.
 */
package com.quariza.cloudgames.community.activity.sub

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.callback.OnItemAdapter
import com.quariza.cloudgames.community.net.SPUtilsUser

class BoosterPackAdapter : BaseAdapter<RechargeItem>() {

    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private var itemListener: OnItemAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.item_booster_pack
    }

    fun setOnItemListener(itemListener: OnItemAdapter?) {
        this.itemListener = itemListener
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: RechargeItem) {
        val offerText = holder.containerView.findViewById<TextView>(R.id.tv_offer_text)
        val durationText = holder.containerView.findViewById<TextView>(R.id.tv_duration)
        val unitText = holder.containerView.findViewById<TextView>(R.id.tv_waist_text)
        val priceText = holder.containerView.findViewById<TextView>(R.id.tv_price)
        val priceText2 = holder.containerView.findViewById<TextView>(R.id.tv_unit)
        val background = holder.containerView.findViewById<ConstraintLayout>(R.id.cl_duration_item)
        val displayCountry = data.display_country ?: ""
        val hideCountry = data.hide_country ?: ""
        // Country rules use plain substring matching. If display_country contains "ALL" in any
        // case, the row shows unless hide_country contains the user's country. If display_country
        // is a list such as "US,CA" and the user country is "US", the row shows unless
        // hide_country also contains "US". Anything else hides the row.
        if (displayCountry.contains("ALL", true)) {
            holder.setVisibility(!hideCountry.contains(SPUtilsUser.getUserCountry()))
        } else if (displayCountry.contains(SPUtilsUser.getUserCountry())) {
            if (TextUtils.isEmpty(hideCountry)) {
                holder.setVisibility(true)
            } else {
                holder.setVisibility(!hideCountry.contains(SPUtilsUser.getUserCountry()))
            }
        } else {
            // A row hidden here returns early, so its texts and click listener keep whatever an
            // earlier binding left.
            holder.setVisibility(false)
            return
        }

        val corner_text = data.corner_text
        if (corner_text.isNullOrEmpty()) {
            offerText.visibility = View.INVISIBLE
        } else {
            offerText.visibility = View.VISIBLE
            offerText.text = data.corner_text
        }
        val display_name = data.display_name
        if (display_name.isNullOrEmpty()) {
            // With no display name, value is divided by 60 with integer division, so a value of
            // 150 shows "2".
            durationText.text = "${data.value / 60}"
        } else {
            durationText.text = data.display_name
        }
        val waist_text = data.waist_text
        if (waist_text.isNullOrEmpty()) {
            unitText.visibility = View.INVISIBLE
        } else {
            unitText.visibility = View.VISIBLE
            unitText.text = data.waist_text
        }

        val local_price = data.local_price
        // A non-empty local price wins; otherwise currency and price are joined with no separator.
        priceText.text = if (local_price.isNullOrEmpty()) {
            "${data.currency}${data.price}"
        } else {
            data.local_price
        }
        if (data.select) {
            background.setBackgroundResource(R.drawable.stroke_2_ffe600_white_r12)
            durationText.setTextColor(Color.parseColor("#FF6464"))
            priceText2.setTextColor(Color.parseColor("#FF6464"))
            priceText.setTextColor(Color.parseColor("#171720"))
        } else {
            background.setBackgroundResource(R.drawable.shape_2e2e36_r12)
            durationText.setTextColor(Color.WHITE)
            priceText2.setTextColor(Color.WHITE)
            priceText.setTextColor(Color.WHITE)
        }
        background.setOnClickListener {
            // Reports the position this binding was made for.
            itemListener?.onItemListener(position)
        }
    }
}
