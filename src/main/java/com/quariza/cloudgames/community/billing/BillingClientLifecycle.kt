/*
 * Wraps a Play Billing client in a process-wide singleton that follows lifecycle owners and
 * answers requests arriving on the bus. The first registered owner causes a client to be built on
 * a background thread and connected on the main thread. Each setup is tagged with a generation
 * number, so callbacks from a client that has since been torn down are ignored. Requests for
 * product details, purchase queries, billing launches and receipt checks go through
 * withInitializedClient, which runs them at once or queues them until setup succeeds. Purchases
 * are handed to BillingPresenter for receipt reporting, whose callback then acknowledges or
 * consumes them and publishes the outcome on the bus.
 */
package com.quariza.cloudgames.community.billing

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bus.BusHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.activity.transaction.StateDialogActivity
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.bean.SurveyItem
import com.quariza.cloudgames.community.billing.rxbus.AcknowledgePurchaseResult
import com.quariza.cloudgames.community.billing.rxbus.BillingProductDetailsResult
import com.quariza.cloudgames.community.billing.rxbus.ConsumeAsyncResult
import com.quariza.cloudgames.community.billing.rxbus.LaunchBillingFlow
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchases
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchasesResult
import com.quariza.cloudgames.community.billing.rxbus.VerifyPayment
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.PFQuestionnaireDialog
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InterractiveAppImpl
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode
import java.util.concurrent.Executors

/**
 * BillingClientLifecycle - Android Lifecycle-aware wrapper around BillingClient.
 */
