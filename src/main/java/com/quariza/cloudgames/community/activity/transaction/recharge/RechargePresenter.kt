/*
 * Drives the recharge screen by issuing network calls through the inherited addHttpSubscribe and
 * mBaseApi and forwarding parsed results to the attached IRechargeView. Untyped responses are
 * turned into beans by serializing them back to JSON with GsonUtils and parsing that into the
 * target class. A typical flow loads recharge items and payment options, creates an order, then
 * polls that order's status until it settles or the attempts run out. Errors surface as long
 * toasts or as a failed result passed to the view.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.PaymentMethods
import com.quariza.cloudgames.community.bean.RechargeData
import com.quariza.cloudgames.community.billing.BillingTrace
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.DeviceUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Every view callback goes through the nullable mView, so a response that arrives after the view
 * is detached is silently dropped.
 */
class RechargePresenter : IPresenter<IRechargeView>() {


    companion object {
        private const val TAG = "RechargePresenter"
    }

    /**
     * Shows progress, then stops it on any requestComplete outcome, whether success or failure.
     */
    fun getRechargeData() {
        mView?.showProgress()
        addHttpSubscribe(
            mBaseApi.getChargeDurationData("recharge"),

            object : CommonSubscriber<Any?>() {
                override fun requestComplete(data: Any?, e: ApiException?) {
                    mView?.stopProgress()
                    GsonUtils.toJson(data)
                    if (requestIsOk(e) && data != null) {
                        // Round-trips the raw response through JSON to build RechargeData; the
                        // view is notified only when items is non-null, so a response without
                        // items leaves the screen unchanged.
                        var rechargeData =
                            GsonUtils.fromJson(GsonUtils.toJson(data), RechargeData::class.java) as RechargeData?
                        rechargeData?.items?.let {
                            mView?.onRechargeDataResult(it)
                        }

                    } else {
                        // A null error or an empty displayMessage produces no toast, so that
                        // failure is silent.
                        e?.let {
                            it.displayMessage?.apply {
                                if (isNotEmpty()) showToast(this)
                            }
                        }
                    }
                }

                // Transport-level failures land here rather than in requestComplete, and the
                // throwable's own message is shown when it has one.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.message?.apply {
                        showToast(this)
                    }
                }
            }
        )
    }

    /**
     * Creates a recharge order for the chosen item and payment method and hands the parsed
     * GenerateOrdersResult to the view, which uses it to continue payment.
     */
    fun generateOrders(item_id: Long, payment_method: String) {
        Log.i("BillingFlow", "stage=create_order_start category=recharge")
        val parms = HashMap<String, Any>()

        parms["item_id"] = item_id
        parms["payment_method"] = payment_method
        // The comparison is an exact, case-sensitive string match, so only the literal
        // "google-iap" skips the return_url parameter.
        if (!payment_method.equals("google-iap")) {
            parms["return_url"] = "https://docs.company.example/Terms/"
        }
        parms["category"] = "recharge"
        mView?.showProgress()
        // The request and the same parameter map are passed to BillingTrace.traceOrder under the
        // "native_recharge" tag before the call is subscribed.
        addHttpSubscribe(
            BillingTrace.traceOrder(
                mBaseApi.generateOrders(parms),
                "native_recharge",
                parms
            ),
            object : CommonSubscriber<Any?>() {
                override fun requestComplete(data: Any?, e: ApiException?) {
                    mView?.stopProgress()
                    val isOk = requestIsOk(e)
                    // Logs the outcome code and whether data was present, without any order
                    // contents.
                    Log.i("BillingFlow", "stage=create_order_result ok=$isOk code=${e?.code} hasData=${data != null}")
                    if (requestIsOk(e) && data != null) {
                        var result =
                            GsonUtils.fromJson(GsonUtils.toJson(data), GenerateOrdersResult::class.java) as GenerateOrdersResult?
                        mView?.onGenerateOrdersResult(result!!)
                    } else {
                        mView?.stopProgress()
                        e?.let {
                            it.displayMessage?.apply {
                                if (isNotEmpty()) showToast(this)
                            }
                        }
                    }


                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.w("BillingFlow", "stage=create_order_exception type=${e.javaClass.simpleName}")
                    e.message?.apply {
                        showToast(this)
                    }
                }
            }
        )
    }

    fun getAccounts() {
        addHttpSubscribe(mBaseApi.getAccounts(), object : CommonSubscriber<Any>() {

            // Handles only onNext, with no progress indicator and no error toast, so a failed
            // request never reaches the view.
            override fun onNext(data: Any) {
                super.onNext(data)
                GsonUtils.toJson(data)
                var result = GsonUtils.fromJson(GsonUtils.toJson(data), AccountDuration::class.java) as AccountDuration?
                mView?.onAccountsResult(result!!)

            }

        })
    }

    fun getPaymentMethods() {
        addHttpSubscribe(
            mBaseApi.getPaymentMethods(),
            object : CommonSubscriber<PaymentMethods>() {
                override fun onNext(data: PaymentMethods) {
                    super.onNext(data)
                    // A null or empty payment_methods list leaves the view uncalled.
                    data.payment_methods?.takeIf { !it.isEmpty() }?.let {
                        mView?.onPaymentMethodsResult(it)
                    }
                }


            }
        )
    }

    fun getOtherPaymentEnable() {
        addHttpSubscribe(
            mBaseApi.getOtherPaymentEnable(DeviceUtils.getDeviceId()),
            object : CommonSubscriber<Any>() {
                override fun onNext(data: Any) {
                    super.onNext(data)
                    GsonUtils.toJson(data)
                    // Missing keys fall back to false and an empty string, so an incomplete
                    // response reads as "disabled, no URL".
                    JSONObject(GsonUtils.toJson(data)).apply {
                        mView?.onOtherPaymentEnable(
                            optBoolean("is_open", false),
                            optString("recharge_url","")
                        )
                    }
                }

            }
        )

    }

    /**
     * Polls an order until it reaches a final status. With the default of 30, a request that stays
     * pending makes 30 requests spaced 10 seconds apart; the call that follows with count 0
     * reports payment_failed without any request, after about 300 seconds of waiting in total.
     */
    fun queryOrders(id: Long, count: Int = 30) {
        if (count == 0) {
            mView?.onQueryOrder(false, MyApp.inst.getString(R.string.payment_failed))
            return
        }
        addHttpSubscribe(
            mBaseApi.queryOrders(id),
            object : CommonSubscriber<Any?>() {
                override fun requestComplete(data: Any?, e: ApiException?) {
                    super.requestComplete(data, e)
                    GsonUtils.toJson(data)
                    if (requestIsOk(e) && data != null) {
                        val json = JSONObject(GsonUtils.toJson(data))
                        val status = json.optString("status", "")
                        // "completed" reports success with an empty message, while "refund" and
                        // "canceled" report failure and pass the status string itself as the
                        // message. Any other value, including a missing status, counts as still
                        // pending.
                        when (status) {
                            "completed" -> {
                                mView?.onQueryOrder(true, "")

                            }
                            "refund" -> {
                                mView?.onQueryOrder(false, status)
                            }
                            "canceled" -> {
                                mView?.onQueryOrder(false, status)
                            }
                            else -> {
                                // Order still pending: poll again after 10 seconds with one less attempt left
                                MainScope().launch {
                                    delay(10 * 1000)
                                    queryOrders(id, count - 1)
                                }
                            }

                        }

                    } else {
                        // A request failure ends polling immediately instead of retrying, and
                        // passes displayMessage, or an empty string when there is none.
                        mView?.onQueryOrder(false, e?.displayMessage ?: "")
                    }

                }
            }
        )

    }

    /**
     * Uses the application context, so the toast does not depend on the view still being attached.
     */
    private fun showToast(err: String) {
        ToastUtils.showLong(err, MyApp.inst.applicationContext)
    }
}
