/*
 * Bridges the game-stream core's IInteractiveApp callbacks to this app. Most callbacks only log,
 * while the exit, queue-finish and disk callbacks reset shared stream flags, post numeric codes on
 * BusHolder.BUS, or relaunch the stream with a mount token. The main path is recharge(): it
 * requests person info, registers this object on the bus, builds a BillingClient with itself as
 * listener, and shows a recharge dialog whose subscribers and tab listener are handed this
 * instance. Product-detail results come back through subscriptionStream or rechargeStream, which
 * either fill in localized prices or post code 902 with a LaunchBillingFlow payload. The close
 * button, closeAllAlert and onPurchasesUpdated dismiss the dialogs and unregister from the bus, so
 * they only make sense after recharge() has registered.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.SPUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.ToastUtils
import com.core.network.exception.ApiException
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.merchants.QueueInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.lornelia.pelritec.core.task.IInteractiveApp
import com.lornelia.pelritec.core.websocket.DataBean
import com.google.android.material.tabs.TabLayout
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.bean.DiskBean
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.billing.BillingTrace
import com.quariza.cloudgames.community.billing.BillingUtils
import com.quariza.cloudgames.community.billing.rxbus.BillingProductDetailsResult
import com.quariza.cloudgames.community.billing.rxbus.LaunchBillingFlow
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.dialog.CommonConfirmDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.clearOtherAcs
import app.bus.BusHolder
import app.stream.DiskStatusArgs
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.android.billingclient.api.PendingPurchasesParams
import kotlin.jvm.internal.Ref
import alvirix.rxbus2.Subscribe
import org.json.JSONObject

/**
 * One instance owns the billing client and up to three dialog references. Once recharge()
 * registers it on the bus, it keeps receiving codes 911 and 2022326 until one of the unregister
 * paths runs.
 */
