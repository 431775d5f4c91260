/*
 * Decides what the subscription tab shows. Without an active subscription it requests the
 * subscription price list and lets RechargeTabItemsSubscriber fill the shared list and adapter.
 * With one, it hides next and rvRecharge, shows meSubLayout, passes the subscription to the owner,
 * and fills the price line and content list from its item data.
 */
package com.quariza.cloudgames.community.play

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.bean.SubscriptionsInfo
import com.quariza.cloudgames.community.bean.SubscriptionsItem
import kotlin.jvm.internal.Ref

class TabSubscriptionSubscriber(private val next: TextView,
                                private val rvRecharge: RecyclerView,
                                private val meSubLayout: LinearLayout,
                                private val owner: InterractiveAppImpl,
                                private val subItem: Ref.ObjectRef<SubscriptionsItem>,
                                private val tvMeSubsPrice: TextView,
                                private val mSubsFieldAdapter: Ref.ObjectRef<SubsFieldAdapter>,
                                private val rvSubsField: RecyclerView,
                                private val mContext: Context,
                                private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
                                private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
): CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // responseException is not checked; any non-null data is parsed.
        if (data != null) {
            val string = GsonUtils.toJson(data)
            val subscriptionsInfo = GsonUtils.fromJson(string, SubscriptionsInfo::class.java)
            // A null parse result and a missing subscription both lead to the fallback request.
            if (subscriptionsInfo == null || subscriptionsInfo.subscription == null) {
                owner.connectCompose(owner.mBaseApi.getChargeDurationData("subscription"),
                    RechargeTabItemsSubscriber(mData, mAdapter))
            } else {
                // INVISIBLE keeps the space of the hidden views in the layout.
                next.visibility = View.INVISIBLE
                rvRecharge.visibility = View.INVISIBLE
                meSubLayout.visibility = View.VISIBLE
                owner.setSubscriptionData(subscriptionsInfo.subscription)

                // Written into the shared Ref so the caller sees the current plan item.
                subItem.element = subscriptionsInfo?.subscription?.item_data
                // Currency "€", price 9.99 and period "year" give "€9.99/year".
                tvMeSubsPrice.text = "${subItem.element?.currency}${subItem.element?.price}/${subItem.element?.subscription_peroid}"

                mSubsFieldAdapter.element.setData(subItem.element?.subscription_content)
                rvSubsField.adapter = mSubsFieldAdapter.element
                // The adapter and layout manager are reattached on every subscribed response, and
                // nested scrolling is disabled so the list moves with its scrolling parent.
                rvSubsField.layoutManager = LinearLayoutManager(mContext)
                rvSubsField.isNestedScrollingEnabled = false
                // notifyDataSetChanged redraws the rows after setData has replaced the contents
                // list.
                mSubsFieldAdapter.element.notifyDataSetChanged()
            }
        }
    }
}
