/*
 * Checks whether the user already has a subscription. With none, it requests the subscription
 * price list, which RechargeItemsSubscriber handles with the same shared list and adapter. With
 * one, it hides next and rvRecharge, shows meSubLayout with the plan's price and contents, and
 * acts on the tab layout.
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
import com.google.android.material.tabs.TabLayout
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.bean.SubscriptionsInfo
import com.quariza.cloudgames.community.bean.SubscriptionsItem
import kotlin.jvm.internal.Ref

class SubscriptionRechargeSubscriber(
    private val next: TextView,
    private val rvRecharge: RecyclerView,
    private val meSubLayout: LinearLayout,
    private val owner: InterractiveAppImpl,
    private val subItem: Ref.ObjectRef<SubscriptionsItem?>,
    private val tvMeSubsPrice: TextView,
    private val mSubsFieldAdapter: Ref.ObjectRef<SubsFieldAdapter>,
    private val rvSubsField: RecyclerView,
    private val mContext: Context,
    private val tabLayout: TabLayout,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Unlike the item subscribers, this ignores responseException and parses any non-null
        // data.
        if (data != null) {
            val string = GsonUtils.toJson(data)
            val subscriptionsInfo = GsonUtils.fromJson(string, SubscriptionsInfo::class.java)
            // A payload that parses to null or has no subscription counts as no active
            // subscription.
            if (subscriptionsInfo == null || subscriptionsInfo.subscription == null) {
                with(owner) {
                    mBaseApi.getChargeDurationData("subscription").connectCompose(
                        RechargeItemsSubscriber(mData, mAdapter)
                    )
                }
            } else {
                // INVISIBLE rather than GONE keeps the space of the hidden views in the layout.
                next.visibility = View.INVISIBLE
                rvRecharge.visibility = View.INVISIBLE
                meSubLayout.visibility = View.VISIBLE
                owner.subscriptionData = subscriptionsInfo.subscription

                // Stored in the shared Ref so the caller can read the current plan item after this
                // returns.
                subItem.element = subscriptionsInfo?.subscription?.item_data
                // For currency "$", price 4.99 and period "month", the text reads "$4.99/month".
                tvMeSubsPrice.text =
                    "${subItem.element?.currency}${subItem.element?.price}/${subItem.element?.subscription_peroid}"

                mSubsFieldAdapter.element.setData(subItem.element?.subscription_content)
                rvSubsField.adapter = mSubsFieldAdapter.element
                // The adapter and layout manager are set each time a subscription arrives, and
                // nested scrolling is off so the list scrolls with its parent.
                rvSubsField.layoutManager = LinearLayoutManager(mContext)
                rvSubsField.isNestedScrollingEnabled = false
                mSubsFieldAdapter.element.notifyDataSetChanged()
                // tabAt may be null, so the next call is made only when it is present.
                val tabAt = tabLayout.getTabAt(1)
                tabAt?.select()
            }
        }
    }
}