class InterractiveAppImpl(var context: Context) : IInteractiveApp,PurchasesUpdatedListener,
    BillingClientStateListener {
    /**
     * Obtained once at construction with service index 0. Every order, subscription and
     * person-info request in this class goes through it.
     */
    val  mBaseApi: BaseApi = NetWorkManager.instance().getBaseService(0)
    val mPool: CompositeDisposable = CompositeDisposable()
    var orderId: String = ""
    /**
     * Only chargeHintDialog is assigned in this class, by recharge(). All three dialogs are always
     * dismissed together with safe calls, so a null one is skipped.
     */
    var chargeHintDialog: ChargeHintDialog? = null
    var charge: ChargeHintDialog? = null
    var chargeWeb: ChargeHintDialog? = null
    var height: Int = 0
    var width: Int = 0
    /**
     * otherPaymentMethodResult queries orders only when this is non-zero. With the default of 0, a
     * "true" status produces no request and no message.
     */
    var paymentMethodId: Long = 0
    /**
     * Read for item_data by recharge() and by subscriptionStream with queryType 1. When this is
     * null, item_data is null too, so no product id can match it.
     */
    var subscriptionData: SubscriptionsBean? = null
    /**
     * A new client is built on every recharge() call. onPurchasesUpdated calls endConnection on
     * it, so recharge() must have run at least once before that callback, or reading the unset
     * property throws.
     */
    lateinit var billingClient: BillingClient
    override fun startFeedbackActivity(activity: Activity?) {
        LogUtil.d("InterractiveAppImpl--->startFeedbackActivity-->:" + activity)
    }

    override fun startRechargeActivity(url: String?, title: String?, flag: Boolean, extra: String?, params: String?) {
        LogUtil.d("InterractiveAppImpl--->finishWebView-->: startRechargeActivity" )
    }

    override fun startWebViewActivity(url: String?, title: String?, flag: Boolean, extra: String?) {
        LogUtil.d("InterractiveAppImpl--->startWebViewActivity-->:" + url)
        LogUtil.d("InterractiveAppImpl--->startWebViewActivity-->:" + title)
        LogUtil.d("InterractiveAppImpl--->startWebViewActivity-->:" + flag)
        LogUtil.d("InterractiveAppImpl--->startWebViewActivity-->:" + extra)
    }

    override fun terminateService(code: Int) {
        LogUtil.d("InterractiveAppImpl--->terminateService-->:" + code)
    }

    override fun showRechargeDialog(activity: Activity?, type: Int) {
        LogUtil.d("InterractiveAppImpl--->showRechargeDialog-->:" + activity)
        LogUtil.d("InterractiveAppImpl--->showRechargeDialog-->:" + type)
    }

    override fun postNetworkInfo(type: Int, info: String?, flag: Boolean) {
        LogUtil.d("InterractiveAppImpl--->postNetworkInfo-->:" + type)
        LogUtil.d("InterractiveAppImpl--->postNetworkInfo-->:" + info)
        LogUtil.d("InterractiveAppImpl--->postNetworkInfo-->:" + flag)
    }

    override fun getRechargeDialog(): Dialog? {
        LogUtil.d("InterractiveAppImpl--->getRechargeDialog-->:" )
        return null
    }

    /**
     * Clears both companion flags and then posts code 1002. autoExitServer does the same with code
     * 1003, so bus listeners can tell a user exit from a low-balance exit only by the code.
     */
    override fun exitServer() {
        var lastActivity = ActivityMgr.INST.lastActivity
        LogUtil.d(lastActivity?.javaClass?.name)
        LogUtil.d("exitServer--->:退出游戏"  )
        isStreamRecharge = false
        isStreamActivity = false
        BusHolder.BUS.postCode(1002)
    }

    override fun autoExitServer() {
        LogUtil.d("autoExitServer--->:余额不足注销" )
        isStreamRecharge = false
        isStreamActivity = false
        BusHolder.BUS.postCode(1003)
    }

    override fun queueInfo(info: QueueInfoBean?) {

    }

    override fun queueEnd(info: DataBean.QueueInfoWsBean?) {
        info.toString()
    }

    /**
     * Unlike the exit callbacks, this posts code 1001 and leaves the companion flags untouched.
     */
    override fun closeVideoView() {
        BusHolder.BUS.postCode(1001)
    }

    /**
     * Fetches the disk state asynchronously and relaunches the stream inside the result lambda, so
     * the launch always waits for that response.
     */
    override fun diskStatus(callback: DiskStatusArgs?) {
        NetWorkUtils.diskStatus { result ->
            val bean = result as DiskBean?
            var mountToken: String = ""
            // Comparing with true treats a null bean, a null hasDisk and false in the same way:
            // mountToken stays empty, and the launch below still runs with that empty token.
            var hasDisk = bean?.hasDisk == true
            if (hasDisk) {
                bean?.mountToken.let { mountToken = it ?: "" }
            }
            // When callback is null, the disk query still runs, but nothing is launched.
            if (null != callback){
                // the callback launches the stream with the mount token
                callback.onDiskToken(mountToken)
            }
        }
    }

    override fun playDecodeAudio(data: ShortArray?) {

    }

    /**
     * Sets isStreamActivity to true, the opposite of what the exit callbacks do. It then clears
     * both queue flags, hides the float ball, stops the queue polling service and clears the other
     * activities.
     */
    override fun finishWebView() {
        LogUtil.d("InterractiveAppImpl--->finishWebView-->: finishWebView" )
        isStreamActivity = true

        QueueNumService.isQueue = false
        ConnectGame.mIsVirtualQueue = false
        SPUtils.putQueueNum(-1)
        QueueNumService.releaseBackgroundUi()
        // 关闭游戏后不显示浮窗了
        FloatHelper.setFloatBallVisible(false,true)
        PollingUtil.stopPollingService(MyApp.inst, QueueNumService::class.java)
        clearOtherAcs()
    }

    /**
     * Opens the recharge dialog only when some activity is tracked. recharge() is given that
     * activity as its context and checks lastActivity again before building the dialog.
     */
    override fun insufficientBalance() {
        LogUtil.d("InterractiveAppImpl--->insufficientBalance-->:" )
        var lastActivity = ActivityMgr.INST.lastActivity
        if (null != lastActivity) {
            recharge(lastActivity)
        }
    }

    companion object {
        var isStreamRecharge: Boolean = false
        var isStreamActivity: Boolean = false
        var TAG: Int = 2022326
    }

    /**
     * Composes the receiver with ResponseTransformer.rxSchedulerHelper(), subscribes the
     * subscriber, and holds it in mPool through enPool until the request ends.
     */
    fun <T> Observable<T>.connectCompose(commonSubscriber: CommonSubscriber<Any>) {
        commonSubscriber.enPool()
        this.compose(ResponseTransformer.rxSchedulerHelper())
            .doFinally { mPool.delete(commonSubscriber) }
            .subscribe(commonSubscriber)
    }
    fun Disposable.enPool() {
        mPool.add(this)
    }
    /**
     * Uses the first item's currency as the currency for the whole list. An empty list gives
     * "USD"; this value goes into the in-app LaunchBillingFlow payload.
     */
    /** Holds a value for the subscribers and listeners that share it through a Ref. */
    private fun <T> ref(value: T): Ref.ObjectRef<T> = Ref.ObjectRef<T>().apply { element = value }

    private fun getCurrencyOf(rechData: List<RechargeItem>): String {
        if (rechData.isNotEmpty()) {
            return rechData[0].currency
        }
        return "USD"
    }

    private fun inApp(productType: String): Boolean {
        return productType == "inapp"
    }

    /**
     * Handles bus code 911. Any status other than "true" shows the recharge_failed string and
     * stops. A "true" status with a non-zero paymentMethodId queries orders for that id.
     */
    @Subscribe(code = 911)
    fun otherPaymentMethodResult(status: String) {
        if (status == "true") {
            if (paymentMethodId != 0L && status == "true") {
                mBaseApi.queryOrders(paymentMethodId).connectCompose(object : CommonSubscriber<Any>() {
                    override fun requestComplete(t: Any?, e: ApiException?) {
                        super.requestComplete(t, e)
                        // The completion message needs all of the following: a non-null
                        // ApiException with code 200, a non-null payload, and a status of
                        // "completed". Any other status adds nothing to the UI.
                        if (null != e && e.code == 200) {
                            if (null != t) {
                                // The payload is converted to a string and parsed as JSON;
                                // JSONObject throws if that string is not a JSON object.
                                val any = JSONObject(com.blankj.utilcode.util.GsonUtils.toJson(t))
                                if (any.optString("status", "") == "completed") {
                                    ToastUtils.showLong(context.getString(R.string.recharge_completed))
                                }
                            }
                        }
                    }
                })
            }
        } else {
            ToastUtils.showLong(context.getString(R.string.recharge_failed))
            return
        }
    }

    /**
     * The code equals the TAG value. Because this also unregisters, no further bus codes arrive
     * until recharge() registers again.
     */
    @Subscribe(code = 2022326)
    fun closeAllAlert() {
        chargeHintDialog?.dismiss()
        charge?.dismiss()
        chargeWeb?.dismiss()
        BusHolder.BUS.unregister(this)
    }

    /**
     * Each call builds a new dialog and a new BillingClient and registers on the bus again. The
     * dialog is only built when an activity is tracked, and it then requires a non-null mContext
     * because of the non-null assertion below.
     */
    @SuppressLint("MissingInflatedId")
    override fun recharge(mContext: Context?) {
        mBaseApi.getPersonInfo().connectCompose(RechargeUserInfoSubscriber())
        isStreamRecharge = true
        // Registers before the dialog appears, so code 911 and code 2022326 can reach this
        // instance while the dialog is open.
        BusHolder.BUS.register(this)
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(this).build()
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }

        val mAdapter = SubStreamAdapter()
        val mData = arrayListOf<RechargeItem>()

        // When the user's country is "RU", the next button only shows the
        // payment_method_unavailable string, and the same flag is passed to the tab listener.
        val isCountry = SPUtilsUser.getUserCountry() == "RU"
        val activity = ActivityMgr.INST.lastActivity
        if (null != activity) {
            chargeHintDialog = ChargeHintDialog(mContext!!)
            val dialog = chargeHintDialog
            val mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_stream_recharge, null, false)
            // The original paddings are saved outside the insets listener, so each insets pass
            // adds to the base values instead of piling onto earlier insets.
            val paddingLeft = mView.paddingLeft
            val paddingTop = mView.paddingTop
            val paddingRight = mView.paddingRight
            val paddingBottom = mView.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(mView) { v, insets ->
                // 135 = system bars | display cutout
                val insets2 = insets.getInsets(135)
                // Left, right and bottom grow by the insets, while the top keeps only its original
                // padding.
                v.setPadding(
                    paddingLeft + insets2.left,
                    paddingTop,
                    paddingRight + insets2.right,
                    paddingBottom + insets2.bottom
                )
                insets
            }
            width = mView.width
            height = mView.height
            val mTb = mView.findViewById<TabLayout>(R.id.tbl_iorecharge)
            val mRv = mView.findViewById<RecyclerView>(R.id.rv_iorecharge)
            val mTv = mView.findViewById<TextView>(R.id.btn_next_stream)
            val mIv = mView.findViewById<ImageView>(R.id.iv_close)
            val mMeSubsLayout = mView.findViewById<LinearLayout>(R.id.me_subs_layout)
            val mMeSubsTv = mView.findViewById<TextView>(R.id.tv_me_subs_price)
            val mRvSubsField = mView.findViewById<RecyclerView>(R.id.rv_subs_field)
            var selectedRechargeItem: RechargeItem? = null
            var selectedSubItem: RechargeItem? = null
            var tabAt: TabLayout.Tab?
            mData.clear()
            if (mData.size == 0) {
                // Recharge items are laid out three per row.
                val layoutManager = GridLayoutManager(context, 3)
                mRv.adapter = mAdapter
                mRv.layoutManager = layoutManager
                val newAdapter = SubsFieldAdapter(
                    R.layout.item_subs_field_new,
                    -1,
                    R.mipmap.ic_check_white
                )
                val it = subscriptionData?.item_data
                // The subscriptions response goes to SubscriptionRechargeSubscriber along with mData and
                // mAdapter. The click handler below reads mData later, so it sees whatever that
                // subscriber has put there by then.
                mBaseApi.getSubscriptions().connectCompose(
                    SubscriptionRechargeSubscriber(mTv, mRv, mMeSubsLayout, this, ref(it), mMeSubsTv, ref(newAdapter),
                        mRvSubsField, mContext, mTb, ref<MutableList<RechargeItem>>(mData), ref(mAdapter)))

                mTv.setOnClickListener {
                    if (isCountry) {
                        ToastUtils.showLong(context.getString(R.string.payment_method_unavailable))
                        return@setOnClickListener
                    }
                    // Guards the lookup below. For example, with mData still empty and position 0
                    // checked, 0 >= 0 holds and the click does nothing.
                    if (mAdapter.checkedPos >= mData.size) return@setOnClickListener
                    selectedSubItem = mData[mAdapter.checkedPos]
                    selectedSubItem?.let { item ->
                        val data = hashMapOf<String, Any>()
                        data["item_id"] = item.id
                        data["payment_method"] = "google-iap"
                        data["category"] = "subscription"
                        BillingTrace.traceOrder(mBaseApi.generateOrders(data), "stream_subscription_initial", data)
                            .connectCompose(RechargeOrderSubscriber(ref(selectedSubItem), "subs", this, ref<MutableList<RechargeItem>>(mData), ref(mAdapter)))
                    }
                }
            }
            // The first tab is selected before the listener is added, so this initial selection
            // does not reach RechargeTabListener.
            tabAt = mTb.getTabAt(0)
            tabAt?.select()
            // The selected recharge item passed here is still null, and the product type given is
            // "subs".
            mTb.addOnTabSelectedListener(
                RechargeTabListener(mContext, mRv, this, mTv, mMeSubsLayout, ref<MutableList<RechargeItem>>(mData), mMeSubsTv,
                    mRvSubsField, isCountry, ref(selectedRechargeItem), "subs"))

            // The dialog is shown first, and then its window is set to full width (-1) and
            // wrap-content height (-2) before the inflated view becomes its content.
            dialog?.show()
            val dialog1: Dialog? = dialog as Dialog?
            if (dialog1 != null) {
                val window = dialog1.window
                window?.setLayout(-1, -2)
            }
            dialog?.setContentView(mView)
            // Requests insets after the view is attached as content, so the listener above runs
            // and applies the padding.
            ViewCompat.requestApplyInsets(mView)
            // Closing by hand also unregisters from the bus, matching closeAllAlert and
            // onPurchasesUpdated.
            mIv.setOnClickListener {
                chargeHintDialog?.dismiss()
                BusHolder.BUS.unregister(this)
            }

        }
    }

    /**
     * Ignores anything that is not a subscription result. queryType 1 prices subscriptionData's
     * item, 2 prices the list items and refreshes the adapter, 3 launches the purchase, and any
     * other value does nothing. Only the first offer's pricing phases are read: infinite-recurring
     * phases set local_price, finite-recurring phases set local_offer_price, and other modes are
     * skipped.
     */
    fun subscriptionStream(productDetailsResult: BillingProductDetailsResult, mDatas: MutableList<RechargeItem>,mAdapter: SubStreamAdapter,selectedSubItem: RechargeItem,orderId: String) {
        LogUtil.d("subscrib is run")
        if (BillingClient.ProductType.SUBS != productDetailsResult.productType) return
        val productList = productDetailsResult.productDetailsList
        when (productDetailsResult.queryType) {
            1 -> {
                LogUtil.d("subscriptions state is subinfo")
                val item_data = subscriptionData?.item_data
                productList.forEach { productDetailItem ->
                    if (productDetailItem.productId == item_data?.google_product_id) {
                        productDetailItem.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.forEach {
                            when (it.recurrenceMode) {
                                ProductDetails.RecurrenceMode.INFINITE_RECURRING -> {
                                    // The non-null assertion cannot fail here, because a null
                                    // item_data makes the product id comparison above false.
                                    item_data!!.local_price =
                                        it.formattedPrice + BillingUtils.formattedPrice(it)
                                }
                                ProductDetails.RecurrenceMode.FINITE_RECURRING -> {
                                    item_data!!.local_offer_price =
                                        it.formattedPrice + BillingUtils.formattedPrice(it)
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                LogUtil.d("subscriptions state is subdata")
                productList.forEach { productDetail ->
                    mDatas.forEach {
                        if (productDetail.productId == it.google_product_id) {
                            productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.forEach { phase ->
                                when (phase.recurrenceMode) {
                                    ProductDetails.RecurrenceMode.INFINITE_RECURRING -> {
                                        it.local_price =
                                            phase.formattedPrice + BillingUtils.formattedPrice(phase)
                                    }
                                    ProductDetails.RecurrenceMode.FINITE_RECURRING -> {
                                        it.local_offer_price =
                                            phase.formattedPrice + BillingUtils.formattedPrice(phase)
                                    }
                                }
                            }
                        }
                    }
                }
                mAdapter.setData(mDatas)
            }
            3 -> {
                LogUtil.d("subscriptions state is suborder")
                // An empty product list shows a dialog with only the got_it button and returns
                // without launching a purchase.
                if (productList.isEmpty()) {
                    val confirmDialog = CommonConfirmDialog(context)
                    confirmDialog.title = confirmDialog.getString(R.string.app_name)
                    confirmDialog.message = confirmDialog.getString(R.string.google_play_version_low)
                    confirmDialog.leftTxt = confirmDialog.getString(R.string.got_it)
                    confirmDialog.vlVisible = View.GONE
                    confirmDialog.rightTvVisible = View.GONE
                    confirmDialog.show()
                    return
                }
                // A null google_product_id is compared as "", so a null id matches only a product
                // whose id is "". If nothing matches, nothing is posted.
                val buy = productList.firstOrNull {
                    it.productId == (selectedSubItem.google_product_id ?: "")
                }
                buy?.let {
                    // 拉起支付
                    BusHolder.BUS.postWithPayload(902,
                        LaunchBillingFlow(it, orderId, "subs"))
                }
            }
        }
    }

    /**
     * Acts only on in-app results with queryType 2; every other query type is ignored. The flow is
     * the same as the subscription order case, except that the payload also carries the currency
     * taken from mDatas.
     */
    fun rechargeStream(productDetailsResult: BillingProductDetailsResult, mDatas: MutableList<RechargeItem>,mAdapter: RechargeStreamAdapter,selectedRechargeItem: RechargeItem,orderId: String) {
        if (BillingClient.ProductType.INAPP != productDetailsResult.productType) return
        LogUtil.d("productDetailsList is ${productDetailsResult.productDetailsList}")
        val productList = productDetailsResult.productDetailsList
        when (productDetailsResult.queryType) {
            2 -> {
                if (productList.isEmpty()) {
                    val confirmDialog = CommonConfirmDialog(context)
                    confirmDialog.title = confirmDialog.getString(R.string.app_name)
                    confirmDialog.message = confirmDialog.getString(R.string.google_play_version_low)
                    confirmDialog.leftTxt = confirmDialog.getString(R.string.got_it)
                    confirmDialog.vlVisible = View.GONE
                    confirmDialog.rightTvVisible = View.GONE
                    confirmDialog.show()
                    return
                }
                LogUtil.d("itf's productId is $productList")
                val buy = productList.firstOrNull {
                    it.productId == (selectedRechargeItem.google_product_id ?: "")
                }
                buy?.let {
                    // 拉起支付
                    BusHolder.BUS.postWithPayload(902,
                        LaunchBillingFlow(it, orderId, "inapp", getCurrencyOf(mDatas)))
                }
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

    }

    override fun onBillingServiceDisconnected() {

    }

    /**
     * Every outcome, success or cancel alike, is handled the same way: the codes are logged, the
     * purchases list is not read, and everything is torn down. After this, the bus registration
     * and the billing connection are both gone, so the next recharge() must rebuild them.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val subResponseCode = billingResult.onPurchasesUpdatedSubResponseCode
        val message = billingResult.debugMessage
        LogUtil.d("onPurchasesUpdated: responseCode=$responseCode, subResponseCode=$subResponseCode, message=$message")
        chargeHintDialog?.dismiss()
        charge?.dismiss()
        chargeWeb?.dismiss()
        BusHolder.BUS.unregister(this)
        billingClient.endConnection()
    }
}
