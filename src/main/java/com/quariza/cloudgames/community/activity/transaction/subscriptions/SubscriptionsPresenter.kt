/*
 * Runs the subscription screen's network requests and reports each result to the attached
 * ISubscriptionsView. Every request goes through addHttpSubscribe with a CommonSubscriber. The
 * untyped response is serialized back to JSON with GsonUtils and parsed into the matching bean
 * before the view callback. A server error with a non-empty displayMessage shows a long toast, and
 * transport errors toast the exception message. Because mView is nullable, callbacks are skipped
 * once no view is attached.
 */
package com.quariza.cloudgames.community.activity.transaction.subscriptions

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.RechargeData
import com.quariza.cloudgames.community.bean.SubscriptionsInfo
import com.quariza.cloudgames.community.billing.BillingTrace
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.DeviceUtils
import org.json.JSONObject

class SubscriptionsPresenter : IPresenter<ISubscriptionsView>() {
    companion object {
        private const val TAG = "SubscriptionsPresenter"
    }

    /**
     * Uses the application context, so showing the toast needs no reference to the screen.
     */
    private fun showToast(msg: String) {
        ToastUtils.showLong(msg, MyApp.inst.applicationContext)
    }

    fun getSubscriptionsData() {
        mView?.showProgress()
        addHttpSubscribe(
            mBaseApi.getChargeDurationData("subscription"),
            object : CommonSubscriber<Any>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.message?.let {
                        showToast(it)
                    }
                }

                // Progress stops before the outcome is checked, so it ends on success and on
                // server error alike. A null items list gives neither a view callback nor a toast.
                override fun requestComplete(data: Any?, responseException: ApiException?) {
                    mView?.stopProgress()

                    if (requestIsOk(responseException) && data != null) {
                        val rechargeData = GsonUtils.fromJson(
                            GsonUtils.toJson(data),
                            RechargeData::class.java
                        )
                        rechargeData?.items?.let {
                            mView?.onSubscriptionsDataResult(it)
                        }
                    } else {
                        responseException?.let {
                            val msg = responseException.displayMessage
                            if (msg?.isNotEmpty() == true) showToast(msg)
                        }
                    }
                }
            })
    }

    fun getSubscriptionsInfo(requestSubData: Boolean) {
        // Progress is shown only when plan data is loaded alongside, yet every completion calls
        // stopProgress. The flag is passed back so the view can tell the two kinds of call apart.
        if (requestSubData) {
            mView?.showProgress()
        }
        addHttpSubscribe(
            mBaseApi.getSubscriptions(),
            object : CommonSubscriber<Any>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.message?.let {
                        showToast(it)
                    }
                }

                override fun requestComplete(data: Any?, responseException: ApiException?) {
                    mView?.stopProgress()
                    if (requestIsOk(responseException) && data != null) {
                        val subsInfo = GsonUtils.fromJson(
                            GsonUtils.toJson(data),
                            SubscriptionsInfo::class.java
                        )
                        // A null subscription, whether absent from the response or from a failed
                        // parse, reports the not-purchased state.
                        mView?.onSubscriptionsInfoResult(requestSubData, subsInfo?.subscription)
                    } else {
                        responseException?.let {
                            val msg = responseException.displayMessage
                            if (msg?.isNotEmpty() == true) showToast(msg)
                        }
                    }
                }
            })
    }

    /**
     * The body carries the item id, the payment method and the fixed category subscription. The
     * same map goes to BillingTrace.traceOrder with the native_subscription label, and that call
     * wraps the order request before it is subscribed.
     */
    fun generateOrders(item_id:Long,payment_method:String) {
        val params = HashMap<String, Any>()
        params["item_id"] = item_id
        params["payment_method"] = payment_method
        params["category"] = "subscription"

        mView?.showProgress()
        addHttpSubscribe(
            BillingTrace.traceOrder(
                mBaseApi.generateOrders(params),
                "native_subscription",
                params
            ),
            object : CommonSubscriber<Any>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.message?.let {
                        showToast(it)
                    }
                }

                override fun requestComplete(data: Any?, responseException: ApiException?) {
                    mView?.stopProgress()

                    if (requestIsOk(responseException) && data != null) {
                        val orderResult = GsonUtils.fromJson(
                            GsonUtils.toJson(data),
                            GenerateOrdersResult::class.java
                        )
                        // A missing order id or a null parse arrives as an empty string, so the
                        // view has to check for empty before starting payment.
                        mView?.onGenerateOrdersResult(orderResult?.orderId ?: "")
                    } else {
                        responseException?.let {
                            val msg = responseException.displayMessage
                            if (msg?.isNotEmpty() == true) showToast(msg)
                        }
                    }
                }
            }
        )
    }

    fun getOtherPaymentEnable() {
        addHttpSubscribe(
            mBaseApi.getOtherPaymentEnable(DeviceUtils.getDeviceId()),
            object : CommonSubscriber<Any>() {
                // The raw response is handled in onNext rather than requestComplete, and no
                // progress indicator is shown for this call.
                override fun onNext(t: Any) {
                    super.onNext(t)
                    val jsonObject = JSONObject(GsonUtils.toJson(t))
                    val runEnable = jsonObject.optBoolean("is_open", false)
                    val rechargeUrl = jsonObject.optString("recharge_url", "")
                    mView?.onOtherPaymentEnable(runEnable, rechargeUrl)
                }
            }
        )
    }

    fun getAccounts() {
        addHttpSubscribe(
            mBaseApi.getAccounts(),
            object : CommonSubscriber<Any>() {
                override fun onNext(t: Any) {
                    super.onNext(t)
                    val accDuration = GsonUtils.fromJson(
                        GsonUtils.toJson(t),
                        AccountDuration::class.java
                    )
                    // The parsed value is asserted non-null, so a response that yields a null
                    // AccountDuration throws inside onNext and never reaches the view.
                    mView?.onAccountsResult(accDuration!!)
                }
            })
    }
}
