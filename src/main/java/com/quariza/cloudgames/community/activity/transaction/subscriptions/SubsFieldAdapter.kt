/*
 * Binds each subscription feature string into a row with a text label and a check icon, used as
 * the nested feature list inside a plan card. The constructor picks the row layout and the default
 * text colour and check icon. Those defaults are applied only when the item_subs_field_new layout
 * is used, and only to rows after the first.
 */
package com.quariza.cloudgames.community.activity.transaction.subscriptions

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder

class SubsFieldAdapter(
    @LayoutRes private val layoutId: Int = R.layout.item_subs_field,
    @ColorInt private val defTextColor:Int = Color.parseColor("#171720"),
    @DrawableRes private val defCheckIcon:Int = R.mipmap.ic_check_black) :
    BaseAdapter<String>() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: String) {
        val tvSubsField = holder.containerView.findViewById<TextView>(R.id.tv_field)
        val ivCheck = holder.containerView.findViewById<ImageView>(R.id.iv_check)
        // With any other layout, colour and icon come from the row XML and are never set here. In
        // the new layout, position 0 always gets the yellow check and colour, and every other row
        // is reset to the defaults, so a recycled holder does not keep the highlight.
        if (layoutId == R.layout.item_subs_field_new) {
            if (position == 0) {
                ivCheck.setImageResource(R.mipmap.ic_check_yellow)
                tvSubsField.setTextColor(Color.parseColor("#C68700"))
            } else {
                ivCheck.setImageResource(defCheckIcon)
                tvSubsField.setTextColor(defTextColor)
            }
        }
        tvSubsField.text = data
    }
}
