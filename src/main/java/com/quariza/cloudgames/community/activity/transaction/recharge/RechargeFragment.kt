/*
 * Drives the top-up screen: it loads recharge packages and payment methods through the presenter,
 * creates an order when the pay button is pressed, and then either opens a web checkout or runs a
 * Google Play in-app purchase. Play work is never called directly. The fragment posts request
 * objects on the RxBus under numeric codes and gets results back through its @Subscribe methods,
 * which only fire while the view exists. A Play purchase runs generateOrders,
 * onGenerateOrdersResult, a type 2 product query, queryProductDetailsResult and LaunchBillingFlow.
 * selectedRechargeItem, paymentMethod, orderId and the rechargeIsOnclick and deliveryReminder
 * flags are shared by these steps.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.GsonUtils
import com.core.lib.weiget.ProgressHelper
import com.google.common.collect.ImmutableList
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.sub.BoosterPackAdapter
import com.quariza.cloudgames.community.activity.transaction.StateDialogActivity
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.billing.BillingUtils
import com.quariza.cloudgames.community.billing.rxbus.BillingProductDetailsResult
import com.quariza.cloudgames.community.billing.rxbus.ConsumeAsyncResult
import com.quariza.cloudgames.community.billing.rxbus.LaunchBillingFlow
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchases
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchasesResult
import com.quariza.cloudgames.community.billing.rxbus.VerifyPayment
import com.quariza.cloudgames.community.billing.rxbus.VerifyPaymentFailure
import com.quariza.cloudgames.community.callback.OnItemAdapter
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.PaymentFailedDialog
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InterractiveAppImpl
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools

import app.bus.BusHolder
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import java.util.Timer
import java.util.TimerTask

class RechargeFragment : BaseFragment<RechargePresenter>(), IRechargeView {
    private val otherPaymentImgBgUrl =
        "https://cdn.app.example/uploads/3c908cb5-068f-43cd-b0c8-4e4b9a3d2c20/picture1.png"
    /**
     * Play Billing's one-time product type. Every bus result handler compares against it and
     * ignores results for any other product type.
     */
    private val productType = "inapp"
    var selectedRechargeItem: RechargeItem? = null
    /**
     * Guards against double submission. It is set on a press and cleared either by the 3000 ms
     * timer or by the 912 error event.
     */
    var rechargeIsOnclick = false
    private var rvDurationList: RecyclerView? = null

    private var mAdapter: BoosterPackAdapter? = null
    /**
     * Read once when the fragment is constructed, so a later change of stored country only applies
     * to a new instance.
     */
    private val isRU = SPUtilsUser.getUserCountry() == "RU"
    /**
     * "google-iap" routes onGenerateOrdersResult into the Play flow. Any other method value goes
     * to the web checkout.
     */
    private var paymentMethod: String = "google-iap"
    private val mData = ArrayList<RechargeItem>()
    /**
     * Order id from the latest server order, handed to LaunchBillingFlow. It keeps that value
     * until the next order.
     */
    private var orderId = ""

    private var rvPaymentMethods: RecyclerView? = null
    var btnGooglePay: TextView? = null
    private var tvDeliveryReminder: TextView? = null
    private var llDeliveryReminder: LinearLayout? = null
    private var pmAdapter: PaymentMethodsAdapter? = null
    private val pmData = ArrayList<Methods>()
    private var tvOtherRechargeMethod: TextView? = null

    /**
     * True while a Play purchase failed to be delivered. While it holds, the pay button stays
     * disabled even when the selection changes.
     */
    var deliveryReminder = false

    var orderProcessingIsShow = false
    private var h5RechargeUrl = ""

    /**
     * Server id of the latest web-checkout order. 0 means there is none, and then
     * otherPaymentMethodResult skips the order query.
     */
    private var paymentMethodId: Long = 0

    // The hosting activity, or null once it is gone or finishing
    private val mActivity: TransactionActivity?
        get() {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                // Only a TransactionActivity may host this fragment; any other host makes this
                // cast throw.
                return activity as TransactionActivity
            }
            return null
        }

    companion object {
        private const val TAG = "RechargeFragment"
        fun newInstance(): RechargeFragment {
            val args = Bundle()

            val fragment = RechargeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_recharge

    override fun initView() {
        rvDurationList = view?.findViewById(R.id.rv_duration_list)
        rvPaymentMethods = view?.findViewById(R.id.rv_payment_methods)
        btnGooglePay = view?.findViewById(R.id.btn_google_pay)
        tvDeliveryReminder = view?.findViewById(R.id.tv_delivery_reminder)
        tvOtherRechargeMethod = view?.findViewById(R.id.tv_other_recharge_method)
        llDeliveryReminder = view?.findViewById(R.id.ll_delivery_reminder)
        val mPresenter = mPresenter;
        if (mPresenter != null) {
            mPresenter.getRechargeData()
            mPresenter.getOtherPaymentEnable()
        }
        // Runs on every view creation, so purchases that were paid but never delivered are picked
        // up again.
        queryHistoryPurchases()
        val rvDurationList = rvDurationList
        if (rvDurationList != null) {
            rvDurationList.isNestedScrollingEnabled = false
            rvDurationList.layoutManager = LinearLayoutManager(rvDurationList.context)
            val adapter = BoosterPackAdapter()
            rvDurationList.adapter = adapter
            adapter.setOnItemListener(object : OnItemAdapter {
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemListener(position: Int) {
                    // Tapping the already selected row changes nothing.
                    if (adapter.dataList[position]!!.select) {
                        return
                    }
                    selectedRechargeItem = adapter.dataList[position]!!
                    // The button is only re-enabled when no delivery reminder is pending. An
                    // already enabled button is left as it is.
                    if (btnGooglePay?.isEnabled == false) {
                        btnGooglePay?.isEnabled = !deliveryReminder
                    }
                    // Keeps a single selection: only the tapped row ends up with select set.
                    for ((index, it) in adapter.dataList.withIndex()) {
                        it!!.select = index == position
                    }
                    adapter.notifyDataSetChanged()
                }

            })
            mAdapter = adapter
        }

        val rvPaymentMethods = rvPaymentMethods
        if (rvPaymentMethods != null) {
            rvPaymentMethods.isNestedScrollingEnabled = false
            rvPaymentMethods.layoutManager = LinearLayoutManager(mContext)
            val adapter = PaymentMethodsAdapter(mContext, -1)
            pmAdapter = adapter
            adapter.setOnItemListener(object : OnItemAdapter {
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemListener(position: Int) {
                    if (adapter.dataList[position]!!.select) {
                        return
                    }
                    // The chosen method decides the order route in onGenerateOrdersResult.
                    paymentMethod = adapter.dataList[position]!!.method
                    for ((index, it) in adapter.dataList.withIndex()) {
                        it!!.select = index == position
                    }
                    adapter.notifyDataSetChanged()
                }
            })
            rvPaymentMethods.adapter = adapter
        }
        tvDeliveryReminder.onClick {
            // Lets the user retry delivery by re-running the pending-purchase query.
            queryHistoryPurchases()
        }
        tvOtherRechargeMethod.onClick {
            CheckoutCounterTools.toTopUpOtherPaymentMethods(
                mContext!!, getCurrency(), getString(R.string.top_up)
            )
        }
        btnGooglePay.onClick {

            if (rechargeIsOnclick) {
                // Repeated taps inside the lock window show the processing toast at most once per
                // window.
                if (!orderProcessingIsShow) {
                    ToastUtils.show(getString(R.string.processing_order), mContext!!)
                    orderProcessingIsShow = true
                }
                return@onClick
            }
            rechargeIsOnclick = true
            if (ProgressHelper.instance == null) {
                ProgressHelper.instance = ProgressHelper()
            }
            ProgressHelper.instance!!.showProgress(mContext)

            // The Play route is refused when the stored country is RU, and no order is created for
            // that press.
            if (paymentMethod == "google-iap" && isRU) {
                ToastUtils.showLong(
                    "This payment method is not available, please try other ways.",
                    mContext
                )
                stopProgress()
                rechargeIsOnclick = false
                return@onClick
            }

            // An order is only requested when a package is selected. The server reply arrives in
            // onGenerateOrdersResult.
            selectedRechargeItem?.let { data ->
                if (mPresenter != null) {
                    mPresenter?.generateOrders(data.id, paymentMethod)
                } else {
                    showToast("no select item")
                }
            } ?: run {
                showToast("no select item")
            }
            // Allow a new order attempt after a short delay
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    // Runs on the Timer's own thread 3000 ms after the press, whether or not the
                    // order has finished.
                    rechargeIsOnclick = false
                    orderProcessingIsShow = false
                }
            }, 3000)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroyView, so the subscriber methods only
        // receive events while the view exists.
        BusHolder.BUS.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        BusHolder.BUS.unregister(this)
        super.onDestroyView()
    }

    private fun showToast(msg: String) {
        // Uses the application context, so a toast still shows when the fragment has no context.
        ToastUtils.showLong(msg, MyApp.inst.applicationContext)
    }

    fun onError(msg: String) {
        showToast(msg)
    }

    /**
     * true shows the reminder row and disables the pay button; false hides the row and re-enables
     * the button.
     */
    private fun onGoogleReceiptFailure(noDelivery: Boolean) {
        llDeliveryReminder?.visibility = if (noDelivery) View.VISIBLE else View.GONE
        deliveryReminder = noDelivery
        btnGooglePay?.isEnabled = !noDelivery
    }

    /**
     * If the purchase was consumed, the reminder is cleared and both the accounts and the packages
     * are reloaded. Otherwise the reminder stays and an analytics event records the billing
     * response code and its debug message.
     */
    @Subscribe(code = 908, threadMode = ThreadMode.MAIN)
    fun consumeAsync(result: ConsumeAsyncResult) {
        val consume = result.consume
        val billingResult = result.billingResult
        if (consume) {
            onGoogleReceiptFailure(false)
            mActivity?.getAccounts()
            mPresenter?.getRechargeData()
        } else {
            onGoogleReceiptFailure(true)
            val errorParams =
                hashMapOf("error_temp" to "consumeAsync")
            errorParams["error_code"] = "${billingResult?.responseCode}"
            errorParams["error_msg"] = billingResult?.debugMessage ?: ""
            FirebaseTools.logEvent("app_recharge_error", errorParams)
        }
    }

    /**
     * Releases the press lock and progress at once, so the user can retry without waiting for the
     * timer.
     */
    @Subscribe(code = 912, threadMode = ThreadMode.MAIN)
    fun onBillingOrderError(message: String) {
        stopProgress()
        rechargeIsOnclick = false
        orderProcessingIsShow = false
    }


    /**
     * The first package is preselected. All product ids are sent with query type 1, so the result
     * only fills in local prices. A missing google_product_id becomes an empty id. An empty list
     * leaves the previous data in place.
     */
    override fun onRechargeDataResult(data: List<RechargeItem>) {
        if (mActivity != null) {
            if (data.isNotEmpty()) {
                data[0].select = true
                btnGooglePay?.isEnabled = !deliveryReminder
                selectedRechargeItem = data[0]
                mData.clear()
                mData.addAll(data)
                mAdapter?.setData(mData)
                val list = ArrayList<QueryProductDetailsParams.Product>()

                for (it in mData) {
                    val productBuilder2 = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.google_product_id ?: "")
                        .setProductType(productType)
                    list.add(productBuilder2.build())
                }
                BusHolder.BUS.send(
                    900,
                    QueryProductDetails(productType, 1, list)
                )
            }
        }
    }

    /**
     * The URL is always stored, but payment methods are only requested when other payment is
     * enabled.
     */
    override fun onOtherPaymentEnable(isOpen: Boolean, rechargeUrl: String) {
        h5RechargeUrl = rechargeUrl
        if (isOpen) {
            mPresenter?.getPaymentMethods()
        }
    }

    /**
     * Currency of the first package, or "USD" before any package data has loaded.
     */
    private fun getCurrency(): String {
        if (mData.size > 0) {
            return mData[0].currency
        }
        return "USD"
    }

    override fun onPaymentMethodsResult(paymentMethods: MutableList<Methods>) {
        // RU users get no Play option, so the first server method is preselected. For everyone
        // else a selected Google Pay entry is inserted at index 0, matching the default
        // "google-iap".
        if (isRU) {
            paymentMethods[0].select = true
            paymentMethod = paymentMethods[0].method
        } else {
            paymentMethods.add(
                0, Methods(arrayListOf("Google Pay"), "Google Pay", "default", "google-iap", ArrayList(), true)
            )
        }
        pmData.clear()
        pmData.addAll(paymentMethods)
        pmAdapter?.setData(pmData)
    }

    private fun stopQueryDialog() {
        BusHolder.BUS.send(909, "finish")
    }

    /**
     * On success, marks the recharge complete on TransactionActivity, posts "success" on 909 and
     * refreshes the accounts. Otherwise it only posts "finish".
     */
    private fun updateQueryDialog(isOk: Boolean) {
        if (isOk) {
            TransactionActivity.rechargeCompelet = true
            BusHolder.BUS.send(
                909, "success"
            )
            mActivity?.getAccounts()
        } else {
            stopQueryDialog()
        }
    }

    override fun onQueryOrder(success: Boolean, msg: String) {
        updateQueryDialog(success)
        if (!success) {
            showToast(msg)
        }
    }

    /**
     * Intentionally does nothing here.
     */
    override fun onAccountsResult(accDuration: AccountDuration) {
    }

    override fun onGenerateOrdersResult(result: GenerateOrdersResult) {
        // Web checkout: the server id is kept and the returned URL is opened. The outcome comes
        // back later through otherPaymentMethodResult.
        if (paymentMethod != "google-iap") {
            paymentMethodId = result.id ?: 0
            stopProgress()
            WebViewActivity.launch(
                mContext,
                result.url ?: "",
                getString(R.string.pay_now)
            )
            return
        }
        val hasOrderId = !result.orderId.isNullOrEmpty()
        val hasProductId = !selectedRechargeItem?.google_product_id.isNullOrBlank()
        // Logs only whether the ids are present, not their values.
        Log.println(Log.INFO, "BillingFlow", "stage=create_order_parsed hasOrderId=$hasOrderId hasProductId=$hasProductId")
        orderId = result.orderId ?: ""
        // Without an order id there is no Play flow. Progress is stopped, but the press lock waits
        // for its timer.
        if (orderId.isEmpty()) {
            showToast("Failed to generate order, please try again later!")
            stopProgress()
            return
        }
        LogUtil.d("google_product_id  is ${selectedRechargeItem?.google_product_id}")
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(selectedRechargeItem?.google_product_id ?: "")
            .setProductType(productType)
        // Query type 2 asks for the selected product only, and queryProductDetailsResult launches
        // the billing flow from its reply.
        val paramsList = ImmutableList.of(productBuilder.build())
        BusHolder.BUS.send(
            900,
            QueryProductDetails(productType, 2, paramsList)
        )
    }

    @Subscribe(code = 911)
    fun otherPaymentMethodResult(status: String) {
        // "true" with a pending web order opens the status dialog and queries that order. Any
        // other status opens the payment-failed dialog.
        if (status == "true") {
            if (!(paymentMethodId == 0L) && status == "true") {
                showQueryDialog()
                mPresenter?.queryOrders(paymentMethodId)
            }
        } else {
            PaymentFailedDialog(mContext!!).show()
        }
    }

    @Subscribe(code = 906, threadMode = ThreadMode.MAIN)
    fun verifyPaymentFailure(result: VerifyPaymentFailure) {
        if (result.productType != productType) {
            return
        }
        result.message
        // Marks the purchase as undelivered, which shows the reminder and blocks new purchases.
        onGoogleReceiptFailure(true)
    }


    @Subscribe(code = 904, threadMode = ThreadMode.MAIN)
    fun queryPurchasesResult(result: QueryPurchasesResult) {
        if (result.productType != productType) {
            return
        }
        GsonUtils.toJson(result)
        val list = result.purchases
        if (list.isNotEmpty()) {
            list.forEach {
                // Empty when the purchase carries no account identifiers.
                val orderToken = it.accountIdentifiers?.obfuscatedProfileId ?: ""
                // First product id of the purchase, or empty when it has none.
                val purchaseId = if (it.products.count() > 0) it.products[0] else ""
                val accId: String? = it.accountIdentifiers?.obfuscatedAccountId
                // Purchases made under another user's account id are never verified here.
                val isok = accId == SPUtilsUser.getUserId()
                val quantity = it.purchaseState
                val acknowledged = it.isAcknowledged
                // In Play Billing, purchaseState 1 means PURCHASED. Only purchased, unacknowledged
                // purchases of the current user are sent on 905. A pending purchase (state 2) or
                // an acknowledged one is skipped.
                if (quantity == 1 && !acknowledged && isok) {
                    BusHolder.BUS.send(
                        905,
                        VerifyPayment(
                            orderToken, purchaseId, productType, it.purchaseToken
                        )
                    )
                }
            }
        }
    }

    private fun queryHistoryPurchases() {
        val paramsBuilder = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
        BusHolder.BUS.send(
            903, QueryPurchases(
                productType,
                paramsBuilder.build()
            )
        )
    }

    private fun showQueryDialog() {
        // The status dialog is not opened while the stream activity is showing. NEW_TASK is added
        // because the intent is started with the fragment's context.
        if (!InterractiveAppImpl.isStreamActivity) {
            val intent = Intent(mContext, StateDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    @Subscribe(code = 901, threadMode = ThreadMode.MAIN)
    fun queryProductDetailsResult(result: BillingProductDetailsResult) {
        if (result.productType != productType) {
            return
        }
        GsonUtils.toJson(result)
        val list = result.productDetailsList
        // 1 is the price refresh requested by onRechargeDataResult; 2 is the purchase requested by
        // onGenerateOrdersResult.
        when (result.queryType) {
            1 -> {
                for (it in list) {
                    mData.forEach { item ->
                        if (it.productId == item.google_product_id) {

                            val offer = it.oneTimePurchaseOfferDetails
                            if (offer != null) {
                                val localPrice = BillingUtils.formattedPrice(offer)
                                // Updating currency changes what getCurrency returns once the
                                // first package is priced.
                                item.currency = offer.priceCurrencyCode
                                // The label is the currency code followed by the formatted price,
                                // e.g. "USD" plus the formatted amount.
                                item.local_price = offer.priceCurrencyCode + localPrice
                            }
                        }
                    }
                }
                mAdapter?.setData(mData)
            }

            2 -> {
                // Progress is hidden one second later through the list view's handler; nothing
                // happens if the list view is null.
                rvDurationList?.postDelayed({
                    stopProgress()
                }, 1000L)
                if (list.isNotEmpty()) {
                    val productId = selectedRechargeItem?.google_product_id ?: ""
                    // Only details whose id matches the current selection launch a flow. If none
                    // match, nothing is sent and the lock is left to its timer.
                    val res = list.firstOrNull { it.productId == productId }
                    res?.let {
                        BusHolder.BUS.send(902,
                            LaunchBillingFlow(it, orderId, productType, getCurrency())
                        )
                    }
                } else {
                    // An empty details list is reported to the activity as an outdated Play
                    // version.
                    mActivity?.googlePlayVersionLow()
                }
            }
        }
    }


}
