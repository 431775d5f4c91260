/*
 * Sells one-time duration packs to the signed-in user, paid either through in-app billing or
 * through another payment method opened in a web page. Presenter requests (recharge items, account
 * durations, other-payment switch, payment methods, order creation, order queries) are answered
 * through the IRechargeView callbacks. Billing work is posted to a shared bus under numeric codes,
 * and the answers come back to the @Subscribe methods. The in-app path is: pick an item,
 * generateOrders, a single-product details query, then LaunchBillingFlow, and finally a consume
 * result that refreshes durations and items. Paid but unacknowledged purchases are re-sent for
 * verification, and any verify or consume failure disables paying behind a delivery reminder.
 */
package com.quariza.cloudgames.community.activity.sub

import com.core.lib.utils.SPUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.GsonUtils
import com.google.common.collect.ImmutableList
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.StateDialogActivity
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.activity.transaction.recharge.IRechargeView
import com.quariza.cloudgames.community.activity.transaction.recharge.PaymentMethodsAdapter
import com.quariza.cloudgames.community.activity.transaction.recharge.RechargePresenter
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.bean.PaymentStyleModel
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
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.CommonConfirmDialog
import com.quariza.cloudgames.community.dialog.PaymentFailedDialog
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InterractiveAppImpl
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.weiget.system.CircleImageView

import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import app.bus.BusHolder
import com.blankj.utilcode.util.SizeUtils
import com.core.lib.weiget.ProgressHelper

class BoosterPackActivity : BaseActivity<RechargePresenter>(), IRechargeView {
    companion object {
        private const val TAG = "BoosterPackActivity"

        /**
         * A null context starts nothing. With launchIn false, FLAG_ACTIVITY_NEW_TASK is added,
         * which Android requires when starting from a non-activity context. subsBtn is read back
         * in initView to decide whether the subscription button shows.
         */
        fun launch(mContext: Context?, launchIn: Boolean = true, subsBtn: Boolean = false) {
            if (mContext == null) {
                return
            }
            val intent = Intent(mContext, BoosterPackActivity::class.java)
            if (!launchIn) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("subsBtn", subsBtn)
            mContext.startActivity(intent)
        }

        private const val otherPaymentImgBgUrl: String =
            "https://cdn.example/uploads/3c908cb5-068f-43cd-b0c8-4e4b9a3d2c20/picture1.png"
        /**
         * The billing product type for one-time products. Every bus result handler below drops
         * results whose productType differs, so results for other product types on the same bus
         * are ignored here.
         */
        private const val productType: String = "inapp"
    }

    private var accDuration: AccountDuration? = null

    private var btnGooglePay: TextView? = null
    private var btnOpenNow: TextView? = null
    private var btnSubs: TextView? = null

    private var ivAvatar: CircleImageView? = null
    private var ivDurationDesc: ImageView? = null

    private var llDeliveryReminder: LinearLayout? = null
    private var mAdapter: BoosterPackAdapter? = null
    private var pmAdapter: PaymentMethodsAdapter? = null
    private var rvDurationList: RecyclerView? = null
    private var rvPaymentMethods: RecyclerView? = null


    /**
     * Read once, when the activity is constructed. When true, taps on the "google-iap" method are
     * refused and the first server payment method is preselected instead.
     */
    private val isRU: Boolean = SPUtilsUser.getUserCountry() == "RU"
    private val mData: MutableList<RechargeItem> = mutableListOf()
    /**
     * Starts as "google-iap". It is overwritten by a payment-list tap or by
     * onPaymentMethodsResult, and onGenerateOrdersResult branches on it.
     */
    var paymentMethod: String = "google-iap"
    /**
     * Id of the last web-payment order. 0 means none, and otherPaymentMethodResult only queries an
     * order when this is non-zero.
     */
    private var paymentMethodId: Long = 0L
    /**
     * Server order id kept between onGenerateOrdersResult and the type-2 product details answer,
     * which passes it to LaunchBillingFlow.
     */
    private var orderId: String = ""

