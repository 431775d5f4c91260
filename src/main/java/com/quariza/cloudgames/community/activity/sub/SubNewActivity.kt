/*
 * Runs the subscription page. If the user has no plan, it lists the plans for sale. If the user
 * already holds one, it shows that plan, its benefits and a manage button. Remaining account time
 * is shown in both cases. Server data arrives through the ISubscriptionsView callbacks. Google
 * Play billing work travels over BusHolder.bus: codes 900 and 903 query product details and
 * purchases, 901 and 904 return them, 902 starts the purchase flow, 905 asks for verification, and
 * 906 and 907 report verification failure and acknowledgement. A purchase goes through
 * subscribeClick, onGenerateOrdersResult and then queryType 3 in queryProductDetailsResult, which
 * launches billing with the stored order id.
 */
package com.quariza.cloudgames.community.activity.sub

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.BusHolder
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.GsonUtils
import com.core.lib.weiget.ProgressHelper
import com.google.common.collect.ImmutableList
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.activity.transaction.subscriptions.ISubscriptionsView
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubsFieldAdapter
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubscriptionsPresenter
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.PaymentStyleModel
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
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.CommonConfirmDialog
import com.quariza.cloudgames.community.dialog.NewHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.DeviceUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.weiget.system.CircleImageView
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode
import app.screen.UiUtils
import java.util.Timer
import java.util.TimerTask

class SubNewActivity : BaseActivity<SubscriptionsPresenter>(), ISubscriptionsView {

