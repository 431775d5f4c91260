/*
 * Switches the recharge panel between its subscription and recharge views and rebinds the Next
 * button for the active one. When the tab's position is 0, a three-column SubStreamAdapter is installed and
 * subscriptions are requested through TabSubscriptionInfoSubscriber; Next then places a "google-iap"
 * subscription order for the checked item. For any other value, a two-column RechargeStreamAdapter
 * is installed and "recharge" durations load through RechargeDataSubscriber; Next then opens a
 * payment dialog, and its button generates an order that RechargeOrderSubscriber handles. List
 * data, adapters and selections pass between these steps in Ref holders: callbacks fill them
 * later, and click handlers read whatever they hold at click time.
 */
package com.quariza.cloudgames.community.play

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.bean.SubscriptionsItem
import com.quariza.cloudgames.community.billing.BillingTrace
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.utils.DeviceUtils
import kotlin.jvm.internal.Ref

/**
 * isRU blocks Google payment in both views, and productType is passed to GenerateOrdersSubscriber
 * as its rechargeType.
 */
class RechargeTabListener(
    private val mContext: Context,
    private val rvRecharge: RecyclerView,
    private val owner: InterractiveAppImpl,
    private val next: TextView,
    private val meSubLayout: LinearLayout,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val tvMeSubsPrice: TextView,
    private val rvSubsField: RecyclerView,
    private val isRU: Boolean,
    private val selectedSubItem: Ref.ObjectRef<RechargeItem?>,
    private val productType: String
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {

        if (tab!!.position == 0) {
            // A new adapter is made on every selection and kept in a Ref, because both
            // TabSubscriptionInfoSubscriber and the Next handler need the same instance.
            val mAdapter = Ref.ObjectRef<SubStreamAdapter>()
            mAdapter.element = SubStreamAdapter()
            val layoutManager = GridLayoutManager(mContext, 3).apply {
                rvRecharge.adapter = mAdapter.element
                rvRecharge.layoutManager = this
            }

            val mFieldAdapter = Ref.ObjectRef<SubsFieldAdapter>()
            mFieldAdapter.element = SubsFieldAdapter(R.layout.item_subs_field_new, -1, R.mipmap.ic_check_white)

            val subRechargeData = Ref.ObjectRef<SubscriptionsItem?>()
            // subRechargeData starts from the owner's cached subscriptionData item_data, which may
            // be null, before the subscriptions request returns.
            subRechargeData.element = owner.subscriptionData?.item_data

            // Subscriptions are requested again on every selection of this tab, and the callback
            // gets the views and shared Refs it works on.
            with(owner) { owner.mBaseApi.getSubscriptions().connectCompose(TabSubscriptionInfoSubscriber(
                    next, rvRecharge, meSubLayout, owner, subRechargeData, tvMeSubsPrice,
                    mFieldAdapter, rvSubsField, mContext, mData, mAdapter
                )) }
            // Next is rebound on each tab change, so only the current view's handler stays
            // attached.
            next.setOnClickListener {
                onSubscriptionConfirm(isRU, owner, mAdapter, mData, selectedSubItem, productType, it)
            }
        } else {
            // INVISIBLE hides the subscription layout but keeps its space, while the grid and Next
            // become visible.
            meSubLayout.visibility = View.INVISIBLE
            rvRecharge.visibility = View.VISIBLE
            next.visibility = View.VISIBLE

            //加载充值数据
            val mChooseRechargeItem = Ref.ObjectRef<RechargeItem?>()
            // mData is the same list the subscription view fills and reads, so it is emptied
            // before recharge items load into it.
            mData.element.clear()
            if (mData.element.size != 0) {
                return
            }
            val layoutManager = GridLayoutManager(mContext, 2)
            val mAdapter = Ref.ObjectRef<RechargeStreamAdapter>()
            mAdapter.element  = RechargeStreamAdapter()
            rvRecharge.adapter = mAdapter.element
            rvRecharge.layoutManager = layoutManager

            // The "recharge" argument asks for recharge durations, which RechargeDataSubscriber
            // writes into mData through the new adapter.
            with(owner) { owner.mBaseApi.getChargeDurationData( "recharge"  ).connectCompose(RechargeDataSubscriber(
                mData,mChooseRechargeItem,  mAdapter)) }

            next.setOnClickListener {
                showRechargeDialog(owner, mContext, isRU, mChooseRechargeItem, mData, mAdapter, it)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    companion object {
        /**
         * Builds a new payment dialog on each press of Next and stores it in owner.charge so the
         * close icon can dismiss it. paymentMethod starts as "google-iap", and
         * RechargeConfigSubscriber receives it together with the method list view, so it can change
         * the method. The pay button later reads both the method and the chosen item from their
         * Refs.
         */
        internal fun showRechargeDialog(
            owner: InterractiveAppImpl,
            mContext: Context,
            isRU: Boolean,
            mChooseRechargeItem: Ref.ObjectRef<RechargeItem?>,
            mData: Ref.ObjectRef<MutableList<RechargeItem>>,
            mAdapter: Ref.ObjectRef<RechargeStreamAdapter>,

            it: View
        ) {
            // useGoogleIap and mLocalData are used only by RechargeConfigSubscriber.
            val useGoogleIap = Ref.BooleanRef()
            val mLocalData = Ref.ObjectRef<String?>()
            mLocalData.element = ""
            owner.charge = ChargeHintDialog(mContext)
            val paymentMethod = Ref.ObjectRef<String>()
            paymentMethod.element = "google-iap"
            val rechargePaymentMenuItem = Ref.ObjectRef<MutableList<Methods>?>()

            rechargePaymentMenuItem.element = ArrayList()
            val inflater = LayoutInflater.from(mContext)
            val dialogLayout = inflater.inflate(R.layout.dialog_recharge_stream_pay, null, false)
            val rvPaymentMethods = dialogLayout.findViewById<RecyclerView>(R.id.rv_payment_methods)
            val btnRechargeStream = dialogLayout.findViewById<TextView>(R.id.btn_recharge_stream)

            with(owner) { owner.mBaseApi.getOtherPaymentEnable(  DeviceUtils.getDeviceId()).connectCompose(RechargeConfigSubscriber(useGoogleIap, mLocalData,mContext, owner, rechargePaymentMenuItem,   isRU,  rvPaymentMethods, paymentMethod)) }

            btnRechargeStream.setOnClickListener { it1 ->
                //目前只判断google的
                if (paymentMethod.element == "google-iap" && isRU) {
                    ToastUtils.showLong(owner.context.getString(R.string.payment_method_unavailable))
                    return@setOnClickListener
                }

                // A null item leaves item_id out of the map instead of sending null.
                val selectedItemId = mChooseRechargeItem.element?.id
                val selectMethod = paymentMethod.element
                val bundleMap = HashMap<String, Any>().apply {
                    selectedItemId?.let { put("item_id", it) }
                    put("payment_method", selectMethod)
                    // Only non-Google methods get a return_url, since their checkout opens as a
                    // web page.
                    if (selectMethod != "google-iap") {
                        put("return_url", "https://docs.company.example/Terms/")
                    }
                    //订单类型
                    put("category", "recharge")
                }

                // A new web layout and chargeWeb dialog are made per click, and frameWeb is the
                // container that RechargeOrderSubscriber fills with the checkout view.
                val dialogWebLayout = Ref.ObjectRef<View>()
                val dialogWebLayout1 = inflater.inflate(R.layout.dialog_web_recharge, null)
                dialogWebLayout.element = dialogWebLayout1
                val frameWeb = dialogWebLayout1.findViewById<FrameLayout>(R.id.frame_web)
                owner.chargeWeb = ChargeHintDialog(mContext)
                if (owner.chargeWeb!!.isShowing) {
                    return@setOnClickListener
                }

                // BillingTrace.traceOrder wraps the order request under the "stream_recharge" tag
                // with the same parameters, and RechargeOrderSubscriber handles the reply.
                with(owner) { BillingTrace.traceOrder(
                        owner.mBaseApi.generateOrders(bundleMap),
                        "stream_recharge",
                        bundleMap
                    ).connectCompose(RechargeCheckoutOrderSubscriber(paymentMethod,  owner, mContext, frameWeb, dialogWebLayout, mChooseRechargeItem, mData, mAdapter)) }
            }

            // As with chargeWeb, the dialog is shown before its content view is set.
            owner.charge?.show()
            owner.charge?.setContentView(dialogLayout)

            dialogLayout.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismissCharge(owner, it) }
        }


        /**
         * Orders the subscription at the adapter's checkedPos. isRU is checked first and refuses
         * with a toast. A checkedPos at or past the list size returns silently: with 3 items,
         * checkedPos 3 does nothing, while 2 orders the last item. The chosen item goes into the
         * selectedSubItem Ref before the request, so GenerateOrdersSubscriber can read it.
         */
        internal fun onSubscriptionConfirm(
            isRU: Boolean, owner: InterractiveAppImpl,
        mAdapter: Ref.ObjectRef<SubStreamAdapter>,
            mData: Ref.ObjectRef<MutableList<RechargeItem>>,
            mChooseRechargeItem: Ref.ObjectRef<RechargeItem?>,
            rechargeType: String,
        it: View
        ) {
            if (isRU) {
                ToastUtils.showLong(owner.context.getString(R.string.payment_method_unavailable))
                return
            }

            if (mAdapter.element.checkedPos >= mData.element.size ){
                return
            }

            val selectItem = mData.element[mAdapter.element.checkedPos]
            mChooseRechargeItem.element = selectItem


            val orderPram = HashMap<String, Any>().apply {
                put("item_id", selectItem.id)
                // Subscriptions always use "google-iap", unlike recharges, where the dialog picks
                // the method.
                put("payment_method", "google-iap")
                put("category", "subscription")
            }

            with(owner) { BillingTrace.traceOrder(owner.mBaseApi.generateOrders(orderPram), "stream_subscription_tab", orderPram).connectCompose(GenerateOrdersSubscriber( mChooseRechargeItem, rechargeType, owner, mData, mAdapter)) }
        }

        /**
         * Closes only owner.charge; a chargeWeb dialog opened from it is dismissed on its own.
         */
        private fun dismissCharge(owner: InterractiveAppImpl, it: View) {
            owner.charge?.dismiss()
        }


    }
}
