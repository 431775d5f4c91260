/*
 * Writes billing diagnostics to Logcat at INFO level, one JSON object per line, under the
 * BillingTrace tag. Every record goes through event, which adds a "stage" key before the caller's
 * fields. Tokens and user ids are logged only through fingerprint, and newId gives the UUIDs that
 * link the stages of one flow. Each entry point wraps its work in runCatching, so a failure while
 * tracing is dropped instead of reaching the billing call being traced.
 */
package com.quariza.cloudgames.community.billing

import android.util.Log
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.quariza.cloudgames.community.net.SPUtilsUser
import io.reactivex.Observable
import java.security.MessageDigest
import java.util.UUID
import org.json.JSONObject
import retrofit2.HttpException

object BillingTrace {
    private const val TAG = "BillingTrace"

    fun newId(): String = UUID.randomUUID().toString()

    /**
     * Returns "missing" for null or empty input. Otherwise it takes the first 12 bytes of the
     * SHA-256 digest as 24 lowercase hex characters, so the same id always gives the same short
     * reference. If hashing throws, it returns "unavailable".
     */
    fun fingerprint(value: String?): String {
        if (value.isNullOrEmpty()) return "missing"
        return runCatching {
            MessageDigest.getInstance("SHA-256")
                .digest(value.toByteArray())
                .take(12)
                .joinToString("") { String.format("%02x", it) }
        }.getOrElse { "unavailable" }
    }

    /**
     * Null values are stored as JSONObject.NULL so the key still appears. If JSONObject rejects a
     * value, the whole record is dropped silently.
     */
    fun event(stage: String, vararg fields: Pair<String, Any?>) {
        runCatching {
            val json = JSONObject()
                .put("stage", stage)
            fields.forEach { (key, value) -> json.put(key, value ?: JSONObject.NULL) }
            Log.println(Log.INFO, TAG, json.toString())
        }
    }

    /**
     * Returns a wrapped Observable that logs start, response and error of an order-creation
     * request. Only item_id, category and payment_method are read from params, and absent keys log
     * as null.
     */
    fun traceOrder(
        upstream: Observable<Any>,
        source: String,
        params: Map<String, Any?>,
    ): Observable<Any> {
        // Ids and timing are taken per subscription
        return Observable.defer {
            // Because this runs inside defer, each subscription gets its own requestId and start
            // time, and the start event fires at subscribe time, not at the call.
            val requestId = newId()
            val accountId = runCatching {
                fingerprint(SPUtilsUser.getUserId())
            }.getOrElse { "unavailable" }
            // nanoTime is monotonic. For example, a gap of 250,000,000 ns divided by 1,000,000
            // logs elapsedMs 250.
            val startedAt = System.nanoTime()
            event(
                "create_order_start",
                "requestId" to requestId,
                "source" to source,
                "accountRef" to accountId,
                "itemId" to params["item_id"],
                "category" to params["category"],
                "paymentMethod" to params["payment_method"],
            )
            upstream
                .doOnNext { response ->
                    runCatching {
                        // The response is turned into JSON through Gson. orderId is read from the
                        // nested "data" object if present, otherwise from the top level, and
                        // optString gives "" when it is absent. A response that does not serialise
                        // to a JSON object throws here, so the unparsed stage is logged instead.
                        val json = JSONObject(GsonUtils.toJson(response))
                        val data = json.optJSONObject("data") ?: json
                        event(
                            "create_order_response",
                            "requestId" to requestId,
                            "source" to source,
                            "accountRef" to accountId,
                            "businessOrderId" to data.optString("orderId"),
                            "elapsedMs" to ((System.nanoTime() - startedAt) / 1_000_000),
                        )
                    }.onFailure { error ->
                        event(
                            "create_order_response_unparsed",
                            "requestId" to requestId,
                            "source" to source,
                            "errorType" to error.javaClass.simpleName,
                        )
                    }
                }
                .doOnError { error ->
                    event(
                        "create_order_error",
                        "requestId" to requestId,
                        "source" to source,
                        "accountRef" to accountId,
                        "errorType" to error.javaClass.simpleName,
                        "code" to when (error) {
                            is HttpException -> error.code()
                            is ApiException -> error.code
                            else -> null
                        },
                        "elapsedMs" to ((System.nanoTime() - startedAt) / 1_000_000),
                    )
                }
        }
    }

    fun purchase(stage: String, source: String, purchase: Purchase, code: Int? = null) {
        runCatching {
            val developerPayload = purchase.accountIdentifiers?.obfuscatedAccountId
            event(
                stage,
                "source" to source,
                "code" to code,
                "businessOrderId" to purchase.accountIdentifiers?.obfuscatedProfileId,
                "googleOrderId" to purchase.orderId,
                "tokenRef" to fingerprint(purchase.purchaseToken),
                "productIds" to purchase.products.joinToString(","),
                "purchaseTime" to purchase.purchaseTime,
                "state" to purchase.purchaseState,
                "acknowledged" to purchase.isAcknowledged,
                "accountRef" to fingerprint(developerPayload),
                "currentAccountRef" to fingerprint(SPUtilsUser.getUserId()),
                "accountMatches" to (developerPayload == SPUtilsUser.getUserId()),
            )
        }
    }

    fun receiptFailure(verificationId: String, data: Any?, error: ApiException?) {
        // A String body is parsed as is; anything else is first turned into JSON with Gson.
        val message = runCatching {
            val responseText = when (data) {
                is String -> data
                else -> GsonUtils.toJson(data)
            }
            val json = JSONObject(responseText)
            json.optString("message")
        }.getOrElse {
            error?.displayMessage ?: ""
        }.ifEmpty { error?.displayMessage ?: "" }
        runCatching {
            // Matches the server's duplicate-receipt text. For example, "…order 123 with a
            // different transaction_id (existing=GPA.1-2, incoming=GPA.3-4)" gives groups 123,
            // GPA.1-2 and GPA.3-4. Any other message is reported as verification_failed with null
            // conflict fields.
            val conflict = Regex(
                "Google receipt already exists for order (\\d+) with a different transaction_id " +
                    "\\(existing=(GPA\\.[\\d.-]+), incoming=(GPA\\.[\\d.-]+)\\)",
            ).find(message)
            event(
                "verify_failure_detail",
                "verificationId" to verificationId,
                "code" to error?.code,
                "reason" to if (conflict != null) "receipt_order_conflict" else "verification_failed",
                "conflictOrderId" to conflict?.groupValues?.get(1),
                "existingGoogleOrderId" to conflict?.groupValues?.get(2),
                "incomingGoogleOrderId" to conflict?.groupValues?.get(3),
            )
        }
    }
}
