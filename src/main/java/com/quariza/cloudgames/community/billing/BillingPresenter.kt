/*
 * Verifies Google Play purchases with the server, fetches and submits the survey, and reports raw
 * purchase results, passing outcomes back to the attached view. Each request is registered with
 * addHttpSubscribe and handled in a CommonSubscriber's requestComplete, where requestIsOk picks
 * between the success and failure branches. Receipt verification shows progress on the view. On
 * failure it shows the server's message as a toast, then ends through noticeVerifyPaymentFailure,
 * which stops progress and posts a bus event. BillingTrace events share one verificationId, so the
 * start, result and failure-detail log lines of a single verification can be matched.
 */
package com.quariza.cloudgames.community.billing

import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.QuestionnaireSurvey
import com.quariza.cloudgames.community.billing.rxbus.VerifyPaymentFailure
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.StringUtils
import com.quariza.cloudgames.community.utils.TimeConverterUtil
import app.bus.BusHolder
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class BillingPresenter : IPresenter<IBillingView>() {

    companion object {
        private const val TAG = "BillingPresenter"
    }

    /**
     * isV2 picks both the endpoint and the identifying field. V2 sends productId as
     * google_product_id, the other path sends orderId as order_id. purchase_token, timestamp,
     * nonce, sign and category are sent in both cases.
     */
    fun googleReceipt(
        orderId: String,
        productId: String,
        productType: String,
        purchaseToken: String,
        isV2: Boolean,
    ) {
        val timestamp = TimeConverterUtil.getCurrTimeToUTC()
        val nonce = StringUtils.createRandomStr1(16)
        // The signature hashes a fixed prefix followed by the same timestamp and nonce that go
        // into the map, so all three must come from this one call.
        val sign = StringUtils.md5("YOUR_SIGN_KEY" + timestamp + nonce)
        val map = HashMap<String, Any>()

        if (isV2) {
            map["google_product_id"] = productId
        } else {
            map["order_id"] = orderId
        }
        map["purchase_token"] = purchaseToken
        map["timestamp"] = timestamp
        map["nonce"] = nonce
        map["sign"] = sign
        // Only "subs" becomes "subscription"; any other productType, including an empty one, is
        // sent as "recharge".
        val category = if (productType == "subs") {
            "subscription"
        } else {
            "recharge"
        }
        map["category"] = category

        // The purchase token and user id are logged only as fingerprints, never raw.
        val verificationId = BillingTrace.newId()
        val tokenRef = BillingTrace.fingerprint(purchaseToken)
        BillingTrace.event(
            "verify_start",
            "verificationId" to verificationId,
            "orderId" to orderId,
            "orderIdKind" to if (isV2) "google" else "business",
            "endpoint" to if (isV2) "google-receipt-v2" else "google-receipt",
            "productId" to productId,
            "productType" to productType,
            "tokenRef" to tokenRef,
            "accountRef" to BillingTrace.fingerprint(SPUtilsUser.getUserId()),
        )
        // This method stops progress only on the failure path; the success branch leaves it
        // running.
        mView?.showProgress()
        addHttpSubscribe(
            if (isV2) {
                mBaseApi.googleReceiptV2(map)
            } else {
                mBaseApi.googleReceipt(map)
            },
            object : CommonSubscriber<Any>() {
                override fun requestComplete(data: Any?, responseException: ApiException?) {
                    super.requestComplete(data, responseException)
                    BillingTrace.event(
                        "verify_result",
                        "verificationId" to verificationId,
                        "orderId" to orderId,
                        "tokenRef" to tokenRef,
                        "code" to responseException?.code,
                        "ok" to requestIsOk(responseException),
                    )
                    // The failure detail is logged before any toast or bus event.
                    if (!requestIsOk(responseException)) {
                        BillingTrace.receiptFailure(verificationId, data, responseException)
                    }

                    if (requestIsOk(responseException)) {
                        // A null success body is passed on as an empty string, together with the
                        // original order, product, type and token.
                        mView?.onGoogleReceiptResult(
                            data ?: "", orderId, productId, productType, purchaseToken
                        )
                    } else {
                        // The failure body must be JSON with a string "message". A null body
                        // becomes "", so JSONObject throws. A missing key also throws. In both
                        // cases no toast is shown and the exception text becomes the failure
                        // message.
                        try {
                            val text = (data ?: "").toString()
                            val `object` = JSONObject(text)
                            val message = `object`.getString("message")
                            ToastUtils.show(message, MyApp.inst.applicationContext)
                            noticeVerifyPaymentFailure(productType, message)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            noticeVerifyPaymentFailure(productType, e.message ?: "")
                        }

                    }
                }
            })
    }


    /**
     * The response is serialised back to JSON with Gson and parsed as QuestionnaireSurvey; only
     * its data field reaches the view, and failures are ignored.
     */
    fun getSurveyData() {
        addHttpSubscribe(mBaseApi.getSurveyData(), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                //获取返回的code
                val code = responseException?.code
                val text = (data ?: "").toString()
                if (requestIsOk(responseException)) {
                    val surveyData = data?.let {
                        GsonUtils.toJson(it)
                            .let { json -> GsonUtils.fromJson<QuestionnaireSurvey>(json, QuestionnaireSurvey::class.java) }
                    }
                    surveyData?.let { mView?.onSurveyDataResult(it.data) }
                }
            }
        })
    }

    /**
     * Sends the billing result code, message, business order id and purchase list as one JSON
     * body; the empty subscriber ignores the response.
     */
    fun googlePurchaseReport (code: Int,
                        msg: String,
                        orderId: String,
                              purchases: List<Purchase>?) {
        val json = GsonUtils.toJson(GooglePurchaseReport(code, msg, orderId, purchases))

        var parse: MediaType? = null
        try {
            parse = "application/json; charset=utf-8".toMediaType()
        } catch (e: IllegalArgumentException) {
            // Without a valid media type the body is sent untyped
        }
        // If the media type could not be built, parse is still null here.
        val requestBody = json.toRequestBody(parse)

        addHttpSubscribe(mBaseApi.googlePurchaseReport(requestBody), object : CommonSubscriber<Any?>() {

        })
    }

    /**
     * Only success gives feedback, as a toast with the localized success string; failures are
     * silent.
     */
    fun submitSurvey( id: Int) {
        addHttpSubscribe(mBaseApi.submitSurvey( id ), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                val code = responseException?.code
                val text = (data ?: "").toString()
                if (requestIsOk(responseException)) {
                    ToastUtils.show(MyApp.inst.getString(R.string.success), MyApp.inst)
                }
            }
        })
    }

    /**
     * Shared failure exit for receipt verification: stops the view's progress, then posts the
     * product type and message for bus listeners.
     */
    internal fun noticeVerifyPaymentFailure(productType: String, message: String) {
        mView?.stopProgress()
        // 906 is the bus event code carrying VerifyPaymentFailure
        BusHolder.BUS.post(906, VerifyPaymentFailure(productType, message))
    }

}