class BillingClientLifecycle private constructor(
    private val applicationContext: Context
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener,
    IBillingView {

    /**
     * Assigned only in the main-thread step that follows a successful background build.
     * withInitializedClient and onDestroy check clientInitialized before reading it, because
     * reading a lateinit property before assignment throws.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Built together with each client. It forwards setup and disconnect events to this object's
     * own handlers only while the generation it captured is still current and a client is
     * installed.
     */
    private lateinit var connectionListener: BillingClientStateListener

    /**
     * 暂存等待执行的操作队列
     */
    private val pendingRequests = mutableListOf<() -> Unit>()

    private  var currency: String = "USD"
    /**
     * Business order id from the most recent launch. onPurchasesUpdated reports failures against
     * it, so a failure is always attributed to the latest launched order.
     */
    private var orderId: String = ""
    /**
     * Product type of the latest launch, starting as "subs". Only the value "inapp" makes failure
     * or cancel responses in onPurchasesUpdated open the survey.
     */
    private  var productType: String = "subs"
    /**
     * Counts reconnect attempts after disconnects. It is reset to 0 for every new client and on
     * every successful setup, so up to MAX_RETRY_ATTEMPT reconnects are tried between successes.
     */
    private var againIndex = 0

    private lateinit var billingPresenter: BillingPresenter
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Builds clients one at a time off the main thread. Results are handed back through
     * mainHandler, so the shared fields below are only written on the main thread.
     */
    private val clientExecutor = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "billing-init") }
    /**
     * The client lives from the first owner added to the last owner removed. Adding the same owner
     * twice changes nothing, because add returns false.
     */
    private val owners = mutableSetOf<LifecycleOwner>()
    /**
     * Desired bus registration state. updateRxBusRegistration compares it with rxBusRegistered and
     * registers or unregisters only when the two differ.
     */
    private var shouldRegisterRxBus = false
    private var rxBusRegistered = false
    /**
     * Incremented when the first owner arrives and again when the last one leaves. Every
     * asynchronous step captures the value current when it was scheduled and does nothing if it
     * has changed. For example, owner A arrives (generation 1) and leaves before the build
     * finishes (generation 2); the posted build result sees 1 != 2 and ends the new client instead
     * of installing it.
     */
    private var clientGeneration = 0
    /**
     * True only while a built client is installed for the current generation. It guards every
     * access to billingClient made through withInitializedClient and onDestroy.
     */
    private var clientInitialized = false
    /**
     * Set when client construction throws. While it stays true, withInitializedClient rejects
     * every request with the failure message. It is cleared when a new first owner arrives or when
     * setup succeeds.
     */
    private var initializationFailed = false

    /**
     * Exceptions from the bus are swallowed and leave rxBusRegistered unchanged, so the next call
     * with the same desired state tries again.
     */
    private fun updateRxBusRegistration() {
        try {
            if (shouldRegisterRxBus && !rxBusRegistered) {
                BusHolder.BUS.register(this)
                rxBusRegistered = true
            } else if (!shouldRegisterRxBus && rxBusRegistered) {
                BusHolder.BUS.unregister(this)
                rxBusRegistered = false
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * On the main thread the action runs inline, before this call returns, which keeps the order
     * of calls. From any other thread it is posted and runs later.
     */
    internal fun dispatchToMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            mainHandler.post { action.invoke() }
        }
    }

    // 客户端就绪时直接执行，否则加入等待队列并在需要时重新连接
    private fun withInitializedClient(action: () -> Unit) {
        // Four outcomes: with no owners the action is silently dropped; after a failed build it is
        // dropped and the failure message goes out on code 912; with a ready client it runs at
        // once; otherwise it is queued. A queued action runs when onBillingSetupFinished reports
        // OK. If no client has been built yet, the connection started in onCreate will drain the
        // queue.
        dispatchToMain {
            if (owners.isNotEmpty()) {
                if (initializationFailed) {
                    BusHolder.BUS.send(912, "Billing initialization failed. Please reopen the app.")
                } else {
                    if (clientInitialized && billingClient.isReady) {
                        action.invoke()
                        return@dispatchToMain
                    }
                    pendingRequests.add(action)
                    if (clientInitialized &&
                        billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED
                    ) {
                        // Only a client that is fully disconnected is restarted. A client that is
                        // already connecting will report to the same listener anyway.
                        billingClient.startConnection(connectionListener)
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Only the transition from zero owners to one sets up a client. Later owners just join the
        // set and share it.
        if (owners.add(owner) && owners.size == 1) {
            // Captured here and compared in every posted step below. It ties each callback to this
            // setup.
            val generation = ++clientGeneration
            clientInitialized = false
            initializationFailed = false
            againIndex = 0
            // A new presenter is created for each setup and attached to this object as its view.
            // onDestroy detaches it when the last owner leaves.
            billingPresenter = BillingPresenter()
            billingPresenter.attachView(this)
            shouldRegisterRxBus = true
            updateRxBusRegistration()
            // 在后台线程创建客户端，结果回到主线程处理；过期的代次会被丢弃
            clientExecutor.execute {
                // Construction may throw, so it runs inside try. A failure is reported on the main
                // thread rather than from the executor thread.
                val client = try {
                    BillingClient.newBuilder(applicationContext)
                        .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                        )
                        .enableAutoServiceReconnection()
                        .setListener { result, purchases ->
                            dispatchToMain {
                                // Purchase updates from a client of an older generation, or
                                // arriving before the client is installed, are dropped.
                                if (generation == clientGeneration && clientInitialized) {
                                    onPurchasesUpdated(result, purchases)
                                }
                            }
                        }
                        .build()
                } catch (e: Exception) {
                    // Reports the failure only if this generation is still current and an owner
                    // remains. It also clears the queue, so nothing waits on a client that will
                    // never exist.
                    mainHandler.post {
                        if (generation == clientGeneration && owners.isNotEmpty()) {
                            initializationFailed = true
                            pendingRequests.clear()
                            BusHolder.BUS.send(912, "Billing initialization failed. Please reopen the app.")
                        }
                    }
                    return@execute
                }
                // The client is installed and connected only if no owner change happened during
                // the build.
                mainHandler.post {
                    if (generation == clientGeneration && owners.isNotEmpty()) {
                        billingClient = client
                        clientInitialized = true
                        // Each callback hops to the main thread and rechecks the generation,
                        // because the client may call back after a newer setup or teardown.
                        connectionListener = object : BillingClientStateListener {
                            override fun onBillingSetupFinished(result: BillingResult) {
                                dispatchToMain {
                                    if (generation == clientGeneration && clientInitialized) {
                                        this@BillingClientLifecycle.onBillingSetupFinished(result)
                                    }
                                }
                            }

                            override fun onBillingServiceDisconnected() {
                                dispatchToMain {
                                    if (generation == clientGeneration && clientInitialized) {
                                        this@BillingClientLifecycle.onBillingServiceDisconnected()
                                    }
                                }
                            }
                        }
                        billingClient.startConnection(connectionListener)
                    } else {
                        // A client built for a stale generation is never stored, so its connection
                        // is ended here.
                        client.endConnection()
                    }
                }
            }
        }
    }

    /**
     * The start, resume, pause and stop callbacks do nothing; the client's lifetime depends only
     * on create and destroy.
     */
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Teardown happens only when the last owner is removed. Removing an owner that was never
        // added returns false and leaves everything as it was.
        if (owners.remove(owner) && owners.isEmpty()) {
            // Bumping the generation makes any in-flight build or callback from the old client
            // discard itself.
            clientGeneration += 1
            pendingRequests.clear()
            if (clientInitialized) {
                billingClient.endConnection()
            }
            clientInitialized = false
            shouldRegisterRxBus = false
            updateRxBusRegistration()
            // The presenter exists here because this owner was added in onCreate, which created
            // it.
            billingPresenter.detachView()
        }
    }


    /**
     * Query SKUs once [BillingClient] is ready.
     * This function only adds SKUs into a pending queue if [BillingClient] is still setting up.
     */
    @Subscribe(
        code = 900,
        threadMode = ThreadMode.CURRENT_THREAD
    )
    /**
     * Bus code 900. Results are published on code 901 by queryProductDetailsCallback.
     */
    fun queryProductDetails(details: QueryProductDetails) {
        withInitializedClient {
            queryProductDetailsAsync(details)
        }
    }

    /**
     * In order to make purchases, you need the [ProductDetails] for the item or subscription you
     * want to purchase.
     */
    @Subscribe(
        code = 902,
        threadMode = ThreadMode.CURRENT_THREAD
    )
    /**
     * Bus code 902. Runs launchBillingFlow once the client is ready; failures are sent as messages
     * on code 912.
     */
    fun launchBilling(billingFlow: LaunchBillingFlow) {
        withInitializedClient {
            launchBillingFlow(billingFlow)
        }
    }

    /**
     * Query SUSBLIFE purchases once [BillingClient] is ready.
     * This function only adds purchases queries into a pending queue if [BillingClient] is still setting up.
     *
     * 1. When a purchase occurs normally, onPurchasesUpdated hands the purchase over for receipt reporting.
     * 2. After the connection is set up, subscription purchases are queried again via [queryPurchases(QueryPurchases)] and reported.
     */
    @Subscribe(
        code = 903,
        threadMode = ThreadMode.CURRENT_THREAD
    )
    /**
     * Bus code 903. When appIsReboot is false the result is published on code 904; when it is
     * true, purchases are handled directly.
     */
    fun queryPurchases(queryPurchases: QueryPurchases) {
        withInitializedClient {
            queryPurchasesAsync(queryPurchases)
        }
    }

    /**
     * Bus code 905. Records a trace carrying a fingerprint of the purchase token rather than the
     * token itself. It then asks the presenter to report the receipt once the client is ready.
     * isV2 marks the order id as a Google order id rather than a business one.
     */
    @Subscribe(
        code = 905,
        threadMode = ThreadMode.CURRENT_THREAD
    )
    fun verifyPayment(verifyPayment: VerifyPayment) {
        val tokenRef = BillingTrace.fingerprint(verifyPayment.purchasesToken)
        BillingTrace.event(
            "history_verify_dispatch",
            "orderId" to verifyPayment.orderId,
            "orderIdKind" to if (verifyPayment.isV2) "google" else "business",
            "productId" to verifyPayment.productId,
            "tokenRef" to tokenRef
        )
        withInitializedClient {
            googleReceipt(
                verifyPayment.orderId,
                verifyPayment.productId,
                verifyPayment.productType,
                verifyPayment.purchasesToken,
                verifyPayment.isV2
            )
        }
    }

    private fun queryPurchasesAsync(queryPurchases: QueryPurchases) {
        // Starts a reconnect if needed but still issues the query right away. A client that is not
        // ready reports this through the result code of the query.
        if (!billingClient.isReady) {
            billingClient.startConnection(connectionListener)
        }

        billingClient.queryPurchasesAsync(queryPurchases.params) { billingResult, purchases ->
            queryPurchasesCallback(queryPurchases, this, billingResult, purchases)
        }
    }

    /**
     * On OK, the failure and retry state is reset and the queued actions run in their original
     * order. The queue is copied and cleared before running, so anything added during the run is
     * not iterated mid-loop. Then transactional in-app messages are enabled and owned
     * subscriptions are queried again with appIsReboot set, so any that are still unacknowledged
     * go through handlePurchases. On any other code, the queued requests are dropped and the debug
     * message is both sent on code 912 and shown as a toast.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        Log.println(Log.INFO, "BillingFlow", "stage=setup code=$code")
        if (code == BillingClient.BillingResponseCode.OK) {
            initializationFailed = false
            againIndex = 0
            val actions = pendingRequests.toList()
            pendingRequests.clear()
            actions.forEach { it.invoke() }
            enableInAppMessaging()
            //query upload sub
            val params = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()
            // Goes through withInitializedClient. The client is ready at this point, so the query
            // runs immediately.
            queryPurchases(
                QueryPurchases("subs", params, true)
            )
        } else {
            pendingRequests.clear()
            BusHolder.BUS.send(912, message)
            showToast(message)
        }
    }

    override fun onBillingServiceDisconnected() {
        //商店服务断连,重连
        if (againIndex < MAX_RETRY_ATTEMPT) {
            againIndex++
            billingClient.startConnection(connectionListener)
        } else {
            pendingRequests.clear()
            BusHolder.BUS.send(
                912,
                "Billing service disconnected. Please reopen the app."
            )
        }
    }

    private fun queryProductDetailsAsync(details: QueryProductDetails) {
        if (!billingClient.isReady) {
            billingClient.startConnection(connectionListener)
        }

        // Uses the product list exactly as the request supplied it.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(details.productList)
            .build()

        // The callback is static and receives this instance explicitly so that it can call the
        // private helpers.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            queryProductDetailsCallback(details, this, billingResult, productDetailsResult)
        }
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it requires
     * an Activity reference.
     * @param billingFlow the LaunchBillingFlow param of Bus
     */
    private fun launchBillingFlow(billingFlow: LaunchBillingFlow) {
        // The trace id links the request, rejection and result events of this one launch attempt.
        // The account is recorded only as a fingerprint.
        val traceId = BillingTrace.newId()
        BillingTrace.event(
            "launch_request",
            "attemptId" to traceId,
            "source" to "native_billing",
            "businessOrderId" to billingFlow.orderId,
            "productId" to billingFlow.productDetails.productId,
            "productType" to billingFlow.productType,
            "accountRef" to BillingTrace.fingerprint(SPUtilsUser.getUserId())
        )
        // Stored for onPurchasesUpdated, which needs them to label failures and to decide whether
        // to show the survey.
        orderId = billingFlow.orderId
        productType = billingFlow.productType
        val productDetails = billingFlow.productDetails
        val offerToken: String
        currency = billingFlow.currency

        // Logs only the lengths of the account and order ids, not their values.
        Log.println(
            Log.INFO,
            "BillingFlow",
            "stage=launch_requested type=$productType ready=${billingClient.isReady} " +
                "accountIdLength=${SPUtilsUser.getUserId().length} orderIdLength=${orderId.length}"
        )

        com.blankj.utilcode.util.GsonUtils.toJson(productDetails)
        if (!billingClient.isReady) {
            billingClient.startConnection(connectionListener)
        }
        // A subscription uses the offer token of the first subscription offer, or an empty string
        // when there are no offers. Other types use no offer token.
        if (subs(productType)) {
            com.blankj.utilcode.util.GsonUtils.toJson(productDetails.subscriptionOfferDetails)
            offerToken =
                productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
        } else {
            offerToken = ""
        }

        // Note: To get the offerToken, call ProductDetails.getSubscriptionOfferDetails()
        // for a list of offers that are available to the user

        val builder = BillingFlowParams.newBuilder()
        // The offer token is attached only for "subs". One-time products are built from the
        // product details alone.
        val skuDetailsParamsList: ImmutableList<BillingFlowParams.ProductDetailsParams> =
            if (billingFlow.productType == "subs") {
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            } else {
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )
            }

        //set orderId
        builder.setProductDetailsParamsList(skuDetailsParamsList)
        val accountId = SPUtilsUser.getUserId()
        // The business order id goes into the profile id and the user id into the account id.
        // handlePurchases reads both back from purchase.accountIdentifiers to match a purchase to
        // the current user and order.
        builder.setObfuscatedProfileId(orderId)
        builder.setObfuscatedAccountId(accountId)
        val billingDuringResult = builder.build()

        // The purchase screen needs a live activity. Without one, the launch is rejected with a
        // message on code 912 and nothing is sent to Play.
        val activity = ActivityMgr.INST.lastActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            BillingTrace.event(
                "launch_rejected",
                "attemptId" to traceId,
                "businessOrderId" to billingFlow.orderId,
                "reason" to "activity_unavailable"
            )
            Log.println(Log.WARN, "BillingFlow", "stage=launch_rejected reason=activity_unavailable")
            BusHolder.BUS.send(
                912,
                "Unable to open Google Play. Please reopen this page and try again."
            )
            return
        }

        // This result only says whether the purchase screen opened. The purchase itself arrives
        // later in onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(activity, billingDuringResult)
        BillingTrace.event(
            "launch_result",
            "attemptId" to traceId,
            "businessOrderId" to billingFlow.orderId,
            "code" to result.responseCode
        )
        val code = result.responseCode
        val message = result.debugMessage
        Log.println(Log.INFO, "BillingFlow", "stage=launch_result code=$code")
        // Only a failure to open the flow is reported here, by sending the debug message on code
        // 912.
        if (code != BillingClient.BillingResponseCode.OK) {
            BusHolder.BUS.send(
                912,
                message
            )
        }
    }

    /**
     * Exact, case-sensitive comparisons. Any other string is neither "subs" nor "inapp".
     */
    private fun subs(productType: String): Boolean {
        return productType == "subs"
    }

    private fun inApp(productType: String): Boolean {
        return productType == "inapp"
    }

    /**
     * There are two ways to acknowledge purchases:
     *
     * 1. [BillingClient.acknowledgePurchase]
     * 2. [BillingClient.consumeAsync]
     *
     * For subscriptions, use [BillingClient.acknowledgePurchase].
     */
    private fun acknowledgePurchase(
        numAttempt: Int,
        orderId: String,
        productId: String,
        purchaseToken: String
    ) {
        // numAttempt starts at 1 from onGoogleReceiptResult. acknowledgePurchaseCallback calls
        // this again with numAttempt + 1 for recoverable failures.
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            acknowledgePurchaseCallback(
                orderId,
                productId,
                purchaseToken,
                numAttempt,
                this,
                billingResult
            )
        }
    }

    /**
     * See [acknowledgePurchase] for how product types are consumed.
     */
    private fun consumeAsync(
        numAttempt: Int,
        orderId: String,
        productId: String,
        purchaseToken: String
    ) {
        val consumeParams =
            ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // Same attempt counting as acknowledgePurchase. The returned token in the callback is
        // ignored, since the original one is passed on.
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            consumeAsyncCallback(
                orderId,
                productId,
                purchaseToken,
                numAttempt,
                this,
                billingResult
            )
        }
    }

    /**
     * Called by the presenter after a receipt is reported. "subs" purchases are acknowledged;
     * every other type string is consumed, so the product can be bought again.
     */
    override fun onGoogleReceiptResult(
        any: Any?,
        orderId: String,
        productId: String,
        productType: String,
        purchaseToken: String
    ) {
        if (subs(productType)) {
            acknowledgePurchase(1, orderId, productId, purchaseToken)
        } else {
            consumeAsync(1, orderId, productId, purchaseToken)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // The trace is recorded before the login check, so purchases are logged even when no user
        // token exists.
        BillingTrace.event(
            "purchase_callback",
            "source" to "native_billing",
            "code" to billingResult.responseCode,
            "subCode" to billingResult.onPurchasesUpdatedSubResponseCode,
            "count" to (purchases?.size ?: 0),
            "lastLaunchOrderId" to orderId
        )
        (purchases ?: emptyList()).forEach { purchase ->
            BillingTrace.purchase("purchase_received", "native_billing", purchase, billingResult.responseCode)
        }
        // Without a login token the purchases are traced but neither handled nor reported.
        if (SPUtilsUser.getToken().isEmpty()) return
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        val subCode = billingResult.onPurchasesUpdatedSubResponseCode
        val count = purchases?.size ?: 0

        Log.println(Log.INFO, "BillingFlow", "stage=purchases_updated code=$code subCode=$subCode count=$count")
        com.blankj.utilcode.util.GsonUtils.toJson(purchases)

        if (code == BillingClient.BillingResponseCode.OK) {
            // OK with a null list means there is nothing to process.
            if (purchases == null) {
                return
            }
            handlePurchases(purchases)
        } else {
            // Sub-response codes 1 and 2 get the explanatory prefixes shown. Any other sub-code
            // passes the debug message through unchanged.
            val details = when (subCode) {
                1 -> {
                    "Payment declined due to insufficient funds: $message"
                }
                2 -> {
                    "User is ineligible for the selected offer: $message"
                }
                else -> message
            }
            // Every non-OK response is reported to the presenter under the order id of the most
            // recent launch.
            billingPresenter.googlePurchaseReport(code, details, orderId, purchases)
            // Only launches of type "inapp" open the survey, for service and error codes and for
            // user cancellation. A developer error shows a toast. Codes not listed here are only
            // reported.
            when (code) {
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.ERROR -> {
                    if (inApp(productType)) {
                        problemEncounteredPayment()
                    }
                }

                //报错软弹窗
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    showToast(message)
                }

                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    if (inApp(productType)) {
                        problemEncounteredPayment()
                    }
                }
            }
        }
    }


    private fun problemEncounteredPayment() {
        // The result comes back asynchronously in onSurveyDataResult.
        billingPresenter.getSurveyData()
    }

    //处理购买情况
    private fun handlePurchases(purchases: List<Purchase>) {
        // Only purchases that are PURCHASED and not yet acknowledged are reported, so pending
        // purchases are skipped. When both identifiers are empty, the purchase is reported with
        // the Google order id and purchaseV2 set. Otherwise it is reported only if its account id
        // equals the current user id, with the business order id taken from the profile id. For
        // example, profile "A1", account "u7" and user "u7" give googleReceipt("A1", ...), while
        // account "u8" is skipped.
        purchases.forEach { purchase ->
            // Acknowledge the purchase if it hasn't already been acknowledged.
            val curUserAndPurchase =
                (purchase.accountIdentifiers?.obfuscatedAccountId == SPUtilsUser.getUserId())
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val orderId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                val orderIdV2 = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                val productType = checkProductTypeByPurchase(purchase)
                if (orderId.isEmpty() && orderIdV2.isEmpty()) {
                    if (purchase.products.size > 0) {
                        val productIdstore = purchase.products[0]
                        val orderId2 = purchase.orderId.toString()
                        googleReceipt(orderId2, productIdstore, productType, purchase.purchaseToken, purchaseV2 = true)
                    }
                } else if (curUserAndPurchase) {
                    var productIdStore = ""
                    if (purchase.products.size > 0) {
                        productIdStore = purchase.products[0]
                    }
                    googleReceipt(orderId, productIdStore, productType, purchase.purchaseToken)
                }
            }
        }
    }

    /**
     * The type is inferred from the first product id. For example, "vip_subscription_month" gives
     * "subs" and "coins_100" gives "inapp". A purchase with no products falls back to "subs".
     */
    private fun checkProductTypeByPurchase(purchase: Purchase): String {
        val product = purchase.products.getOrNull(0) ?: "subscription"
        if (product.contains("subscription")) {
            return "subs"
        } else {
            return "inapp"
        }
    }

    /**
     * purchaseV2 defaults to false, which means orderId is the business order id.
     */
    private fun googleReceipt(orderId: String, productId:  String,productType: String,  purchaseToken: String, purchaseV2: Boolean = false) {
        billingPresenter.googleReceipt(
            orderId,
            productId,
            productType,
            purchaseToken,
            purchaseV2
        )
    }

    /**
     * Does nothing for a null or empty list, or when no activity is available. A submitted choice
     * is passed to the presenter by item id.
     */
    override fun onSurveyDataResult(items: List<SurveyItem>?) {
        if (items?.isNotEmpty() == true) {
            val activity = ActivityMgr.INST.lastActivity
            if (activity != null) {
                val dialog = PFQuestionnaireDialog(activity)
                dialog.surveyData = items.toMutableList()
                dialog.onSubmitClickListener = (object : PFQuestionnaireDialog.OnSubmitClickListener {
                    override fun onSubmit(itemId: Int) {
                        billingPresenter.submitSurvey(itemId)
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * 显示 toast 消息
     */
    private fun showToast(msg: String) {
        // Uses the application context, so a toast can be shown without a live activity.
        ToastUtils.show(
            msg,
            MyApp.inst.getApplicationContext()
        )
    }

    /**
     * Queries details for this one product. The callback looks the product up by id and derives
     * its price and currency.
     */
    private fun trackAdjustIncomeEvent(orderId: String, productId: String, productType: String) {
        if (!billingClient.isReady) {
            billingClient.startConnection(connectionListener)
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                )
            )
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            trackAdjustIncomeCallback(productId, productType, orderId, billingResult, productDetailsResult)
        }
    }

    companion object {

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        /**
         * Double-checked locking on the volatile INSTANCE. Only the context passed on the first
         * call is kept; later arguments are ignored.
         */
        fun getInstance(applicationContext: Context): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: BillingClientLifecycle(applicationContext)
                        .also { INSTANCE = it }
            }

        private const val TAG = "BillingLifecycle"

        /**
         * Maximum number of retry attempts.
         */
        private const val MAX_RETRY_ATTEMPT = 3


        /**
         * 处理购买确认响应。
         * @param orderId: 商户自定义订单号
         * @param productId: 商品 ID
         * @param purchaseToken: 购买令牌
         * @param numAttempt: 当前重试次数（用于递归时更新）
         */
        private fun acknowledgePurchaseCallback(
            orderId: String,
            productId: String,
            purchaseToken: String,
            numAttempt: Int,
            billingClientLifecycle: BillingClientLifecycle,
            billingResult: BillingResult
        ) {
            // updateProgress runs on every attempt, so a recoverable failure sends the finish
            // signal before the next attempt starts. OK sends a success result on code 907 and
            // then sendCode(100). A graceful failure sends a success result without 100. A
            // recoverable error is attempted again while numAttempt < MAX_RETRY_ATTEMPT, so
            // attempts 1, 2 and 3 are made and the third failure sends false. A response that fits
            // none of the categories sends nothing.
            BillingTrace.event(
                "acknowledge_result",
                "businessOrderId" to orderId,
                "productId" to productId,
                "tokenRef" to BillingTrace.fingerprint(purchaseToken),
                "trial" to numAttempt,
                "code" to billingResult.responseCode
            )
            val billingResponse = BillingResponse(billingResult.responseCode)
            billingClientLifecycle.updateProgress(billingResponse.isOk)
            if (billingResponse.isOk) {
                BusHolder.BUS.send(
                    907,
                    AcknowledgePurchaseResult(true, billingResult)
                )
                BusHolder.BUS.sendCode(100)
            } else if (billingResponse.canFailGracefully) {
                BusHolder.BUS.send(
                    907,
                    AcknowledgePurchaseResult(true, billingResult)
                )
            } else if (billingResponse.isRecoverableError) {
                if (numAttempt < MAX_RETRY_ATTEMPT) {
                    billingClientLifecycle.acknowledgePurchase(
                        numAttempt + 1,
                        orderId,
                        productId,
                        purchaseToken
                    )
                } else {
                    BusHolder.BUS.send(
                        907,
                        AcknowledgePurchaseResult(false, billingResult)
                    )
                }
            } else if (billingResponse.isNonrecoverableError || billingResponse.isTerribleFailure) {
                BusHolder.BUS.send(
                    907,
                    AcknowledgePurchaseResult(false, billingResult)
                )
            }
        }



        private fun consumeAsyncCallback(
            orderId: String,
            productId: String,
            purchaseToken: String,
            numAttempt: Int,
            billingClientLifecycle: BillingClientLifecycle,
            billingResult: BillingResult
        ) {
            // Same decision chain as acknowledgePurchaseCallback, with results sent on code 908.
            BillingTrace.event(
                "consume_result",
                "businessOrderId" to orderId,
                "productId" to productId,
                "tokenRef" to BillingTrace.fingerprint(purchaseToken),
                "trial" to numAttempt,
                "code" to billingResult.responseCode
            )
            val billingResponse = BillingResponse(billingResult.responseCode)
            billingClientLifecycle.updateProgress(billingResponse.isOk)
            if (billingResponse.isOk) {
                BusHolder.BUS.send(
                    908,
                    ConsumeAsyncResult(true, billingResult)
                )
                BusHolder.BUS.sendCode(100)
            } else if (billingResponse.canFailGracefully) {
                BusHolder.BUS.send(
                    908,
                    ConsumeAsyncResult(true, billingResult)
                )
            } else if (billingResponse.isRecoverableError) {
                if (numAttempt < MAX_RETRY_ATTEMPT)
                    billingClientLifecycle.consumeAsync(
                        numAttempt + 1,
                        orderId,
                        productId,
                        purchaseToken
                    )
                else
                    BusHolder.BUS.send(
                        908,
                        ConsumeAsyncResult(false, billingResult)
                    )
            } else if (billingResponse.isNonrecoverableError || billingResponse.isTerribleFailure) {
                BusHolder.BUS.send(
                    908,
                    ConsumeAsyncResult(false, billingResult)
                )
            }
        }

        private fun queryProductDetailsCallback(
            productDetails: QueryProductDetails,
            billingClientLifecycle: BillingClientLifecycle,
            billingResult: BillingResult,
            productDetailsResult: QueryProductDetailsResult
        ) {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            val productDetailsList = productDetailsResult.productDetailsList
            val unfetchedProducts = productDetailsResult.unfetchedProductList

            Log.println(
                Log.INFO,
                "BillingFlow",
                "stage=query_products type=${productDetails.productType} query=${productDetails.queryType} " +
                    "code=$responseCode requested=${productDetails.productList.size} " +
                    "returned=${productDetailsList.size} unfetched=${unfetchedProducts.size}"
            )

            // OK publishes the found details on code 901. A failure sends its debug message on
            // code 912 only for "subs" with queryType 3 or "inapp" with queryType 2. Any other
            // failure is only logged.
            if (BillingResponse(responseCode).isOk) {
                BusHolder.BUS.send(
                    901,
                    BillingProductDetailsResult(
                        productDetails.productType,
                        productDetails.queryType,
                        productDetailsList
                    )
                )
            } else if (billingClientLifecycle.subs(productDetails.productType) && productDetails.queryType == 3) {
                BusHolder.BUS.send(912, debugMessage)
            } else if (billingClientLifecycle.inApp(productDetails.productType) && productDetails.queryType == 2) {
                BusHolder.BUS.send(912, debugMessage)
            }
        }


        private fun queryPurchasesCallback(
            queryPurchases: QueryPurchases,
            billingClientLifecycle: BillingClientLifecycle,
            billingResult: BillingResult,
            purchaseList: MutableList<Purchase>
        ) {
            // Every returned purchase is traced, whatever the outcome. A non-OK result goes no
            // further than the trace.
            BillingTrace.event(
                "history_query_result",
                "source" to "native_billing",
                "code" to billingResult.responseCode,
                "productType" to queryPurchases.productType,
                "appIsReboot" to queryPurchases.appIsReboot,
                "count" to purchaseList.size
            )
            purchaseList.forEach { purchase ->
                BillingTrace.purchase("history_purchase", "native_billing", purchase, billingResult.responseCode)
            }
            val billingResponse = BillingResponse(billingResult.responseCode)
            if (billingResponse.isOk) {
                // appIsReboot marks the query made after setup. Its purchases go straight to
                // handlePurchases instead of to bus listeners.
                if (queryPurchases.appIsReboot) {
                    billingClientLifecycle.handlePurchases(purchaseList)
                } else {
                    BusHolder.BUS.send(
                        904,
                        QueryPurchasesResult(queryPurchases.productType, purchaseList)
                    )
                }
            }
        }


        private fun trackAdjustIncomeCallback(
            productId: String,
            productType: String,
            billingId: String,
            billingResult: BillingResult,
            productDetailsResult: QueryProductDetailsResult
        ) {
            val billingResponse = BillingResponse(billingResult.responseCode)
            val productList = productDetailsResult.productDetailsList
            if (billingResponse.isOk) {
                val productDetails = productList.firstOrNull { it.productId == productId } ?: return
                when (productType) {
                    "subs" -> {
                        // Only the first subscription offer is examined. A product without offers
                        // gives a null list, and the loop is skipped.
                        val offerDetails = productDetails.subscriptionOfferDetails
                        val pricingPhaseList =
                            offerDetails?.get(0)?.pricingPhases?.pricingPhaseList
                        pricingPhaseList?.forEach { pricingPhase ->
                            // Only the infinitely recurring (regular) pricing phase.
                            if (pricingPhase.recurrenceMode != 1) return@forEach
                            // Get the formatted string and extract price component
                            val formattedPrice =
                                BillingUtils.formattedPrice(pricingPhase)
                            val formattedPriceDouble = formattedPrice.toDoubleOrNull()
                            val currencyCode: String = pricingPhase.priceCurrencyCode
                        }
                    }
                    "inapp" -> {
                        val oneTimePurchaseOfferDetails =
                            productDetails.oneTimePurchaseOfferDetails
                        if (oneTimePurchaseOfferDetails != null) {
                            val formattedPrice =
                                BillingUtils.formattedPrice(oneTimePurchaseOfferDetails)
                            val formattedPriceDouble = formattedPrice.toDoubleOrNull()
                            val currencyCode: String = oneTimePurchaseOfferDetails.priceCurrencyCode
                        }
                    }
                }
            }
        }
    }

    override fun showProgress() {
        // No progress screen is started while the stream activity is showing.
        if (InterractiveAppImpl.isStreamActivity) return
        val intent = Intent(applicationContext, StateDialogActivity::class.java)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    /**
     * Runs after every acknowledge or consume attempt. Success marks the recharge complete, flags
     * membership as updated and sends "success" on code 909. Failure sends "finish" on the same
     * code.
     */
    private fun updateProgress(success: Boolean) {
        if (success) {
            TransactionActivity.rechargeCompelet = true
            NetWorkUtils.markMembershipUpdated()
            BusHolder.BUS.send(909, "success")
        } else {
            stopProgress()
        }
    }

    override fun stopProgress() {
        BusHolder.BUS.send(909, "finish")
    }

    private fun enableInAppMessaging() {
        // Shows transactional in-app messages over the current activity. Nothing is shown when no
        // activity exists, and the result callback is ignored.
        val inAppMessageParams = InAppMessageParams
            .newBuilder()
            .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
            .build()
        val activity = ActivityMgr.INST.lastActivity
        if (activity == null) return
        billingClient.showInAppMessages(activity, inAppMessageParams) { _ ->
        }
    }
}
