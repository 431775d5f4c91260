/*
 * Binds one subscription plan row per RechargeItem, with a single selected row tracked by
 * checkedPos. Each binding first applies the same country visibility rules as the booster list. It
 * then picks a price layout through showMode, sets the corner badge, fills a nested list of plan
 * features and loads a selected or unselected background. Tapping a row moves checkedPos and
 * rebinds every row, so the previously selected row redraws with its unselected background.
 */
package com.quariza.cloudgames.community.activity.sub

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.GlideUtil

class SubNewAdapter: BaseAdapter<RechargeItem>() {
    /**
     * Index of the selected row, starting at the first. It is public and mutable, and a change
     * takes effect on the next binding.
     */
    var checkedPos = 0

    override fun getLayoutId(): Int = R.layout.item_subs_new

    /**
     * Returns the local price if it is non-empty, else the default price, else an empty string.
     */
    private fun formatPrice(localPrice: String?, defaultPrice: String?): String {
        if (!localPrice.isNullOrEmpty()) {
            return localPrice
        }
        return defaultPrice ?: ""
    }

    /**
     * Chooses the price layout from the two local prices. Both present gives MODE1, only
     * local_offer_price gives MODE2, only local_price gives MODE3, and a null item or neither
     * price gives MODE4, which falls back to the unit-formatted prices.
     */
    fun showMode(data: RechargeItem?) : Int {
        return if( data == null || (TextUtils.isEmpty(data.local_price) && TextUtils.isEmpty(data.local_offer_price)) ) {
            MODE4
        } else if( (data.local_price ?: "").isNotEmpty() && (data.local_offer_price ?: "").isNotEmpty() ) {
            MODE1
        } else if( (data.local_offer_price ?: "").isNotEmpty() ) {
            MODE2
        } else {
            MODE3
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, position: Int, data: RechargeItem) {
        val mPriceTv = holder.containerView.findViewById<TextView>(R.id.tv_price)
        val mOriginalPriceTv = holder.containerView.findViewById<TextView>(R.id.tv_origin_price)
        val mBadgeTextTv = holder.containerView.findViewById<TextView>(R.id.tv_badge_text)
        val mSubsFieldRv = holder.containerView.findViewById<RecyclerView>(R.id.rv_subs_field)
        val mSubsBgIv = holder.containerView.findViewById<ImageView>(R.id.item_sub_bg)

        val ll_parent = holder.containerView.findViewById<LinearLayout>(R.id.root_layout)
        val click_view = holder.containerView.findViewById<View>(R.id.click_view)
        val displayCountry = data.display_country ?: ""
        val hideCountry = data.hide_country ?: ""
        // Applies the same country rules as the booster list. A row hidden here returns before any
        // text, image or click listener is set.
        if (displayCountry.contains("ALL", true)) {
            holder.setVisibility(!hideCountry.contains(SPUtilsUser.getUserCountry()))
        } else if (displayCountry.contains(SPUtilsUser.getUserCountry())) {
            if (TextUtils.isEmpty(hideCountry)) {
                holder.setVisibility(true)
            } else {
                holder.setVisibility(!hideCountry.contains(SPUtilsUser.getUserCountry()))
            }
        } else {
            holder.setVisibility(false)
            return
        }

        // Starts from the item's own flag, but modes 1 to 3 overwrite it, so the flag only counts
        // in MODE4.
        var firstRechargeOfferEnabled = data.first_recharge_offer
        val badgeTextStr = data.corner_text?: ""
        val badgeTextStyle = data.corner_text_style
        when (showMode(data)) {
            MODE1 -> {
                // Shows the offer price per offer period, with the regular local price struck
                // through beneath it.
                mPriceTv.text = "${data.local_offer_price}/${data.first_recharge_offer_expiration}"
                mOriginalPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                mOriginalPriceTv.text = "${data.local_price}/${data.subscription_peroid} "
                firstRechargeOfferEnabled = true
            }
            MODE2 -> {
               mPriceTv.text = "${data.local_offer_price}/${data.first_recharge_offer_expiration}"
               mOriginalPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
               mOriginalPriceTv.text = "${data.local_offer_price}/${data.subscription_peroid} "
               firstRechargeOfferEnabled = true
            }
            MODE3 -> {
                mPriceTv.text = "${data.local_price}/${data.subscription_peroid}" // 标准价格
                // Setting only the anti-alias flag clears any strike-through left on this recycled
                // view by an earlier binding.
                mOriginalPriceTv.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                mOriginalPriceTv.text = mOriginalPriceTv.context.getString(R.string.renews_at_format, data.local_price, data.subscription_peroid)
                firstRechargeOfferEnabled = false
            }
            MODE4 -> {

                // In MODE4 the item's first_recharge_offer flag picks between the first-recharge
                // and the regular price line. The same flag decides whether the second line is
                // struck through or reads as a renewal note.
                if ( data.first_recharge_offer) {
                    // 首单优惠
                    mPriceTv.text = "${data.getFirstRechargeOfferPriceAndUnit()}/${data.first_recharge_offer_expiration}"
                }else {
                    mPriceTv.text = data.getPriceAndUnit() + "/" + data.subscription_peroid // 标准价格
                }
                mOriginalPriceTv.setPaintFlags(if(firstRechargeOfferEnabled) Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG else Paint.ANTI_ALIAS_FLAG)
                mOriginalPriceTv.text = if( firstRechargeOfferEnabled ) {
                    "${data.getPriceAndUnit()}/${data.subscription_peroid}"
                } else {
                    mOriginalPriceTv.context.getString(R.string.renews_at_format, data.getPriceAndUnit(), data.subscription_peroid)
                }
            }
        }

        // An active first-recharge offer always shows the badge. Otherwise the badge is hidden,
        // though it keeps its space, when the corner text is empty.
        mBadgeTextTv.visibility = if( firstRechargeOfferEnabled ) {
            data.first_recharge_offer_discount
            View.VISIBLE
        } else{
            if(badgeTextStr.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
        // With the offer active, a discount of 30 reads "30%" at 20sp. Otherwise the corner text
        // shows at 20sp when corner_text_style is 2 and at 14sp for any other style.
        mBadgeTextTv.text = if( firstRechargeOfferEnabled ) "${data.first_recharge_offer_discount}%" else badgeTextStr
        mBadgeTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if( firstRechargeOfferEnabled || badgeTextStyle == 2 ) 20f else 14f))

        val fieldList = data.subscription_content
        // A new field adapter is built on every binding. When subscription_content is null, the
        // nested list is left untouched.
        fieldList?.let {
            val fieldAdapter = SubsFieldAdapter(R.layout.item_subs_field_new).apply {
                setData(it)
            }
            mSubsFieldRv.adapter = fieldAdapter
            // Turning off nested scrolling leaves scrolling to the outer list.
            mSubsFieldRv.isNestedScrollingEnabled = false
        }

        // The selected row uses focus_img when it is set, else the bundled selected background.
        // Other rows use background_img, or the bundled unselected image when it is null. Images
        // load against the last activity that ActivityMgr tracks.
        if (checkedPos == position) {
            if (!TextUtils.isEmpty(data.focus_img)) {
                GlideUtil.loadImage(ActivityMgr.INST.lastActivity, data.focus_img, mSubsBgIv)
            } else {
                GlideUtil.loadImage(ActivityMgr.INST.lastActivity, R.mipmap.bg_sub_new_item_select, mSubsBgIv)
            }
        } else {
            data.background_img?.let {
                GlideUtil.loadImage(ActivityMgr.INST.lastActivity, it, mSubsBgIv)
            } ?: kotlin.run {
                GlideUtil.loadImage(ActivityMgr.INST.lastActivity, R.mipmap.bg_sub_new_item_unselect, mSubsBgIv)
            }

        }
        ll_parent.setOnClickListener {
            // Tapping the row that is already selected does nothing. Any other tap moves the
            // selection and rebinds all rows.
            if (checkedPos == position) {
                return@setOnClickListener
            }
            checkedPos = position
            notifyDataSetChanged()
        }
        click_view.setOnClickListener {
            // Forwards taps on click_view to the row, so tapping either area selects it.
            ll_parent.performClick()
        }
    }

    companion object {
        const val MODE1 = 1
        const val MODE2 = 2
        const val MODE3 = 3
        const val MODE4 = 4
    }
}
