package com.quariza.cloudgames.community.utils.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.quariza.cloudgames.community.billing.BillingTrace

object GoogleSubscriptionHelper : PurchasesUpdatedListener {

    private const val TAG = "GoogleSubscriptionHelper"
    private const val MAX_OBFUSCATED_ID_LENGTH = 64

    /**
     * Set by the most recent subscribe call, so a later subscribe replaces it and only the latest
     * caller hears purchase outcomes; passing a null callback clears it.
     */
    private var purchaseCallback: SubscriptionCallback? = null

    /**
     * Shared by every operation; written only in connect and release, and marked volatile so a
     * client stored on one thread is seen on others.
     */
    @Volatile
    private var billingClient: BillingClient? = null

    /**
     * onSuccess can fire once for each purchased item in a single update; onError gets either a
     * Play response code or an error raised before the flow launched.
     */
    interface SubscriptionCallback {
        fun onSuccess(purchase: Purchase)
        fun onCancel()
        fun onError(code: Int, message: String)
    }

    interface QueryCallback {
        fun onSuccess(purchases: List<Purchase>)
        fun onError(code: Int, message: String)
    }

    /**
     * Continuation for connect: onConnected receives the ready client, and onError receives the
     * failed setup result.
     */
    interface ConnectCallback {
        fun onConnected(client: BillingClient)
        fun onError(result: BillingResult)
    }

    @JvmStatic
    fun subscribe(activity: Activity, productId: String, callback: SubscriptionCallback) {
        subscribe(
            activity = activity,
            productId = productId,
            offerToken = null,
            obfuscatedAccountId = null,
            obfuscatedProfileId = null,
            callback = callback
        )
    }

    @JvmStatic
    fun subscribe(
        activity: Activity,
        productId: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?,
        callback: SubscriptionCallback
    ) {
        subscribe(
            activity = activity,
            productId = productId,
            offerToken = null,
            obfuscatedAccountId = obfuscatedAccountId,
            obfuscatedProfileId = obfuscatedProfileId,
            callback = callback
        )
    }

    @JvmStatic
    fun subscribe(
        activity: Activity,
        productId: String,
        offerToken: String? = null,
        obfuscatedAccountId: String? = null,
        obfuscatedProfileId: String? = null,
        callback: SubscriptionCallback? = null
    ) {
        // A blank id is rejected before any connection is made, and the stored callback keeps its
        // previous value.
        if (productId.isBlank()) {
            callback?.onError(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "productId is empty")
            return
        }
        // Stored before connecting because the purchase result arrives through onPurchasesUpdated
        // rather than through this call chain.
        purchaseCallback = callback
        connect(
            context = activity.applicationContext,
            callback = object : ConnectCallback {
                override fun onConnected(client: BillingClient) {
                    // Runs synchronously when the client is already ready, or later from
                    // onBillingSetupFinished.
                    queryProductAndLaunch(
                        activity = activity,
                        client = client,
                        productId = productId,
                        offerToken = offerToken,
                        obfuscatedAccountId = obfuscatedAccountId,
                        obfuscatedProfileId = obfuscatedProfileId,
                        callback = callback
                    )
                }

                override fun onError(result: BillingResult) {
                    callback?.onError(result.responseCode, result.debugMessage)
                }
            }
        )
    }

    /**
     * Reports the purchases Play returns for the SUBS type; it neither uses purchaseCallback nor
     * acknowledges anything.
     */
    @JvmStatic
    fun queryActiveSubscriptions(context: Context, callback: QueryCallback) {
        connect(
            context = context.applicationContext,
            callback = object : ConnectCallback {
                override fun onConnected(client: BillingClient) {
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                    client.queryPurchasesAsync(
                        params.build()
                    ) { result, purchases ->
                        BillingTrace.event(
                            "history_query_result",
                            "source" to "web_subscription",
                            "code" to result.responseCode,
                            "count" to purchases.size
                        )
                        // Every returned purchase is traced, even when the result code is an
                        // error.
                        purchases.forEach { purchase ->
                            BillingTrace.purchase("history_purchase", "web_subscription", purchase, result.responseCode)
                        }
                        // Zero is BillingResponseCode.OK; any other code goes to onError, and the
                        // list is not delivered.
                        if (result.responseCode != 0) {
                            callback.onError(result.responseCode, result.debugMessage)
                            return@queryPurchasesAsync
                        }
                        callback.onSuccess(purchases)
                    }
                }

                override fun onError(result: BillingResult) {
                    callback.onError(result.responseCode, result.debugMessage)
                }
            }
        )
    }

