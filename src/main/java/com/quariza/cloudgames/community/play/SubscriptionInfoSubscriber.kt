/*
 * Decides from the subscription-status reply whether to show the user's current subscription or
 * the list of plans to buy. With an active subscription, the purchase button and plan list are
 * hidden, the subscription is stored on appImpl, and its price line and feature list are shown
 * before the second tab is selected. Without one, the plan list is requested and filled by a
 * RechargeListSubscriber that shares the same item list and adapter.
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

class SubscriptionInfoSubscriber(
    private val next: TextView,
    private val rvRecharge: RecyclerView,
    private val meSubLayout: LinearLayout,
    private val appImpl: InterractiveAppImpl,
    private val subItem: Ref.ObjectRef<SubscriptionsItem>,
    private val tvMeSubsPrice: TextView,
    private val mSubsFieldAdapter: Ref.ObjectRef<SubsFieldAdapter>,
    private val rvSubsField: RecyclerView,
    private val context: Context,
    private val tabLayout: TabLayout,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)

        // Unlike the list subscribers, the response exception is not checked here; any non-null
        // payload is processed.
        if (data != null) {
            val subsResult: SubscriptionsInfo? =
                GsonUtils.fromJson(GsonUtils.toJson(data), SubscriptionsInfo::class.java)
            if (subsResult == null || subsResult.subscription == null) {
                // No active subscription: load the purchasable subscription list instead
                appImpl.connectCompose(
                    appImpl.mBaseApi.getChargeDurationData("subscription"),
                    RechargeListSubscriber(mData, mAdapter)
                )

            } else {
                // INVISIBLE, not GONE, keeps the hidden views' space in the layout.
                next.visibility = View.INVISIBLE
                rvRecharge.visibility = View.INVISIBLE
                meSubLayout.visibility = View.VISIBLE


                appImpl.setSubscriptionData(subsResult.subscription)
                // subItem is shared through its Ref, so other holders see the new item_data once
                // it is assigned.
                subItem.element = subsResult.subscription?.item_data
                // Example: currency "$", price "4.99" and subscription_peroid "month" give
                // "$4.99/month"; a null field prints as "null" in the template.
                tvMeSubsPrice.text =
                    "${subItem.element?.currency}${subItem.element?.price}/${subItem.element?.subscription_peroid}"
                mSubsFieldAdapter.element.setData(subItem.element?.subscription_content)
                // The adapter and layout manager are attached on each successful reply.
                rvSubsField.adapter = mSubsFieldAdapter.element
                rvSubsField.layoutManager = LinearLayoutManager(context)
                rvSubsField.isNestedScrollingEnabled = false

                mSubsFieldAdapter.element.notifyDataSetChanged()
                // getTabAt returns null when there are fewer than two tabs, and the safe call then
                // skips the selection.
                tabLayout.getTabAt(1)?.select()

            }
        }
    }
}