    companion object {
        private const val TAG = "SubNewActivity"
        /**
         * Format template for the Play subscription management page. The first %s takes the plan's
         * Google product id and the second takes this app's package name; toGooglePlayManageSubs
         * fills both in.
         */
        private const val SUBS_MANAGE_URL =
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"

        /**
         * Starts this screen from any context, and a null context does nothing. Passing launchIn =
         * false adds FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start an
         * activity. rechargeBtn travels as the "rechargeBtn" extra, which initView reads to decide
         * whether the recharge button shows.
         */
        fun launch(mContext: Context?, launchIn: Boolean = true, rechargeBtn: Boolean = false) {
            mContext?.let {
                val intent = Intent(it, SubNewActivity::class.java)
                if (!launchIn) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("rechargeBtn",rechargeBtn)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Plan list shown by mAdapter. onSubscriptionsDataResult replaces it as a whole, and queryType
     * 2 results fill in its local prices in place. Positions match mAdapter.checkedPos.
     */
    private var mData: MutableList<RechargeItem> = mutableListOf()

    private lateinit var mAdapter: SubNewAdapter

    /**
     * Play Billing product type for subscriptions. It is sent with every query, and every bus
     * result whose productType differs is ignored.
     */
    private val productType: String = "subs"

    private var rvSubscriptions: RecyclerView? = null

    private var btnSubscriptions: TextView? = null

    private var topBg: ImageView? = null

    private var btnManage: TextView? = null

    private var btnOpenNow: TextView? = null

    private var btnBoosterPack: TextView? = null

    private var btnRecharge: TextView? = null

    private var rvSubsField: RecyclerView? = null

    /**
     * Subscription from the last non-null onSubscriptionsInfoResult. It is never cleared here, so
     * a later null result still triggers a reload of the plan list. Query type 1 updates its
     * item_data, and its payment method decides how btnManage opens management.
     */
    private var subscriptionData: SubscriptionsBean? = null

    private lateinit var mSubsFieldAdapter: SubsFieldAdapter

    private var tvDurationHour: TextView? = null

    private var tvDurationMin: TextView? = null

    private var ivDurationDesc: ImageView? = null

    /**
     * Last account duration received, kept so the duration description popup can show its
     * breakdown.
     */
    private var accDuration: AccountDuration? = null

    private var ivAvatar: CircleImageView? = null

    /**
     * subsLayout and meSubsLayout always take opposite visibility: the plan list shows when no
     * plan is owned, and the owned-plan panel shows otherwise.
     */
    private var subsLayout: FrameLayout? = null

    private var meSubsLayout: LinearLayout? = null

    private var tvMeSubsPrice: TextView? = null

    /**
     * Plan picked when subscribeClick ran. Its Google product id is reused when the order comes
     * back and when the type 3 result picks the product to buy.
     */
    private var selectedSubItem: RechargeItem? = null

    /**
     * Server order id from the last onGenerateOrdersResult. It is handed to LaunchBillingFlow so
     * the Play purchase carries it.
     */
    private var orderId = ""

    /**
     * Currency of the first plan in the list, or "USD" while the list is empty. It is used for the
     * other-payment and H5 management pages.
     */
    private val currency: String
        get() {
            if (mData.size > 0) {
                return mData[0].currency
            }
            return "USD"
        }

    /**
     * Set while a subscribe request is under way, so a repeat tap only shows the processing toast.
     * A timer clears it 3 seconds after an order is requested.
     */
    var subsIsOnclick = false

    /**
     * Limits the processing toast to one showing. Nothing in this class resets it, so the toast
     * appears at most once per screen instance.
     */
    var orderProcessingIsShow = false

    /**
     * True until the first onResume. Only that resume asks for the other-payment switch and passes
     * true to getSubscriptionsInfo.
     */
    private var firstOpen: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_sub_new
    }

    /**
     * Binds the views, wires the click handlers and sets up both lists. The title bar's back
     * listener follows the same conditions as onBackPressed, but it finishes
     * ActivityMgr.INST.lastActivity instead of calling super.
     */
    override fun initView() {
        tvDurationMin = findViewById(R.id.tv_duration_minute)
        appTitleBar = findViewById(R.id.appTitleBar)
        ivAvatar = findViewById(R.id.iv_avatar)
        btnRecharge = findViewById(R.id.btn_recharge)
        rvSubscriptions = findViewById(R.id.rv_subscriptions)
        rvSubsField = findViewById(R.id.rv_subs_field)
        btnSubscriptions = findViewById(R.id.btn_subscriptions)
        btnManage = findViewById(R.id.btn_manage)
        btnOpenNow = findViewById(R.id.btn_open_now)
        btnBoosterPack = findViewById(R.id.btn_booster_pack)
        topBg = findViewById(R.id.top_bg)
        tvDurationHour = findViewById(R.id.tv_duration_hour)
        ivDurationDesc = findViewById(R.id.iv_duration_desc)

        subsLayout = findViewById(R.id.subs_layout)
        meSubsLayout = findViewById(R.id.me_subs_layout)
        tvMeSubsPrice = findViewById(R.id.tv_me_subs_price)

        // The daily-tasks dialog appears only when ConnectGame.isServiceInfo is set,
        // ConnectGame.free_open is non-zero, no recharge completed since onCreate and the mission
        // center switch is on. Every other case just finishes the top activity.
        appTitleBar?.setOnBackClickListener {
            val missionCenterSwitch = DeviceUtils.getMissionCenterSwitch()
            val rechargeCompelet = TransactionActivity.rechargeCompelet
            LogUtil.d("missionCenterSwitch  ===================================== $missionCenterSwitch      rechargeCompelet    $rechargeCompelet   ")
            if (ConnectGame.isServiceInfo) {
                if (ConnectGame.free_open != 0) {
                    if (!TransactionActivity.rechargeCompelet) {  // 是否充值成功
                        if (missionCenterSwitch) {  // 任务中心开关
                            // The dialog is built on the top activity reported by ActivityMgr, not
                            // on this one. If there is none, the back tap does nothing.
                            val activity = ActivityMgr.INST.lastActivity
                            if (activity != null) {
                                val dialog = NewHintDialog(activity)
                                val content =
                                    MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.daily_tasks)
                                val cancelTxt =
                                    MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.e_cancel)
                                val confirmTxt =
                                    MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.task_center)
                                dialog.setText("", content, cancelTxt, confirmTxt)
                                    .setOnBtnClickListener(object : NewHintDialog.BtnClickListener {
                                        override fun onCancel() {
                                            ActivityMgr.INST.lastActivity?.finish()
                                        }

                                        override fun onConfirm() {
                                            // Creates the shared ProgressHelper on first use, with
                                            // 15 as its constructor argument, before reporting the
                                            // foreground state to it.
                                            if (ProgressHelper.instance == null) {
                                                ProgressHelper.instance = ProgressHelper(15)
                                            }
                                            (ProgressHelper.instance as ProgressHelper).notifyForegroundState(activity)
                                            // lastActivity is read a second time after finish, and
                                            // the mission center page is launched from whatever
                                            // activity that read returns.
                                            ActivityMgr.INST.lastActivity?.finish()
                                            ActivityMgr.INST.lastActivity?.let { a ->
                                                val title = a.getString(R.string.mission_center)
                                                if (title != null) {
                                                    WebViewActivity.launch(
                                                        a,
                                                        Contact.missionCenterUrl(),
                                                        title
                                                    )
                                                }
                                            }
                                        }

                                        override fun onIvClose() {

                                        }
                                    })
                                    .show()
                            }
                        } else {
                            ActivityMgr.INST.lastActivity?.finish()
                        }
                    } else {
                        ActivityMgr.INST.lastActivity?.finish()
                    }
                } else {
                    ActivityMgr.INST.lastActivity?.finish()
                }
            } else {
                ActivityMgr.INST.lastActivity?.finish()
            }
        }