    /**
     * Receives every purchase update of the shared client, because connect registers this object
     * as its listener.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        BillingTrace.event(
            "purchase_callback",
            "source" to "web_subscription",
            "code" to billingResult.responseCode,
            "subCode" to billingResult.onPurchasesUpdatedSubResponseCode,
            "count" to (purchases?.size ?: 0)
        )
        purchases.orEmpty().forEach { purchase ->
            BillingTrace.purchase("purchase_received", "web_subscription", purchase, billingResult.responseCode)
        }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val purchaseList = purchases.orEmpty()
                // Only PURCHASED items are acknowledged and reported, so a pending purchase
                // produces no callback at all.
                purchaseList.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledgement runs asynchronously and its result is only traced;
                        // onSuccess is called without waiting for it.
                        acknowledgeIfNeeded(purchase)
                        purchaseCallback?.onSuccess(purchase)
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchaseCallback?.onCancel()
            }

            else -> {
                // For example, sub-response code 1 yields the insufficient-funds message; unmapped
                // codes fall back to the debug message.
                val message = purchaseErrorMessage(billingResult)
                purchaseCallback?.onError(billingResult.responseCode, message)
            }
        }
    }

    @JvmStatic
    fun release() {
        // The connection is ended only when the client is ready, but the client is nulled in every
        // case, so the next connect builds a new one.
        purchaseCallback = null
        billingClient?.takeIf { it.isReady }?.endConnection()
        billingClient = null
    }

    private fun connect(context: Context, callback: ConnectCallback) {
        // Fast path: a ready client is handed over immediately, and the callback runs on the
        // caller's thread.
        billingClient?.takeIf { it.isReady }?.let {
            callback.onConnected(it)
            return
        }

        // A stored client that is not ready is reused and started again; otherwise a new one is
        // built with pending one-time purchases and automatic reconnection enabled, then stored.
        val client = billingClient ?: BillingClient.newBuilder(context.applicationContext)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .enableAutoServiceReconnection()
            .setListener(this)
            .build()
            .also { billingClient = it }

        client.startConnection(
            object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                // Routes the setup result to exactly one callback method for this connection
                // attempt.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        callback.onConnected(client)
                    } else {
                        callback.onError(billingResult)
                    }
                }
            }
        )
    }

    /**
     * Runs inside onConnected; every failure before the launch is reported through the given
     * callback rather than through purchaseCallback.
     */
    private fun queryProductAndLaunch(
        activity: Activity,
        client: BillingClient,
        productId: String,
        offerToken: String?,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?,
        callback: SubscriptionCallback?
    ) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )

        client.queryProductDetailsAsync(
            params.build()
        ) { result, productDetailsResult ->
            if (result.responseCode != 0) {
                callback?.onError(result.responseCode, result.debugMessage)
                return@queryProductDetailsAsync
            }

            // The query names a single product, so only the first entry is used.
            val productDetails = productDetailsResult.productDetailsList.firstOrNull()
            if (productDetails == null) {
                callback?.onError(
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    "Product details not found: $productId"
                )
                return@queryProductDetailsAsync
            }

            val subscriptionOffers = productDetails.subscriptionOfferDetails.orEmpty()
            // Fall back to the first offer when no explicit offer token was given
            val resolvedOfferToken = offerToken ?: subscriptionOffers.firstOrNull()?.offerToken
            // An explicit but blank offer token also ends here, because the first-offer fallback
            // applies only when the token is null.
            if (resolvedOfferToken.isNullOrBlank()) {
                callback?.onError(
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                    "Subscription offerToken is empty: $productId"
                )
                return@queryProductDetailsAsync
            }

            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(resolvedOfferToken)
                .build()

            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams))

            // Blank ids and ids over 64 characters both become null, so they are simply left out
            // of the flow parameters.
            val safeAccountId = takeIfValidObfuscatedId(obfuscatedAccountId, "obfuscatedAccountId")
            val safeProfileId = takeIfValidObfuscatedId(obfuscatedProfileId, "obfuscatedProfileId")

            if (!safeAccountId.isNullOrBlank()) {
                flowParams.setObfuscatedAccountId(safeAccountId)
            }

            // The profile id is only attached together with an account id
            if (!safeAccountId.isNullOrBlank() && !safeProfileId.isNullOrBlank()) {
                flowParams.setObfuscatedProfileId(safeProfileId)
            }

            val builtFlowParams = flowParams.build()

            // launchBillingFlow is made on the activity's UI thread, because the query callback is
            // not assumed to run there.
            activity.runOnUiThread {
                // One id joins the launch_request and launch_result events of this attempt.
                val attemptId = BillingTrace.newId()
                BillingTrace.event(
                    "launch_request",
                    "source" to "web_subscription",
                    "attemptId" to attemptId,
                    "businessOrderId" to safeProfileId,
                    "profileAttached" to (!safeAccountId.isNullOrBlank() && !safeProfileId.isNullOrBlank()),
                    "productId" to productId,
                    "accountRef" to BillingTrace.fingerprint(safeAccountId)
                )
                val launchResult = client.launchBillingFlow(activity, builtFlowParams)
                BillingTrace.event(
                    "launch_result",
                    "source" to "web_subscription",
                    "attemptId" to attemptId,
                    "businessOrderId" to safeProfileId,
                    "code" to launchResult.responseCode
                )
                // Only launch failures are reported here; a successful launch reports later
                // through onPurchasesUpdated.
                if (launchResult.responseCode != 0) {
                    callback?.onError(launchResult.responseCode, launchResult.debugMessage)
                }
            }
        }
    }

    /**
     * Returns the value unchanged when it is non-blank and at most 64 characters long, otherwise
     * null.
     */
    private fun takeIfValidObfuscatedId(value: String?, name: String): String? {
        if (value.isNullOrBlank()) return null
        if (value.length > MAX_OBFUSCATED_ID_LENGTH) {
            return null
        }
        return value
    }

    private fun acknowledgeIfNeeded(purchase: Purchase) {
        // Already acknowledged purchases are skipped, so repeated updates for the same purchase do
        // not acknowledge it again.
        if (purchase.isAcknowledged) {
            return
        }

        // Uses the current shared client and returns silently if release has cleared it.
        val client = billingClient ?: return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        client.acknowledgePurchase(params) { res ->
            BillingTrace.event(
                "acknowledge_result",
                "source" to "web_subscription",
                "businessOrderId" to purchase.accountIdentifiers?.obfuscatedProfileId,
                "googleOrderId" to purchase.orderId,
                "tokenRef" to BillingTrace.fingerprint(purchase.purchaseToken),
                "code" to res.responseCode
            )
        }
    }

    // Maps the purchase sub-response code to a readable message
    private fun purchaseErrorMessage(result: BillingResult): String {
        // Only sub-response codes 1 and 2 have their own text; every other value returns the debug
        // message.
        return when (result.onPurchasesUpdatedSubResponseCode) {
            1 ->
                "Payment declined due to insufficient funds"
            2 ->
                "User is ineligible for the selected subscription offer"
            else -> result.debugMessage
        }
    }

    /**
     * One-line summary of a purchase for logging, with the token masked through maskToken.
     */
    internal fun formatPurchase(purchase: Purchase): String =
        "products=${purchase.products}, state=${purchaseStateName(purchase.purchaseState)}, acknowledged=${purchase.isAcknowledged}, token=${maskToken(purchase.purchaseToken)}, orderId=${purchase.orderId}, purchaseTime=${purchase.purchaseTime}"

    /**
     * Gives both the numeric response code and its name, for example "code=7(ITEM_ALREADY_OWNED)".
     */
    internal fun formatBillingResult(result: BillingResult): String =
        "code=${result.responseCode}(${billingCodeName(result.responseCode)}), subResponseCode=${result.onPurchasesUpdatedSubResponseCode}, message=${result.debugMessage}"

    /**
     * Null or blank becomes "empty"; 10 characters or fewer show only the last four, so "12345678"
     * becomes "***5678"; longer tokens keep four characters at each end.
     */
    private fun maskToken(token: String?): String = when {
        token.isNullOrBlank() -> "empty"
        token.length <= 10 -> "***${token.takeLast(4)}"
        else -> "${token.take(4)}...${token.takeLast(4)}"
    }

    /**
     * States not listed here map to "UNKNOWN" rather than failing.
     */
    private fun purchaseStateName(state: Int): String = when (state) {
        Purchase.PurchaseState.PURCHASED -> "PURCHASED"
        Purchase.PurchaseState.PENDING -> "PENDING"
        Purchase.PurchaseState.UNSPECIFIED_STATE -> "UNSPECIFIED_STATE"
        else -> "UNKNOWN"
    }

    /**
     * Codes not listed here map to "UNKNOWN", so new codes still format.
     */
    private fun billingCodeName(code: Int): String = when (code) {
        BillingClient.BillingResponseCode.OK -> "OK"
        BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
        BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        BillingClient.BillingResponseCode.ERROR -> "ERROR"
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
        else -> "UNKNOWN"
    }
}