    var selectedRechargeItem: RechargeItem? = null
    private val pmData: MutableList<Methods> = mutableListOf()
    /**
     * Tap guard for the pay button. It is set on a tap and cleared by the 3-second timer, together
     * with orderProcessingIsShow.
     */
    var rechargeIsOnclick = false

    private var topBg: ImageView? = null
    var orderProcessingIsShow = false

    private var tvDeliveryReminder: TextView? = null
    /**
     * True while an earlier purchase failed to verify or consume. While it is true, selecting
     * items or reloading data keeps the pay button disabled.
     */
    var deliveryReminder = false
    private var tvDurationHour: TextView? = null
    private var tvDurationMinute: TextView? = null

    /**
     * Uses the first item's currency, which becomes the billing price currency code after a type-1
     * details answer. Falls back to "USD" when no items are loaded.
     */
    private fun getCurrency(): String {
        return if (mData.size > 0) {
            mData[0].currency
        } else "USD"
    }

    /**
     * Parses the string read under "sp_payment_style" as PaymentStyleModel. Returns its contents
     * text, or null when the model or its contents is null.
     */
    private fun getPaymentBtnText(): String? {
        val sp_payment_style = SPUtils.get("sp_payment_style", "") as String
        val paymentStyleModel: PaymentStyleModel? =
            GsonUtils.fromJson(sp_payment_style, PaymentStyleModel::class.java)
        if (paymentStyleModel != null && paymentStyleModel.contents != null) {
            return paymentStyleModel.contents.text
        }
        return null
    }

    /**
     * Shown when a single-product details query returns no products. It is a one-button dialog
     * with the second button and divider hidden.
     */
    private fun googlePlayVersionLow() {
        val dialog = CommonConfirmDialog(mContext)
        dialog.title = dialog.getString(R.string.app_name)
        dialog.message = dialog.getString(R.string.google_play_version_low)
        dialog.leftTxt = dialog.getString(R.string.got_it)
        dialog.vlVisible = View.GONE
        dialog.rightTvVisible = View.GONE
        dialog.show()
    }

    private fun isDestroy(): Boolean {
        return isDestroyed || isFinishing
    }

    /*** Google receipt processing failed. ***/
    private fun onGoogleReceiptFailure(noDelivery: Boolean) {
        // The pay button's enabled state is always the inverse of noDelivery. true shows the
        // reminder row and blocks paying; false hides the row and re-enables the button.
        llDeliveryReminder?.visibility = if (noDelivery) View.VISIBLE else View.GONE
        deliveryReminder = noDelivery
        btnGooglePay?.isEnabled = !noDelivery
    }