        (ivAvatar as CircleImageView).setImageResource(
            GlideUtil.getRandomAvatarByUserId(SPUtilsUser.getUserId())
        )

        // The recharge button shows only when the launcher asked for it. Its label is replaced by
        // the stored payment-style text when that text is non-empty; otherwise the layout's label
        // stays.
        val rechargeBtn = intent.getBooleanExtra("rechargeBtn", false)
        if (rechargeBtn) {
            btnRecharge?.visibility = View.VISIBLE
            val mPaymentBtnText = getPaymentBtnText()
            if(mPaymentBtnText!=null&&mPaymentBtnText.isNotEmpty()){
                btnRecharge?.text = mPaymentBtnText
            }
        }

        // This adapter's checkedPos is the index into mData of the plan that subscribeClick buys.
        mAdapter = SubNewAdapter()
        val layoutManager = LinearLayoutManager(mContext)

        rvSubscriptions?.adapter = mAdapter
        rvSubscriptions?.layoutManager = layoutManager

        mSubsFieldAdapter = SubsFieldAdapter(
            R.layout.item_subs_field_new,
            -1, R.mipmap.ic_check_white
        )
        rvSubsField?.adapter = mSubsFieldAdapter
        rvSubsField?.layoutManager = LinearLayoutManager(mContext)
        // Nested scrolling is turned off so this list does not handle scroll gestures on its own.
        rvSubsField?.isNestedScrollingEnabled = false

        btnSubscriptions?.setOnClickListener {
            subscribeClick()
        }

        // A plan paid through Google in-app purchase opens the Play subscription page. Any other
        // payment method, or no loaded subscription, opens the H5 management page with the current
        // currency.
        btnManage.onClick {
            if (subscriptionData?.order?.payment_method == "google-iap") {
                toGooglePlayManageSubs()
            } else {
                CheckoutCounterTools.toSubsH5Manage(
                    mContext, currency,
                    getString(R.string.subscriptions)
                )
            }
        }

        btnOpenNow?.setOnClickListener {
            CheckoutCounterTools.toSubsOtherPaymentMethods(this, currency, getString(R.string.subscriptions))
        }

        // The booster pack button and the recharge button both open BoosterPackActivity.
        btnBoosterPack?.setOnClickListener {
            BoosterPackActivity.launch(this)
        }

        btnRecharge?.setOnClickListener {
            BoosterPackActivity.launch(this)
        }

