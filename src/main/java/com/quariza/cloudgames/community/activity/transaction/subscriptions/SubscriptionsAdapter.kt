/*
 * Renders each subscription plan as a card sized from the screen width, showing its name, current
 * and renewal prices, a nested feature list and a corner badge. A tap on the subscribe button goes
 * to the click callback given at construction. The card whose position equals targetPos gets the
 * highlighted background. Prices prefer the localised strings and fall back to currency plus raw
 * price through formatPrice.
 */
package com.quariza.cloudgames.community.activity.transaction.subscriptions

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.utils.ViewExtension
import formatting.LogFormatter
import json.JsonParsing

class SubscriptionsAdapter(var mContext: Context, private var click: (RechargeItem) -> Unit) :
    BaseAdapter<RechargeItem>() {

    /**
     * Position of the card drawn with the highlighted background. It is read only while binding,
     * so a new value shows on cards bound afterwards. Because it starts at 0, the first plan is
     * highlighted.
     */
    var targetPos = 0

    override fun getLayoutId(): Int {
        return R.layout.item_subscriptions
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: RechargeItem) {

        val rootLayout = holder.containerView.findViewById<FrameLayout>(R.id.root_layout)
        val rootLayoutLp = rootLayout.layoutParams as RecyclerView.LayoutParams
        // card takes 80% of the screen width, side margins split the rest
        val displayWidth = mContext.resources.displayMetrics.widthPixels
        rootLayoutLp.width = (displayWidth * 0.8f).toInt()
        rootLayoutLp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Example: on a 1080 px screen the card is 864 px wide and each side margin is 216 / 8 =
        // 27 px.
        val margins = (displayWidth - rootLayoutLp.width) / 8
        rootLayoutLp.setMarginStart(margins)
        rootLayoutLp.setMarginEnd(margins)

        if (targetPos == position) {
            rootLayout.setBackgroundResource(R.mipmap.subscriptions_bg1)
        } else {
            rootLayout.setBackgroundResource(R.mipmap.subscriptions_bg2)
        }

        val tvName = holder.containerView.findViewById<TextView>(R.id.tv_name)
        tvName.text = data.name
        val tvPrice = holder.containerView.findViewById<TextView>(R.id.tv_price)
        val offerPirce = data.local_offer_price
        // Shows the local offer price when it is non-empty, otherwise the local price, each passed
        // through formatPrice and followed by "/" and the subscription period.
        tvPrice.text = formatPrice(if(!offerPirce.isNullOrEmpty() && offerPirce.length>0) data.local_offer_price else data.local_price, data) + "/" + data.subscription_peroid

        val tvOriginDesc = holder.containerView.findViewById<TextView>(R.id.tv_origin_desc)
        tvOriginDesc.text = "Renews at ${formatPrice(data.local_price, data)}" + "/" + data.subscription_peroid

        val fieldStrs = data.subscription_content
        if (fieldStrs != null) {
            // A new SubsFieldAdapter with the default layout is built on every bind. When
            // subscription_content is null, the nested list keeps whatever adapter an earlier bind
            // gave it.
            val fieldAdapter = SubsFieldAdapter()
            fieldAdapter.setData(fieldStrs)
            val rvSubsField = holder.containerView.findViewById<RecyclerView>(R.id.rv_subs_field)
            rvSubsField.setAdapter(fieldAdapter)
            rvSubsField.setNestedScrollingEnabled(false)
        }

        val isFirstSub = data.first_recharge_offer
        val offerDiscount = data.first_recharge_offer_discount

        /**
         * origin price
         */
        val tvOriginPrice = holder.containerView.findViewById<TextView>(R.id.tv_origin_price)
        // INVISIBLE rather than GONE keeps the space of the struck-through price, so cards with
        // and without the first-recharge offer share one layout.
        tvOriginPrice.visibility = if (isFirstSub) View.VISIBLE else View.INVISIBLE
        tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvOriginPrice.text = formatPrice(data.local_price, data)

        /**
         * offer desc
         */
        val tvOfferDesc = holder.containerView.findViewById<TextView>(R.id.tv_offer_desc)
        tvOfferDesc.visibility = if (isFirstSub) View.VISIBLE else View.INVISIBLE
        tvOfferDesc.text = tvOfferDesc.context.getString(
            R.string.first_month_discount_format,
            offerDiscount
        )

        val hotText = data.corner_text ?: ""
        val hotWeight = data.corner_text_style == 2
        // With a first-recharge offer the badge is always shown. Otherwise it is shown only when
        // corner_text is non-empty, and a null corner_text counts as empty.
        val fbVi = if(isFirstSub) {
            data.first_recharge_offer_discount
            View.VISIBLE
        } else {
            if(hotText.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
        val badgeText = holder.containerView.findViewById<TextView>(R.id.tv_badge_text)
        holder.containerView.findViewById<FrameLayout>(R.id.fl_badge).visibility = fbVi
        // The text is the discount plus a percent sign, so 20 gives "20%", or else the corner
        // text. corner_text_style 2 makes it 24sp with a black shadow; any other style gives 12sp
        // with a transparent shadow.
        badgeText.text = if(isFirstSub) data.first_recharge_offer_discount.toString() + "%" else hotText
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (hotWeight) 24f else 12f)
        badgeText.setShadowLayer(1f, 2f, 3f, if (hotWeight) Color.BLACK else Color.TRANSPARENT)

        with(ViewExtension) {
            holder.containerView.findViewById<TextView>(R.id.btn_subscriptions).onClick {
                click.invoke(data)
            }

            holder.containerView.findViewById<TextView>(R.id.tv_terms_apply).onClick {
                WebViewActivity.launch(mContext,"https://docs.cloudplay.example/Terms/terms-apply.html?inset=true&bgColor=rgba(23,23,32,1)&color=rgba(255,255,255,0.8)&showPageNav=none","Subscriptions Terms Apply")
            }
        }
    }
    /**
     * Returns localPrice when it is non-empty, otherwise LogFormatter.join of the item's currency
     * and price, so null and empty strings both take the fallback.
     */
    private fun formatPrice(localPrice: String?, data: RechargeItem) =
        if (!localPrice.isNullOrEmpty()) localPrice else LogFormatter.join(data.currency, data.price)

    // 泛型方法来转换 JSON 数组
    private fun <T : Any> jsonToList(jsonString: String, cls: Class<T>): List<T> {
        // Each element of the parsed array is mapped to cls with Gson. Any failure is printed and
        // the items parsed so far are returned, so malformed input gives an empty or partial list
        // instead of an exception.
        val list = mutableListOf<T>()
        try {
            val jsonArray = JsonParsing.parseJson(jsonString).asJsonArray
            val gson = Gson()
            for (jsonElement in jsonArray) {
                val item = gson.fromJson(jsonElement, cls)
                list.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