    /**
     * Posts a purchase history request on code 903, and queryPurchasesResult handles the answer on
     * 904. It runs on start and again when the reminder text is tapped.
     */
    private fun queryHistoryPurchases() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType).build()
        BusHolder.bus.post(
            903,
            QueryPurchases(productType, queryPurchasesParams)
        )
    }

    private fun showQueryDialog() {
        // Skipped while the stream activity flag is set. The opened dialog is later closed or
        // marked successful through 909 posts.
        if (!InterractiveAppImpl.isStreamActivity) {
            val intent = Intent(mContext, StateDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun showToast(msg: String) {
        ToastUtils.showLong(msg, MyApp.inst.applicationContext)
    }

    private fun stopQueryDialog() {
        BusHolder.bus.post(909, "finish")
    }

    private fun updateQueryDialog(isOk: Boolean) {
        // Success marks the recharge complete, tells the dialog "success" and refreshes durations.
        // Failure only closes the dialog.
        if (isOk) {
            //充值完成
            TransactionActivity.rechargeCompelet = true
            BusHolder.bus.post(909, "success")
            mPresenter?.getAccounts()
        } else {
            stopQueryDialog()
        }
    }

    @Subscribe(code = 908, threadMode = ThreadMode.MAIN)
    fun consumeAsync(result: ConsumeAsyncResult) {
        // A successful consume clears the reminder and reloads both durations and items. Reloading
        // items also reselects the first item and re-queries prices.
        if (result.consume) {
            onGoogleReceiptFailure(false)

            val presenter = mPresenter
            presenter?.getAccounts()

            val presenter1 = mPresenter
            presenter1?.getRechargeData()
        } else {
            // A failed consume blocks paying and logs the billing code and message. A null
            // billingResult logs the code as the text "null" and an empty message.
            onGoogleReceiptFailure(true)
            val billingResult = result.billingResult
            val hashMap = hashMapOf(
                "error_temp" to "consumeAsync",
                "error_code" to billingResult?.responseCode.toString(),
                "error_msg" to (billingResult?.debugMessage ?: "")
            )
            FirebaseTools.logEvent("app_recharge_error", hashMap)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_booster_pack
    }

    override fun initView() {
        // BaseActivity.onCreate runs initView right after setContentView, so the views are found here
        ivAvatar = findViewById(R.id.iv_avatar)
        btnSubs = findViewById(R.id.btn_subs)
        rvDurationList = findViewById(R.id.rv_duration_list)
        btnGooglePay = findViewById(R.id.btn_google_pay)
        rvPaymentMethods = findViewById(R.id.rv_payment_methods)
        ivDurationDesc = findViewById(R.id.iv_duration_desc)
        tvDeliveryReminder = findViewById(R.id.tv_delivery_reminder)
        btnOpenNow = findViewById(R.id.btn_open_now)
        tvDurationHour = findViewById(R.id.tv_duration_hour)
        tvDurationMinute = findViewById(R.id.tv_duration_minute)
        topBg = findViewById(R.id.top_bg)
        llDeliveryReminder = findViewById(R.id.ll_delivery_reminder)
        // 设置头像
        ivAvatar?.setImageResource(
            GlideUtil.getRandomAvatarByUserId(SPUtilsUser.getUserId())
        )
        // Starts three independent async loads, whose results arrive in onRechargeDataResult,
        // onOtherPaymentEnable and queryPurchasesResult.
        val presenter = mPresenter
        presenter?.getRechargeData()
        val presenter1 = mPresenter
        presenter1?.getOtherPaymentEnable()
        queryHistoryPurchases()

        val subsBtn = intent.getBooleanExtra("subsBtn", false)
        if (subsBtn) {
            btnSubs?.visibility = View.VISIBLE
            // The default button label is replaced only by a non-empty configured text.
            val paymentBtnText = getPaymentBtnText()
            if (paymentBtnText != null && paymentBtnText.length > 0) {
                btnSubs?.text = paymentBtnText
            }
        }

        // 时长描述列表
        rvDurationList?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            val durationAdapter = BoosterPackAdapter()
            adapter = durationAdapter
            durationAdapter.setOnItemListener(object : OnItemAdapter {
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemListener(position: Int) {
                    // Tapping the already selected item does nothing.
                    val onclickItem = durationAdapter.dataList.get(position)!!
                    if (onclickItem.select) {
                        return
                    }
                    //记录选中项
                    selectedRechargeItem = durationAdapter.dataList.get(position)!!
                    // The pay button is only touched when it is currently enabled. A button
                    // disabled for any reason stays disabled, and an enabled one turns off if
                    // deliveryReminder is set.
                    if (btnGooglePay!!.isEnabled) {
                        btnGooglePay?.isEnabled = !deliveryReminder
                    }

                    // Exactly one item ends up selected; for example, tapping position 2 of four
                    // items leaves only index 2 true.
                    for (indexedItem in durationAdapter.dataList.withIndex()) {
                        indexedItem.value!!.select = indexedItem.index == position
                    }
                    durationAdapter.notifyDataSetChanged()
                }
            })
            mAdapter = durationAdapter
        }

        // 支付方式列表
        rvPaymentMethods?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mContext)
            val paymentMethodsAdapter = PaymentMethodsAdapter(mContext, -1)
            pmAdapter = paymentMethodsAdapter
            paymentMethodsAdapter.setOnItemListener(object : OnItemAdapter {
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemListener(position: Int) {

                    val onclickItem = paymentMethodsAdapter.dataList.get(position)!!
                    if (onclickItem.select) {
                        return
                    }
                    //记录受中项
                    paymentMethod = paymentMethodsAdapter.dataList.get(position)!!.method
                    //更换图标选项
                    for (indexedItem in paymentMethodsAdapter.dataList.withIndex()) {
                        indexedItem.value!!.select = indexedItem.index == position
                    }

                    paymentMethodsAdapter.notifyDataSetChanged()
                }
            })
            pmAdapter = paymentMethodsAdapter
        }
        //弹出时长描述弹窗
        ivDurationDesc?.setOnClickListener {
            // Does nothing until onAccountsResult has stored accDuration.
            if (accDuration != null) {
                DurationDescPopupWindow(this@BoosterPackActivity).setData(accDuration!!)
                    .show(findViewById(R.id.fr_main))
            }
        }
        // 订阅订单
        btnSubs?.setOnClickListener {
            SubNewActivity.launch(this@BoosterPackActivity)
        }
        // 历史订单
        tvDeliveryReminder.onClick {
            queryHistoryPurchases()
        }
        // 其它支付方式
        btnOpenNow?.setOnClickListener {
            // The currency comes from the first loaded item, or "USD" when no items are loaded.
            CheckoutCounterTools.toTopUpOtherPaymentMethods(
                this@BoosterPackActivity, getCurrency(), this@BoosterPackActivity.getString(
                    R.string.top_up
                )
            )
        }
        // 支付按钮
        btnGooglePay.onClick {
            // 已在处理订单时只提示一次
            if (rechargeIsOnclick) {
                // While a tap is being handled, further taps show the processing toast at most
                // once, until the timer clears both flags.
                if (!orderProcessingIsShow) {
                    ToastUtils.show(getString(R.string.processing_order), mContext)
                    orderProcessingIsShow = true
                }
                return@onClick
            }

            rechargeIsOnclick = true
            (ProgressHelper.instance as ProgressHelper).showProgress(mContext)
            // In RU the in-app method is refused after the progress indicator is already showing,
            // and no order is created.
            if (paymentMethod == "google-iap" && isRU) {
                ToastUtils.showLong(
                    "This payment method is not available, please try other ways.",
                    mContext
                )
                rechargeIsOnclick = false
                stopProgress()
                return@onClick
            }

            // An order is created only when both a selected item and a presenter exist; otherwise
            // a toast shows.
            if (selectedRechargeItem != null) {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.generateOrders(selectedRechargeItem!!.id, paymentMethod)
                } else {
                    showToast("no select item")
                }
            } else {
                showToast("no select item")
            }

            // After 3000 ms, on the UI thread, both tap flags are cleared and progress stops,
            // whether or not the order finished. A second tap is accepted from 3 s onward.
            val timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    runOnUiThread {
                        rechargeIsOnclick = false
                        orderProcessingIsShow = false
                        stopProgress()
                    }
                }
            }
            timer.schedule(task, 3000)
        }
    }

    override fun onAccountsResult(accDuration: AccountDuration) {
        if (isDestroy()) {
            return
        }

        // 有时长
        var allDuration = accDuration.duration
        allDuration += accDuration.subscription_duration.duration
        if (accDuration.activity_durations != null && accDuration.activity_durations!!.size > 0) {
            accDuration.activity_durations?.forEach {
                allDuration += it.duration
            }
        }

        if (allDuration > 0L) {
            ivDurationDesc?.setVisibility(View.VISIBLE)
        } else ivDurationDesc?.setVisibility(View.INVISIBLE)

        this.accDuration = accDuration
        tvDurationHour?.text = "${(allDuration / 60)}"
        tvDurationMinute?.text = "${(allDuration % 60)}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. The subscribed handlers use the views initView found.
        BusHolder.bus.register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        BusHolder.bus.unregister(this)
    }

    fun onError(msg: String) {
        showToast(msg)
    }

    override fun onGenerateOrdersResult(result: GenerateOrdersResult) {
        // Non-in-app payment stores the order id (null gives 0) and opens the returned URL. The
        // outcome comes back on code 911.
        if (paymentMethod != "google-iap") {
            //其它支付
            paymentMethodId = result.id?.toLong() ?: 0L
            WebViewActivity.launch(mContext, result.url ?: "", getString(R.string.pay_now))
            return
        }

        var orderId: String = result.orderId ?: ""
        selectedRechargeItem?.google_product_id

        this.orderId = orderId

        // An empty order id stops here with a toast, so no billing flow starts.
        if (orderId.isEmpty()) {
            showToast("Failed to generate order, please try again later!")
            stopProgress()
            return
        }
        // Query type 2 marks this as a single-product lookup for the selected item. Its answer on
        // 901 launches the billing flow.
        QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(selectedRechargeItem?.google_product_id ?: "")
            .setProductType(productType)
            .build().let {
                val productList: List<QueryProductDetailsParams.Product> = ImmutableList.of(it)
                BusHolder.bus.post(
                    900,
                    QueryProductDetails(productType, 2, productList)
                )
            }
    }

    override fun onOtherPaymentEnable(isOpen: Boolean, rechargeUrl: String) {
        // 调整背景图片高度
        val params = topBg?.layoutParams as ConstraintLayout.LayoutParams
        // The background is resized to 180dp whether or not other payment is enabled. Payment
        // methods load only when it is enabled.
        params.height = SizeUtils.dp2px(180f)
        topBg?.layoutParams = params

        if (isOpen) {
            val presenter = mPresenter
            presenter?.getPaymentMethods()
        }
    }

    override fun onPaymentMethodsResult(paymentMethods: MutableList<Methods>) {
        // RU takes the first server method as the default. Elsewhere a local "google-iap" entry is
        // inserted at index 0, matching the default paymentMethod.
        if (isRU) {
            val it = paymentMethods[0]
            it.select = true
            paymentMethod = it.method
        } else {
            paymentMethods.add(
                0,
                Methods(
                    arrayListOf("Google Pay"),
                    "Google Pay",
                    "default",
                    "google-iap",
                    ArrayList(),
                    true
                )
            )
        }
        pmData.clear()
        pmData.addAll(paymentMethods)
        pmAdapter?.setData(pmData)
    }

    override fun onQueryOrder(success: Boolean, msg: String) {
        // Failure closes the query dialog and shows the server message.
        updateQueryDialog(success)
        if (!success) {
            showToast(msg)
        }
    }

    override fun onRechargeDataResult(data: List<RechargeItem>) {
        if (isDestroy()) {
            return
        }

        // An empty result leaves the previous list, selection and button state untouched.
        if (data.isNotEmpty()) {

            //默认渲染item选中
            data[0].select = true
            btnGooglePay?.isEnabled = !deliveryReminder
            //保存选中item
            selectedRechargeItem = data[0]

            mData.clear()
            mData.addAll(data)
            mAdapter?.setData(mData)
            // Queries prices for every item at once with query type 1. The answer rewrites
            // local_price and currency in place.
            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            for (it in mData) {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.google_product_id ?: "")
                    .setProductType(productType).build().let {
                        productList.add(it)
                    }
            }
            BusHolder.bus.post(
                900,
                QueryProductDetails(productType, 1, productList)
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes durations every time the screen returns, for example after a web payment page.
        val presenter = mPresenter
        presenter?.getAccounts()
    }

    @Subscribe(code = 911)
    fun otherPaymentMethodResult(status: String) {

        // Any status other than "true" shows the failure dialog. "true" queries the order only
        // when a web order id was stored.
        if (status == "true") {
            if (paymentMethodId != 0L && status == "true") {
                showQueryDialog()
                val presenter = mPresenter
                presenter?.let {
                    it.queryOrders(paymentMethodId)    //查询订单信息
                }
            }
        } else {
            val dialog = PaymentFailedDialog(mContext)
            dialog.show()
        }
    }

    //确认支付穿建订单失败
    @Subscribe(code = 912, threadMode = ThreadMode.MAIN)
    fun placeAnOrderErrorToast(msg: String) {
        showToast(msg)
    }

    @Subscribe(code = 901, threadMode = ThreadMode.MAIN)
    fun queryProductDetailsResult(result: BillingProductDetailsResult) {
        if (result.productType != productType) {
            return
        }
        GsonUtils.toJson(result)

        val queryType = result.queryType
        val productDetailsList = result.productDetailsList
        when (queryType) {
            //查询item列表
            1 -> {
                // Matches billing products to items by product id. local_price becomes the
                // currency code followed by the formatted price, and currency becomes that code.
                for (productDetails in productDetailsList) {
                    for (item in mData) {
                        if (productDetails.productId == item.google_product_id) {
                            productDetails.oneTimePurchaseOfferDetails?.let {
                                val price = BillingUtils.formattedPrice(it)
                                item.local_price = it.priceCurrencyCode + price
                                item.currency = it.priceCurrencyCode
                            }
                        }
                    }
                }
                mAdapter?.setData(mData)
            }

            //点击单个item查询
            2 -> {
                // Progress stops one second later on every type-2 answer, including the early
                // returns below.
                rvDurationList?.postDelayed({ stopProgress() }, 1000L)
                if (productDetailsList.isEmpty()) {
                    googlePlayVersionLow()
                    return
                }
                // Picks the product of the current selection. If the user changed selection
                // meanwhile and no product matches, nothing is launched.
                val productDetails = productDetailsList.find {

                    it.productId.equals(
                        selectedRechargeItem?.google_product_id ?: ""
                    )
                }
                if (productDetails == null) {
                    return
                }
                BusHolder.bus.post(
                    902,
                    LaunchBillingFlow(productDetails, orderId, productType, getCurrency())
                )
            }
        }
    }

    @Subscribe(code = 904, threadMode = ThreadMode.MAIN)
    fun queryPurchasesResult(result: QueryPurchasesResult) {
        if (result.productType != productType) {
            return
        }
        GsonUtils.toJson(result)
        val purchases = result.purchases
        // Only purchases whose account id equals the current user id, that are PURCHASED and not
        // yet acknowledged, are re-sent for verification on 905. The first product id is sent, or
        // "" when the purchase lists none.
        if (purchases.isNotEmpty()) {
            for (it in purchases) {
                val isOk = it.accountIdentifiers?.obfuscatedAccountId == SPUtilsUser.getUserId()
                val purchaseState = it.purchaseState
                val acknowledged = it.isAcknowledged
                if (purchaseState == Purchase.PurchaseState.PURCHASED &&
                    !acknowledged && isOk) {
                    BusHolder.bus.post(
                        905,
                        VerifyPayment(
                            it.accountIdentifiers?.obfuscatedProfileId ?: "", if (it.products.size > 0) {
                                it.products[0]
                            } else {
                                ""
                            }, productType,
                            it.purchaseToken
                        )
                    )
                }
            }
        }
    }

    //google校验订单失败
    @Subscribe(code = 906, threadMode = ThreadMode.MAIN)
    fun verifyPaymentFailure(result: VerifyPaymentFailure) {
        // Any verification failure for this product type blocks paying behind the delivery
        // reminder until a later successful consume clears it.
        if (result.productType != productType) {
            return
        }

        val text = result.message

        onGoogleReceiptFailure(true)
    }
}
