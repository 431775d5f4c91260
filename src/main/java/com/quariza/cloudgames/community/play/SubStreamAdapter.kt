/*
 * Binds subscription plan rows: showMode sorts each RechargeItem into one of four price layouts,
 * and convert fills the main price, the second price line and the badge to match, then nests a
 * SubsFieldAdapter for the plan's content list. The only state shared across rows is checkedPos.
 * Tapping a row updates it and redraws the list, so the old and new rows both repaint.
 */
package com.quariza.cloudgames.community.play

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.RechargeItem

class SubStreamAdapter() : BaseAdapter<RechargeItem>() {

    /**
     * Position of the highlighted row, starting at the first item; convert compares it with each
     * bound position to pick the background colour.
     */
    var checkedPos = 0

    /**
     * Return values of showMode, used as the branch keys in convert.
     */
    companion object {
        const val MODE1 = 1
        const val MODE2 = 2
        const val MODE3 = 3
        const val MODE4 = 4
    }

    override fun getLayoutId(): Int = R.layout.item_subs_stream

    /**
     * Returns localPrice when it has text, otherwise default, with a null default becoming an
     * empty string; for example (null, "9.99") gives "9.99" and ("", null) gives "".
     */
    private fun formatPrice(localPrice: String?, default: String?): String =
        when {
            !localPrice.isNullOrEmpty() -> localPrice
            default == null -> ""
            else -> default
        }

    /** 1: local price and offer price, 2: offer price only, 3: local price only, 4: no local prices */
    fun showMode(data: RechargeItem?): Int {
        // A null item, or one whose local prices are both null or empty, goes to MODE4; for
        // example a non-empty local_price with an empty local_offer_price passes this test and
        // then falls through to MODE3.
        return if (data != null && (!(TextUtils.isEmpty(data.local_price)) || !(TextUtils.isEmpty(data.local_offer_price)))) {
            if ((data.local_price ?: "").length > 0 && (data.local_offer_price ?: "").length > 0) MODE1
            else {
                if ((data.local_offer_price ?: "").length > 0) MODE2
                else MODE3
            }
        } else MODE4
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, position: Int, data: RechargeItem) {
        val tvPrice = holder.containerView.findViewById<TextView>(R.id.tv_price)
        val tvOriginPrice = holder.containerView.findViewById<TextView>(R.id.tv_origin_price)
        val pcBadge = holder.containerView.findViewById<TextView>(R.id.tv_badge_text)
        val recycler = holder.containerView.findViewById<RecyclerView>(R.id.rv_subs_field_stream)
        val linearLayoutRoot = holder.containerView.findViewById<LinearLayout>(R.id.root_subs_linear)
        val clickView = holder.containerView.findViewById<View>(R.id.click_view)

        // This starts from the item's own flag, but MODE1 to MODE3 overwrite it, so only MODE4
        // keeps the value from the data.
        var showFirstRecharge = data.first_recharge_offer

        when (showMode(data)) {
            MODE1 -> {
                /*有折扣价格，原价格*/
                tvPrice.text =
                    "${data.local_offer_price}/${data.first_recharge_offer_expiration}"
                // Assigning paintFlags replaces every flag, so anti-aliasing is set again
                // alongside the strike-through.
                tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvOriginPrice.text =
                    "${data.local_price}/${data.subscription_peroid} "
                showFirstRecharge = true
            }
            MODE2 -> {
                tvPrice.text =
                    "${data.local_offer_price}/${data.first_recharge_offer_expiration}"
                tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvOriginPrice.text =
                    "${data.local_offer_price}/${data.subscription_peroid} "
                showFirstRecharge = true
            }
            MODE3 -> {
                tvPrice.text = "${data.local_price}/${data.subscription_peroid}"
                // Setting only the anti-alias flag clears any strike-through left on a recycled
                // row that was last bound in a discounted mode.
                tvOriginPrice.paintFlags = Paint.ANTI_ALIAS_FLAG
                tvOriginPrice.text = tvOriginPrice.context.getString(
                    R.string.renews_at_format,
                    data.local_price,
                    data.subscription_peroid
                )
                showFirstRecharge = false
            }
            MODE4 -> {
                if (data.first_recharge_offer) {
                    tvPrice.text =
                        "${data.getFirstRechargeOfferPriceAndUnit()}/${data.first_recharge_offer_expiration}"
                } else {
                    tvPrice.text = "${data.getPriceAndUnit()}/${data.subscription_peroid}"
                }

                tvOriginPrice.paintFlags =
                    if (data.first_recharge_offer) Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG else Paint.ANTI_ALIAS_FLAG
                tvOriginPrice.text = if (data.first_recharge_offer) {
                    "${data.getPriceAndUnit()}/${data.subscription_peroid}"
                } else {
                    tvOriginPrice.context.getString(
                        R.string.renews_at_format,
                        data.getPriceAndUnit(),
                        data.subscription_peroid
                    )
                }
            }
        }

        val cornerText = data.corner_text ?: ""
        val cornerTextStyle = data.corner_text_style
        // INVISIBLE keeps the badge's space in the layout when it is hidden.
        pcBadge.visibility = if (showFirstRecharge) View.VISIBLE else View.INVISIBLE
        pcBadge.text =
            if (showFirstRecharge) "${data.first_recharge_offer_discount}%" else cornerText
        // The text is 20sp for the discount badge or when corner_text_style is 2, and 14sp
        // otherwise; for example, no first-recharge badge with style 1 gives 14sp.
        pcBadge.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (!showFirstRecharge && cornerTextStyle != 2) 14f else 20f
        )

        // A fresh SubsFieldAdapter is built on every bind, and the nested list is set up only when
        // subscription_content is non-null.
        data.subscription_content?.let {
            val stringUrlDataAdapter = SubsFieldAdapter(R.layout.item_subs_field_stream)
            stringUrlDataAdapter.setData(it)
            recycler.adapter = stringUrlDataAdapter
            recycler.isNestedScrollingEnabled = false  // 禁止嵌套滚动
        }

        if (checkedPos == position) linearLayoutRoot.setBackgroundResource(R.color.cl_324EB9)
        else linearLayoutRoot.setBackgroundResource(R.color.cl_2E3F6B)

        // The listener captures the position from this bind. Tapping the already checked row does
        // nothing; otherwise checkedPos moves and notifyDataSetChanged rebinds every row, which
        // clears the previous highlight.
        linearLayoutRoot.setOnClickListener {
            if (checkedPos == position) return@setOnClickListener
            checkedPos = position
            notifyDataSetChanged()
        }
        // Taps on the overlay view are forwarded to the root's listener, so both areas select the
        // row.
        clickView.setOnClickListener {
            linearLayoutRoot.performClick()
        }
    }
}