        // The popup needs a stored account duration, so a tap does nothing until onAccountsResult
        // has run.
        ivDurationDesc?.setOnClickListener {
            accDuration?.let { acc ->
                DurationDescPopupWindow(this)
                    .setData(acc)
                    .show(findViewById(R.id.fr_main))
            }
        }
    }

    /**
     * Reads the stored "sp_payment_style" value and maps it to PaymentStyleModel. The button text
     * is its contents' text, or null when any step yields null.
     */
    private fun getPaymentBtnText(): String? {
        val data = SPUtils.get("sp_payment_style", "") as String
        val mPaymentStyle = GsonUtils.fromJson(data, PaymentStyleModel::class.java)
        val contents = mPaymentStyle?.contents
        return contents?.text
    }

    /**
     * Shown when the purchase-time product query returns no details. Only the left "got it" button
     * stays visible.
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

    /**
     * Starts a purchase by asking the presenter for a server order for the checked plan, with
     * payment method "google-iap". The flow continues in onGenerateOrdersResult.
     */
    private fun subscribeClick() {
        // While a request is in flight, the first repeat tap shows a processing toast and later
        // taps stay silent.
        if (subsIsOnclick) {
            if (orderProcessingIsShow) {
                return
            }
            ToastUtils.show(getString(R.string.processing_order), mContext)
            orderProcessingIsShow = true
            return
        }
        subsIsOnclick = true
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        (ProgressHelper.instance as ProgressHelper).notifyForegroundState(mContext)
        // Users whose stored country is "RU" get a notice and no order is requested.
        if(SPUtilsUser.getUserCountry() == "RU"){
            ToastUtils.showLong("This payment method is not available, please try other ways.", mContext)
            subsIsOnclick = false
            return
        }
        // Acts only when the checked position lies inside the loaded list. For example, checkedPos
        // 1 with two plans picks the second plan.
        if (mAdapter.checkedPos < mData.size) {
            selectedSubItem = mData[mAdapter.checkedPos]
            selectedSubItem?.let { item ->
                val paymentMethod = "google-iap"

                mPresenter?.generateOrders(
                    item.id,
                    paymentMethod
                )
            }
            // The timer thread clears the flag 3 seconds later, whatever the order result is.
            val timerTask = object : TimerTask() {
                override fun run() {
                    subsIsOnclick = false
                }
            }
            Timer().schedule(timerTask, 3000)
        }
    }

    /**
     * Shows a presenter error message as a long toast.
     */
    fun onError(msg: String) {
        showToast(msg)
    }

    /**
     * Refreshes the subscription state and account time on every return to the screen, so a
     * purchase finished elsewhere shows up. getSubscriptionsInfo gets true only on the first
     * resume, and firstOpen is cleared right after that call.
     */
    override fun onResume() {
        super.onResume()

        if(firstOpen){
            mPresenter?.getOtherPaymentEnable()
        }

        mPresenter?.getSubscriptionsInfo(firstOpen)
        firstOpen = false

        mPresenter?.getAccounts()
    }

    /**
     * Guards the presenter and bus callbacks, which can arrive after the activity has begun
     * finishing.
     */
    private fun isDestroy(): Boolean {
        return isDestroyed || isFinishing
    }

    /**----------------------------------------ISubscriptionsView----------------------------------------*/
    override fun onSubscriptionsInfoResult(
        requestSubData: Boolean,
        subscription: SubscriptionsBean?
    ) {
        if (isDestroy()) {
            return
        }
        // A null subscription means no owned plan, so the plan list shows. The list is reloaded
        // when requestSubData is true, or when a plan had been shown earlier on this screen.
        if (null == subscription) {
            subsLayout?.visibility = View.VISIBLE
            meSubsLayout?.visibility = View.INVISIBLE

            if (requestSubData || subscriptionData != null) {
                mPresenter?.getSubscriptionsData()
            }

        } else {
            // An owned plan shows its server price and period first. The Play price then replaces
            // that text once the type 1 details arrive.
            subsLayout?.visibility = View.INVISIBLE
            meSubsLayout?.visibility = View.VISIBLE
            subscriptionData = subscription
            subscription.item_data.let { item ->
                tvMeSubsPrice?.text =
                    "${item.currency}${item.price}/${item.subscription_peroid}"

                // The manage button is hidden once the subscription state is
                // SUBSCRIPTION_STATE_CANCELED.
                btnManage?.visibility = if (subscription.status == "SUBSCRIPTION_STATE_CANCELED") View.GONE else View.VISIBLE
                mSubsFieldAdapter.setData(item.subscription_content)

                // Type 1 query for the owned plan's product. A missing Google product id is sent
                // as an empty id.
                val skuList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item.google_product_id ?: "")
                        .setProductType(productType)
                        .build())
                BusHolder.bus
                    .post(900, QueryProductDetails(productType, 1, skuList))
            }
        }
    }

    /**
     * Receives the server order id. An empty id ends the flow with a toast. Otherwise the chosen
     * plan's details are queried with type 3, and that result starts the billing flow with this
     * order id.
     */
    override fun onGenerateOrdersResult(orderId: String) {
        selectedSubItem?.google_product_id
        this.orderId = orderId
        if (orderId.isEmpty()) {
            showToast("Failed to generate order, please try again later!")
            return
        }
        val skuList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(selectedSubItem?.google_product_id ?: "")
                .setProductType(productType)
                .build())

        BusHolder.bus.post(900, QueryProductDetails(productType, 3, skuList))
    }

    /**
     * Ignored while finishing or when the list is empty, so an empty answer keeps the previous
     * plans. Each call first asks for past purchases so unacknowledged ones get verified. It then
     * shows the server prices and queries every plan with type 2 to bring in Play prices.
     */
    override fun onSubscriptionsDataResult(data: List<RechargeItem>) {
        if (isDestroy() || data.isEmpty()) {
            return
        }
        queryHistoryPurchases()

        mData.clear()
        mData.addAll(data)
        mAdapter.setData(mData)

        val productList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        mData.forEach { item ->
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item.google_product_id ?: "")
                    .setProductType(productType)
                    .build()
            )
        }

        BusHolder.bus.post(900, QueryProductDetails(productType, 2, productList))
    }

    override fun onAccountsResult(accDuration: AccountDuration) {
        if (isDestroy()) {
            return
        }
        // Adds base, subscription and every activity duration into one total in minutes. For
        // example, 100 + 20 + 5 = 125 shows "2" hours and "5" minutes. The description icon is
        // visible only for a positive total.
        var duration = accDuration.duration
        duration += accDuration.subscription_duration.duration

        if (accDuration.activity_durations != null &&
            accDuration.activity_durations!!.size > 0
        ) {
            accDuration.activity_durations?.let { durations ->
                for (durationItem in durations) {
                    duration += durationItem.duration
                }
            }
        }

        if (duration > 0) {
            ivDurationDesc?.visibility = View.VISIBLE
        } else {
            ivDurationDesc?.visibility = View.INVISIBLE
        }

        accDuration.let { this.accDuration = it }
        tvDurationHour?.text = "${duration / 60}"
        tvDurationMin?.text = "${duration % 60}"
    }

    override fun onOtherPaymentEnable(isOpen: Boolean, rechargeUrl: String) {
        // Whatever the arguments, this call only sets the header background height to 180 dp
        // converted to pixels.
        val params = topBg?.layoutParams as ConstraintLayout.LayoutParams
        params.height = UiUtils.dpToPxInt(180)
        topBg?.layoutParams = params
    }
    /**----------------------------------------ISubscriptionsView----------------------------------------*/

    private fun queryHistoryPurchases() {
        // Asks on code 903 for the user's subscription purchases. The answer comes back to
        // queryPurchasesResult on code 904.
        BusHolder.bus.post(
            903,
            QueryPurchases(
                productType,
                QueryPurchasesParams.newBuilder().setProductType(productType).build()
            )
        )
    }

    /**
     * Toast
     *
     * @param toast 吐司字符串
     */
    private fun showToast(toast: String) {
        // Uses the application context, so the toast does not depend on this activity still being
        // alive.
        ToastUtils.showLong(toast, MyApp.inst.applicationContext)
    }

    private fun toGooglePlayManageSubs() {
        // Needs a loaded subscription. It opens the Play management page for that plan's product
        // id and this package with an ACTION_VIEW intent.
        if (null == subscriptionData) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(
            String.format(
                SUBS_MANAGE_URL,
                subscriptionData?.item_data?.google_product_id, MyApp.inst.packageName
            )
        )
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers on the bus before super.onCreate, so the subscribers are in place before the
        // base class setup runs.
        BusHolder.bus.register(this)
        super.onCreate(savedInstanceState)
        // Cleared here so the back-press conditions only see a recharge that finished after this
        // screen opened.
        TransactionActivity.rechargeCompelet = false
    }

    /**
     * Uses the same conditions as the title bar's back listener. When they all hold, the
     * daily-tasks dialog replaces the normal back action; every other case falls through to
     * super.onBackPressed.
     */
    override fun onBackPressed() {
        val missionCenterSwitch = DeviceUtils.getMissionCenterSwitch()
        val rechargeCompelet = TransactionActivity.rechargeCompelet
        LogUtil.d("missionCenterSwitch  ===================================== $missionCenterSwitch      rechargeCompelet    $rechargeCompelet   ")
        if (ConnectGame.isServiceInfo) {
            if (ConnectGame.free_open != 0) {
                if (!TransactionActivity.rechargeCompelet) {  // 是否充值成功
                    if (missionCenterSwitch) {  // 任务中心开关
                        val activity = ActivityMgr.INST.lastActivity
                        if (activity != null) {
                            val dialog = NewHintDialog(activity)
                            val content =
                                MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.daily_tasks)
                            val cancelTxt =
                                MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.e_cancel)
                            val confirmTxt =
                                MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.task_center)
                            dialog.setText("", content, cancelTxt, confirmTxt)
                                .setOnBtnClickListener(object : NewHintDialog.BtnClickListener {
                                    override fun onCancel() {
                                        ActivityMgr.INST.lastActivity?.finish()
                                    }

                                    override fun onConfirm() {
                                        if (ProgressHelper.instance == null) {
                                            ProgressHelper.instance = ProgressHelper(15)
                                        }
                                        (ProgressHelper.instance as ProgressHelper).notifyForegroundState(activity)
                                        ActivityMgr.INST.lastActivity?.finish()
                                        ActivityMgr.INST.lastActivity?.let { a ->
                                            val title = a.getString(R.string.mission_center)
                                            WebViewActivity.launch(
                                                a,
                                                Contact.missionCenterUrl(),
                                                title
                                            )
                                        }
                                    }

                                    override fun onIvClose() {

                                    }
                                })
                                .show()
                        }
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        BusHolder.bus.unregister(this)
        // Clearing ConnectGame.isServiceInfo stops the back-press dialog condition from carrying
        // over once this screen is gone.
        ConnectGame.isServiceInfo = false
        super.onDestroy()
    }
    /**------------------------------------------------------------------------------------------------
     ** Google Subscriptions
     ***/
    @Subscribe(code = 901, threadMode = ThreadMode.MAIN)
    fun queryProductDetailsResult(result: BillingProductDetailsResult) {
        // Results for other product types are ignored. queryType then tells which request this
        // result answers: 1 for the owned plan, 2 for the plan list and 3 for a purchase about to
        // start.
        if (result.productType != productType) {
            return
        }
        GsonUtils.toJson(result)
        val productDetailsList = result.productDetailsList

        when (result.queryType) {
            // Finds the owned plan among the details and stores the Play prices from its pricing
            // phases, then shows local_price with the period. Each price is the currency code
            // followed by the formatted amount.
            1 -> run {
                val subItem = subscriptionData?.item_data
                for (detail in productDetailsList) {
                    if (detail.productId == subItem?.google_product_id) {
                        val subscriptionOfferDetails = detail.subscriptionOfferDetails
                        if (null != subscriptionOfferDetails) {
                            // Only the first offer's pricing phases are read; later offers are
                            // skipped.
                            val phases = subscriptionOfferDetails[0]?.pricingPhases?.pricingPhaseList
                            if (phases != null) {
                                for (pricingPhase in phases) {
                                    when (pricingPhase.recurrenceMode) {
                                        1 -> {
                                            // recurring billing
                                            subItem?.local_price = pricingPhase.priceCurrencyCode +
                                                    BillingUtils.formattedPrice(pricingPhase)
                                        }
                                        2 -> {
                                            // Offer cycle, such as reduced prices
                                            subItem?.local_offer_price = pricingPhase.priceCurrencyCode +
                                                    BillingUtils.formattedPrice(pricingPhase)
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                        }
                        tvMeSubsPrice?.text = "${subItem?.local_price}" +
                                "/${subItem?.subscription_peroid}"
                    }
                }
            }
            // Matches each returned product against every plan by Google product id, fills in
            // local prices in the same way, and redraws the list once at the end.
            2 -> run {
                for (daItem in productDetailsList) {
                    for (productItem in mData) {
                        if (daItem.productId == productItem.google_product_id) {

                            val subscriptionOfferDetails = daItem.subscriptionOfferDetails
                            if (null != subscriptionOfferDetails) {
                                val phases = subscriptionOfferDetails[0]?.pricingPhases?.pricingPhaseList
                                if (phases != null) {
                                    for ((index, pricingPhase) in phases.withIndex()) {
                                        when (pricingPhase.recurrenceMode) {
                                            1 -> {
                                                // recurring billing
                                                val currencyCode = pricingPhase.priceCurrencyCode
                                                val price = BillingUtils.formattedPrice(pricingPhase)
                                                val currentPrice = currencyCode + price
                                                productItem.local_price = currentPrice
                                            }
                                            2 -> {
                                                // Offer cycle, such as reduced prices
                                                val currencyCode = pricingPhase.priceCurrencyCode
                                                val price = BillingUtils.formattedPrice(pricingPhase)
                                                val currentPrice = currencyCode + price
                                                productItem.local_offer_price = currentPrice
                                            }
                                            else -> {

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                mAdapter.setData(mData)
            }
            3 -> run {
                // An empty answer to the purchase query is handled by showing the Google Play
                // version dialog, and no billing flow starts.
                if (productDetailsList.isEmpty()) {
                    googlePlayVersionLow()
                    return@run
                }
                // Picks the first entry with the chosen plan's product id. If none matches, no
                // billing flow starts.
                var productDetails = productDetailsList.filter {
                    it.productId == (selectedSubItem?.google_product_id ?: "")
                }.getOrNull(0)
                productDetails?.let {
                    // The launch request on code 902 carries the order id saved by
                    // onGenerateOrdersResult along with the product details.
                    BusHolder.bus.post(
                        902,
                        LaunchBillingFlow(it, orderId, productType))
                }
            }
        }
    }

    @Subscribe(code = 904, threadMode = ThreadMode.MAIN)
    fun queryPurchasesResult(result: QueryPurchasesResult) {
        // Purchases of other product types, and empty lists, are ignored.
        if (result.productType != productType) {
            return
        }
        GsonUtils.toJson(result)
        val purchases: List<Purchase> = result.purchases
        if (purchases.isEmpty()) {
            return
        }
        for (purchase in purchases) {
            // 本地缓存的google receipt信息中的accountId
            val acc = purchase.accountIdentifiers?.obfuscatedAccountId == SPUtilsUser.getUserId()
            // Only purchased and not yet acknowledged purchases are sent for verification on code
            // 905.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    var obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                    var obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                    // A purchase with neither an account id nor a profile id is verified by its
                    // order id and first product, with the last flag set to true. It is skipped
                    // when it lists no products.
                    if (obfuscatedAccountId.isEmpty() && obfuscatedProfileId.isEmpty()) {
                        // 兼容处理
                        if (purchase.products.isNotEmpty()) {
                            val googleProductId = purchase.products[0]
                            BusHolder.bus.post(
                                905,
                                VerifyPayment(
                                    purchase.orderId.toString(),
                                    googleProductId,
                                    productType,
                                    purchase.purchaseToken,
                                    true,
                                )
                            )
                        }
                    } else if (acc) {
                        // A purchase tagged with this user's account id is verified by its profile
                        // id and first product, or by an empty product id when it lists none.
                        var googleProductId = ""
                        if (purchase.products.isNotEmpty()) {
                            googleProductId = purchase.products[0]
                        }
                        BusHolder.bus.post(
                            905,
                            VerifyPayment(
                                obfuscatedProfileId,
                                googleProductId,
                                productType,
                                purchase.purchaseToken,
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles the result of acknowledging a purchase, which arrives on the posting thread. On
     * success, the subscription info and account time are reloaded so the page switches to the
     * owned plan. On failure, the response code and debug message are logged to Firebase as
     * app_subscriptions_error.
     */
    @Subscribe(code = 907, threadMode = ThreadMode.CURRENT_THREAD)
    fun acknowledgePurchase(result: AcknowledgePurchaseResult) {
        if (result.acknowledge) {
            onGoogleReceiptFailure(false)
            mPresenter?.getSubscriptionsInfo(false)
            mPresenter?.getAccounts()
        } else {
            onGoogleReceiptFailure(true)
            val paramMap = hashMapOf("error_temp" to "acknowledgePurchase")
            // A missing billing result gives the text "null" as the code and an empty message.
            paramMap.put("error_code", result.billingResult?.responseCode.toString())
            paramMap.put("error_msg", result.billingResult?.debugMessage ?: "")
            FirebaseTools.logEvent("app_subscriptions_error", paramMap)
        }
    }

    @Subscribe(code = 906, threadMode = ThreadMode.MAIN)
    fun verifyPaymentFailure(result: VerifyPaymentFailure) {
        // Verification failures for other product types are ignored.
        if (result.productType != productType) {
            return
        }
        onGoogleReceiptFailure(true)
    }

    // 912
    @Subscribe(code = 912, threadMode = ThreadMode.MAIN)
    fun placeAnOrderErrorToast(msg: String) {
        // Shows server order error messages posted on code 912 as a long toast.
        showToast(msg)
    }

    private fun onGoogleReceiptFailure(newMode: Boolean) {
    }
    /**------------------------------------------------------------------------------------------------**/
}
