/*
 * Shows the subscription plans, or the user's active subscription, and drives Google Play
 * subscription purchases through an event bus. On each resume the presenter is asked for
 * subscription info; a subscribed user sees their plan and its localized price, and anyone else
 * gets the plan list, priced from billing product details, plus a scan of old purchases for ones
 * still needing verification. Buying goes in a fixed order: the button creates a server order, the
 * order id triggers a product-details query, and the matching details launch the billing flow with
 * that order id. Bus handlers are registered only while the view exists and ignore results for
 * other product types.
 */
package com.quariza.cloudgames.community.activity.transaction.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.GsonUtils
import com.google.common.collect.ImmutableList
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.sub.SubNewAdapter
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.billing.BillingUtils
import com.quariza.cloudgames.community.billing.rxbus.AcknowledgePurchaseResult
import com.quariza.cloudgames.community.billing.rxbus.BillingProductDetailsResult
import com.quariza.cloudgames.community.billing.rxbus.LaunchBillingFlow
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchases
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchasesResult
import com.quariza.cloudgames.community.billing.rxbus.VerifyPayment
import com.quariza.cloudgames.community.billing.rxbus.VerifyPaymentFailure
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import app.bus.BusHolder
import com.core.lib.weiget.ProgressHelper
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode
import java.util.Timer
import java.util.TimerTask

