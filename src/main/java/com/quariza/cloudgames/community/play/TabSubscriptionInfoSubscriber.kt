/*
 * Handles the subscription-status reply for the tab screen: an active subscription is shown in
 * place of the plan list, otherwise the plans are loaded. The active case stores the subscription
 * on appImpl, writes its item into the shared subItem Ref, formats the price line and binds the
 * feature list. The other case sends a plan-list request whose reply a TabRechargeListSubscriber
 * shows in the shared adapter. Unlike SubscriptionInfoSubscriber, no tab is selected here.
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

class TabSubscriptionInfoSubscriber(
    private val next: TextView,
    private val rvRecharge: RecyclerView,
    private val meSubLayout: LinearLayout,
    private val appImpl: InterractiveAppImpl,
    private val subItem: Ref.ObjectRef<SubscriptionsItem?>,
    private val tvMeSubsPrice: TextView,
    private val mSubsFieldAdapter: Ref.ObjectRef<SubsFieldAdapter>,
    private val rvSubsField: RecyclerView,
    private val context: Context,

    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>,

    ) : CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)

        // A null payload ends handling without touching the views; the response exception is not
        // checked.
        data ?: return

        val subsResult: SubscriptionsInfo? =
            GsonUtils.fromJson(GsonUtils.toJson(data), SubscriptionsInfo::class.java)

        // A missing or unparseable reply and a reply without a subscription both take the
        // plan-list branch.
        if (subsResult != null && subsResult.subscription != null) {

            // The purchase button and plan list are made INVISIBLE, so they keep their layout
            // space while the subscription panel shows.
            next.visibility = View.INVISIBLE
            rvRecharge.visibility = View.INVISIBLE
            meSubLayout.visibility = View.VISIBLE


            appImpl.subscriptionData = subsResult.subscription
            subItem.element = subsResult.subscription?.item_data
            // Example: currency "€", price "9.99" and subscription_peroid "year" render as
            // "€9.99/year"; missing fields appear as "null".
            tvMeSubsPrice.text =
                "${subItem.element?.currency}${subItem.element?.price}/${subItem.element?.subscription_peroid}"
            mSubsFieldAdapter.element.setData(subItem.element?.subscription_content)

            // Adapter, layout manager and nested-scroll setting are reapplied on each reply before
            // the redraw.
            rvSubsField.adapter = mSubsFieldAdapter.element
            rvSubsField.layoutManager = LinearLayoutManager(context)
            rvSubsField.isNestedScrollingEnabled = false


            mSubsFieldAdapter.element.notifyDataSetChanged()

        } else {
            // No active subscription: load the purchasable subscription list instead
            with(appImpl) {
                // Inside with(appImpl), mBaseApi means appImpl.mBaseApi, and connectCompose is
                // called on the request with the tab list subscriber.
                mBaseApi.getChargeDurationData("subscription").connectCompose(
                    TabRechargeListSubscriber(mData, mAdapter)
                )
            }
        }
    }
}