class SubscriptionsFragment :
    BaseFragment<SubscriptionsPresenter>(),
    ISubscriptionsView {
    /**
     * Every request posted here carries this type, and each result handler except the acknowledge
     * one drops events whose productType differs, since other screens can share the same bus
     * codes.
     */
    private val productType = BillingClient.SkuType.SUBS

    private lateinit var mSubsFieldAdapter: SubsFieldAdapter
    private lateinit var mAdapter: SubNewAdapter
    private val mData: MutableList<RechargeItem> = mutableListOf()

    private var rvSubscriptions: RecyclerView? = null
    private var rvSubsField: RecyclerView? = null
    private var btnSubscriptions: TextView? = null
    private var btnManage: TextView? = null

    /**
     * True only for the first onResume, so only that call asks the presenter for a full first
     * load; later resumes pass false.
     */
    private var firstOpen = true


    private var meSubsLayout: LinearLayout? = null
    private var tvMeSubsPrice: TextView? = null

    /**
     * Set on the buy click and read again when the order id arrives and when product details come
     * back, so it must not change between those steps.
     */
    var selectedSubItem: RechargeItem? = null
    /**
     * Filled by onGenerateOrdersResult and handed to LaunchBillingFlow when the query-type-3
     * product details arrive.
     */
    private var orderId = ""
    /**
     * Ensures the "processing order" toast shows at most once while a click is already being
     * handled.
     */
    var orderProcessingIsShow = false
    /**
     * Blocks repeat purchase clicks; it is set on the first click and cleared by the three-second
     * timer.
     */
    var subsIsOnclick = false

    /**
     * Currency of the first plan in the list, falling back to "USD" when no plans are loaded yet;
     * used for the web management page.
     */
    private val currency: String
        get() {
            return if (mData.isNotEmpty()) {
                mData[0].currency
            } else {
                "USD"
            }
        }

    /**
     * Null when the fragment is detached or the activity is finishing, so callbacks that arrive
     * late skip their UI work; otherwise it casts, which assumes the host is a
     * TransactionActivity.
     */
    private val mActivity: TransactionActivity?
        get() {
            val activity = activity
            return if (activity == null || activity.isFinishing) {
                null
            } else {
                activity as TransactionActivity
            }
        }

    companion object {
        private const val TAG = "SubscriptionsFragment"

        private const val SUBS_MANAGE_URL =
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"

        fun newInstance(): SubscriptionsFragment {
            val fragment = SubscriptionsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_subscriptions

    /**
     * Reads views from the already-inflated view, so it must run after onCreateView; every
     * reference stays null-safe in case a view is missing.
     */
    override fun initView() {
        rvSubscriptions = view?.findViewById(R.id.rv_subscriptions)
        rvSubsField = view?.findViewById(R.id.rv_subs_field)
        btnSubscriptions = view?.findViewById(R.id.btn_subscriptions)
        btnManage = view?.findViewById(R.id.btn_manage)

        subsLayout = view?.findViewById(R.id.subs_layout)
        meSubsLayout = view?.findViewById(R.id.me_subs_layout)
        tvMeSubsPrice = view?.findViewById(R.id.tv_me_subs_price)

        mAdapter = SubNewAdapter()
        val layoutManager = LinearLayoutManager(mContext)
        rvSubscriptions?.run {
            adapter = mAdapter
            this@run.layoutManager = layoutManager
        }

        mSubsFieldAdapter = SubsFieldAdapter(
            R.layout.item_subs_field_new,
            -1,
            R.mipmap.ic_check_white
        )
        rvSubsField?.run {
            adapter = mSubsFieldAdapter
            this.layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = false
        }

        btnSubscriptions?.setOnClickListener {
            if (subsIsOnclick) {
                if (!orderProcessingIsShow) {
                    ToastUtils.show(getString(R.string.processing_order), mContext)
                    orderProcessingIsShow = true
                }
                return@setOnClickListener
            } else {
                subsIsOnclick = true
            }
            // Creates the shared progress helper on first use, so the non-null assertion on the
            // next line always has an instance.
            if (ProgressHelper.cachedInstance == null) {
                ProgressHelper.cachedInstance = ProgressHelper(15)
            }
            ProgressHelper.cachedInstance!!.notifyForegroundState(mContext)

            // Stops before any order is created when the stored user country equals "RU".
            if (SPUtilsUser.getUserCountry() == "RU") {
                ToastUtils.showLong("This payment method is not available, please try other ways.", mContext)
                subsIsOnclick = false
                return@setOnClickListener
            }
            // 应用市场支付
            if (mAdapter.checkedPos < mData.size) {
                // Runs only when the adapter's checked position indexes a loaded plan; with an
                // empty list nothing is ordered.
                selectedSubItem = mData[mAdapter.checkedPos]
                // "google-iap" is the same payment-method tag the manage button compares against
                // to choose Play management over the web page.
                mPresenter?.generateOrders(selectedSubItem!!.id, "google-iap")

                // 3 秒后重置点击状态
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        subsIsOnclick = false
                        orderProcessingIsShow = false
                    }
                }, 3000)
            }
        }
        // 订阅管理
        with(ViewExtension) {
            // Chooses the management page by the stored order's payment method; with no
            // subscription loaded, payment_method becomes "" and the web page opens.
            btnManage.onClick {
                val payment_method: String = subscriptionData?.order?.payment_method ?: ""
                val isGoogleIap: Boolean = "google-iap" == payment_method
                if (!isGoogleIap) {
                    // 如果不是应用市场支付进入h5管理页
                    CheckoutCounterTools.toSubsH5Manage(mContext, currency, getString(R.string.subscriptions))
                } else {
                    // 跳转应用市场管理页
                    toGooglePlayManageSubs()
                }
            }
        }
    }

    /**
     * Uses the application context, so the toast does not depend on the fragment still being
     * attached.
     */
    private fun showToast(msg: String) {
        ToastUtils.showLong(msg, MyApp.inst.applicationContext)
    }
    private fun onGoogleReceiptFailure(receiptFailure: Boolean) {}

    fun onError(msg: String) {
        showToast(msg)
    }

    /**
     * Asks, through bus code 903, for the Play purchase history of subscriptions; the answer
     * arrives at queryPurchasesResult on code 904.
     */
    private fun queryHistoryPurchases() {
        val queryPurchasesParams = QueryPurchasesParams
            .newBuilder()
            .setProductType(productType)
            .build()

        BusHolder.bus.post(903, QueryPurchases(productType, queryPurchasesParams))
    }

    private var subsLayout: FrameLayout? = null
    private var subscriptionData: SubscriptionsBean? = null

    private fun toGooglePlayManageSubs() {
        // Does nothing until onSubscriptionsInfoResult has stored a subscription; a missing
        // product id is passed on as "".
        if (subscriptionData == null) {
            return
        }
        val googleProductId: String = subscriptionData!!.item_data?.google_product_id ?: ""
        ToolJ.toGooglePlayManageSubs(googleProductId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registers before the view is built, so results posted during initial loading reach the
        // handlers; onDestroyView unregisters so no events hit a destroyed view.
        BusHolder.bus.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        BusHolder.bus.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(
        code = 901,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Handles product details on the main thread, so it may update views directly; queryType tells
     * which request it answers: 1 for the current subscription, 2 for the plan list, 3 for a
     * purchase in progress.
     */
    fun queryProductDetailsResult(result: BillingProductDetailsResult) {
        if (result.productType != productType) return
        // debug
        GsonUtils.toJson(result)
        val productDetailsList = result.productDetailsList
        when (result.queryType) {
            1 -> {
                // 订阅用户订阅信息
                val tempItemData = subscriptionData?.item_data
                productDetailsList.forEach { productDetail: ProductDetails ->
                    if (tempItemData != null && productDetail.productId == tempItemData.google_product_id) {
                        // Reads only the first offer's pricing phases; recurrence mode 1
                        // (INFINITE_RECURRING) fills the regular price and mode 2
                        // (FINITE_RECURRING) the offer price, and a later phase with the same mode
                        // overwrites an earlier one.
                        productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.forEach { pricingPhase: ProductDetails.PricingPhase ->
                            val priceCurrencyCode = pricingPhase.priceCurrencyCode
                            when (pricingPhase.recurrenceMode) {
                                1 -> {
                                    tempItemData.local_price = priceCurrencyCode + BillingUtils.formattedPrice(pricingPhase)
                                }
                                2 -> {
                                    tempItemData.local_offer_price = priceCurrencyCode + BillingUtils.formattedPrice(pricingPhase)
                                }
                            }
                        }
                        // If local_price is "USD9.99" and subscription_peroid is "month", the
                        // label reads "USD9.99/month", replacing the server price set in
                        // onSubscriptionsInfoResult.
                        tvMeSubsPrice?.text = "${tempItemData.local_price}/${tempItemData.subscription_peroid}"
                    }
                }
            }
            2 -> {
                // 充值包信息
                productDetailsList.forEach { productDetail: ProductDetails ->
                    mData.forEach { rechargeItem: RechargeItem ->
                        if (productDetail.productId == rechargeItem.google_product_id) {
                            // Every plan whose google_product_id matches the returned product gets
                            // that product's local prices, by the same recurrence-mode rule as the
                            // current subscription.
                            productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.forEach { pricingPhase: ProductDetails.PricingPhase ->
                                val priceCurrencyCode = pricingPhase.priceCurrencyCode
                                when (pricingPhase.recurrenceMode) {
                                    1 -> {
                                        rechargeItem.local_price = priceCurrencyCode + BillingUtils.formattedPrice(pricingPhase)
                                    }
                                    2 -> {
                                        rechargeItem.local_offer_price = priceCurrencyCode + BillingUtils.formattedPrice(pricingPhase)
                                    }
                                }
                            }
                        }
                    }
                }
                // Rebinds once after all matches, so the list shows localized prices in place of
                // the server values.
                mAdapter.setData(mData)
            }
            3 -> {
                // An empty result is treated as an outdated Play services version on the device. A
                // non-empty result with no product matching the selected plan launches nothing.
                if (productDetailsList.isNotEmpty()) {
                    val productDetails = productDetailsList.find { productDetail: ProductDetails ->
                        productDetail.productId == (selectedSubItem?.google_product_id ?: "")
                    }
                    // 触发支付
                    productDetails?.run{
                        // Must follow onGenerateOrdersResult, because it sends along the orderId
                        // stored there.
                        BusHolder.bus.post(
                            902,
                            LaunchBillingFlow(this, orderId, productType)
                        )
                    }
                } else {
                    // 需要更新google play 服务版本。
                    mActivity?.googlePlayVersionLow()
                }
            }
        }
    }


    @Subscribe(
        code = 904,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Empty purchase lists do nothing. Each purchase that is purchased but not yet acknowledged is
     * sent for verification in one of two ways, and the rest are skipped.
     */
    fun queryPurchasesResult(result: QueryPurchasesResult) {
        if (result.productType != productType) return
        GsonUtils.toJson(result)
        val purchases = result.purchases

        purchases.takeIf { it.isNotEmpty() }?.forEach { purchase: Purchase ->
            // google 订单
            val googleAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
            // 当前登录账号uid相同走以下流程
            val isCurrentAccount = googleAccountId == SPUtilsUser.getUserId()
            // 非已购买状态 || 已确认
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) {
                return@forEach // continue
            }

            val googleProfileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
            val hasNoAccountIdPurchase = googleProfileId.isEmpty() && googleAccountId.isNullOrEmpty()
            if (hasNoAccountIdPurchase) {
                // 未存订单验证
                if (purchase.products.isNotEmpty()) {
                    // Only the first product of the purchase is used as the sku.
                    val sku = purchase.products[0] as String
                    val receipt = purchase.orderId.toString()
                    BusHolder.bus.post(
                        905,
                        VerifyPayment(
                            receipt,
                            sku,
                            productType,
                            purchase.purchaseToken,
                            true
                        )
                    )
                }
                return@forEach
            }

            if (isCurrentAccount) {
                // 当前登录账号订单
                var sku = ""
                if (purchase.products.isNotEmpty()) {
                    sku = purchase.products[0] as String
                }
                BusHolder.bus.post(
                    905,
                    VerifyPayment(
                        googleProfileId,
                        sku,
                        productType,
                        purchase.purchaseToken
                    )
                )
                return@forEach
            } else {
                // 其他账号订单
                purchase.purchaseToken
                return@forEach
            }
        }
    }

    @Subscribe(
        code = 907,
        threadMode = ThreadMode.CURRENT_THREAD
    )
    /**
     * Runs on the posting thread. On success it reloads subscription info with requestSubData
     * false and refreshes accounts in the activity; on failure it logs an analytics event.
     */
    fun acknowledgePurchase(result: AcknowledgePurchaseResult) {
        val acknowledge = result.acknowledge
        val billingResult = result.billingResult
        if (acknowledge) {
            // 购买成功 =====
            onGoogleReceiptFailure(false)
            mPresenter?.getSubscriptionsInfo(false)
            mActivity?.getAccounts()
            // 购买成功 ↑=====
        } else {
            // 购买失败 =====
            onGoogleReceiptFailure(true)
            val params = hashMapOf(
                "error_temp" to "acknowledgePurchase"
            )
            // A null billingResult gives the string "null" for error_code and an empty error_msg.
            params["error_code"] = "${billingResult?.responseCode}"
            params["error_msg"] = billingResult?.debugMessage ?: ""
            FirebaseTools.logEvent("app_subscriptions_error", params)
            // 购买失败 ↑=====
        }
    }

    @Subscribe(
        code = 906,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Only failures for subscription-type products are handled here.
     */
    fun verifyPaymentFailure(failure: VerifyPaymentFailure) {
        if (failure.productType != productType) return
        // 验证失败
        onGoogleReceiptFailure(true)
    }

    /**
     * The order id is stored even when empty; an empty id ends the flow with a toast, and
     * otherwise a single-product query with type 3 is posted so queryProductDetailsResult can
     * launch billing.
     */
    override fun onGenerateOrdersResult(orderId: String) {
        val productId = selectedSubItem?.google_product_id
        this.orderId = orderId
        if (orderId.isEmpty()) {
            showToast("Failed to generate order, please try again later!")
            return
        }
        BusHolder.bus.post(
            900,
            QueryProductDetails(productType, 3, ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(selectedSubItem?.google_product_id ?: "")
                    .setProductType(productType)
                    .build())
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads subscription info, so the screen reflects purchases made elsewhere;
        // firstOpen is cleared right after the first call.
        mPresenter?.getSubscriptionsInfo(firstOpen)
        firstOpen = false
    }

    /**
     * Ignores results when the activity is gone or the list is empty, which leaves the current
     * plans and prices in place.
     */
    override fun onSubscriptionsDataResult(data: List<RechargeItem>) {
        if (mActivity == null) {
            return
        }

        if (data.isEmpty()) {
            return
        }

        // Each successful plan load also rescans past purchases for unacknowledged ones.
        queryHistoryPurchases()

        mData.clear()
        mData.addAll(data)
        mAdapter.setData(mData)

        // Builds one product query per plan, with a missing id sent as ""; the details come back
        // as queryType 2 and fill in local prices.
        val googleStorePackageIDs: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        for (item in mData) {
            val productDetail =
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item.google_product_id ?: "")
                    .setProductType(productType)
                    .build()
            googleStorePackageIDs.add(productDetail)
        }
        BusHolder.bus.post(
            900,
            QueryProductDetails(productType, 2, googleStorePackageIDs)
        )
    }

    /**
     * With a subscription, shows the user's plan and asks for its localized price (queryType 1).
     * Without one, shows the plan list and fetches plans on the first load, or later only if a
     * subscription had been stored before.
     */
    override fun onSubscriptionsInfoResult(requestSubData: Boolean, subscription: SubscriptionsBean?) {
        if (mActivity == null) {
            return
        }
        if (subscription != null) {
            SPUtilsUser.putUser("is_subscription", true)
            // 订阅信息
            subsLayout?.visibility = View.INVISIBLE
            meSubsLayout?.visibility = View.VISIBLE
            subscriptionData = subscription
            val tempItemData = subscription.item_data

            // Server price shown until localized details arrive, e.g. currency "USD", price
            // "9.99", period "month" give "USD9.99/month".
            tvMeSubsPrice?.text = tempItemData.currency + "" + tempItemData.price + "/" + tempItemData.subscription_peroid
            // A subscription in the "SUBSCRIPTION_STATE_CANCELED" state hides the manage button;
            // any other status shows it.
            val isCanceled = "SUBSCRIPTION_STATE_CANCELED" == subscription.status
            // 退订态隐藏管理按钮
            btnManage?.visibility = if (isCanceled) View.GONE else View.VISIBLE

            mSubsFieldAdapter.setData(tempItemData.subscription_content)

            val subscriptionGoogleStorePackageIDs =
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(tempItemData.google_product_id ?: "")
                    .setProductType(productType)
                    .build()
            BusHolder.bus.post(
                900,
                QueryProductDetails(productType, 1,
                    ImmutableList.of(subscriptionGoogleStorePackageIDs)
                )
            )
        } else {
            subsLayout?.visibility = View.VISIBLE
            meSubsLayout?.visibility = View.INVISIBLE
            // 未订阅信息
            if (requestSubData) {
                mPresenter?.getSubscriptionsData()
            } else {
                // A later call with no subscription reloads plans only if a subscription had been
                // stored earlier, for example after one ended; subscriptionData itself is not
                // cleared here.
                if (subscriptionData != null) {
                    mPresenter?.getSubscriptionsData()
                }
            }
        }
    }

    override fun onAccountsResult(accDuration: AccountDuration) {
    }

    override fun onOtherPaymentEnable(open: Boolean, rechargeUrl: String) {
    }
}
