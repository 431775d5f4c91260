/*
 * Handles the server's reply to a recharge order request and sends it down one of two paths by
 * payment method. For any method other than "google-iap", the reply's url is loaded into a pooled
 * web view, which is shown inside the owner's chargeWeb dialog and returned to the pool when that
 * dialog closes. For "google-iap", the reply's orderId is stored on the owner. A one-item "inapp"
 * product query is then built from the selected item's google_product_id and given to the owner's
 * billingClient, and onBillingQueryResult passes the returned details to owner.rechargeStream. All
 * shared state arrives in Ref holders, so every value is read when the reply or billing callback
 * runs, not when the subscriber was built.
 */
package com.quariza.cloudgames.community.play

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.common.collect.ImmutableList
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.billing.BillingResponse
import com.quariza.cloudgames.community.billing.rxbus.BillingProductDetailsResult
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.menubar.webutils.BaseWebView
import com.quariza.cloudgames.community.menubar.webutils.WebViewPool
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * A new subscriber is built for each press of the pay button, so its Refs hold the payment method
 * and selected item from that dialog.
 */
class RechargeCheckoutOrderSubscriber(
    private val paymentMethod: Ref.ObjectRef<String>,
    private val owner: InterractiveAppImpl,
    private val mContext: Context,
    private val webFrameLayout: FrameLayout,
    private val dialogWebLayout: Ref.ObjectRef<View>,
    private val selectedRechargeItem: Ref.ObjectRef<RechargeItem?>,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<RechargeStreamAdapter>,
) : CommonSubscriber<Any>() {
    @SuppressLint("SuspiciousIndentation")
    override fun requestComplete(data: Any?, responseException: ApiException?) {
        // The parent's completion handling runs first, before this method branches on the reply.
        super.requestComplete(data, responseException)

        // The order is handled only when responseException is present with code 200; a null
        // exception or any other code leaves the dialogs untouched.
        if (responseException?.code == 200) {
            val baseResponse = data
            // The reply goes through GsonUtils.toJson, and that output is read back by GsonUtils.fromJson as a
            // GenerateOrdersResult, which gives typed access to id, url and orderId.
            val jsonString = GsonUtils.toJson(baseResponse)
            val result =
                GsonUtils.fromJson(
                    jsonString,
                    GenerateOrdersResult::class.java
                )
            LogUtil.d("resule is $result")
            if (paymentMethod.element != "google-iap") {
                // A missing id is stored as 0L, so paymentMethodId is always set on this path.
                owner.paymentMethodId = result.id ?: 0L
                //展示结算页面
                val webView =
                    WebViewPool.getInstance().getWebView(mContext) as BaseWebView
                webView.resources.configuration.orientation =
                    Configuration.ORIENTATION_LANDSCAPE
                webView.loadUrl(result.url ?: "")
                val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
                // The height comes from the system display metrics, not from the dialog window;
                // the frame takes four fifths of it with integer maths, e.g. 2400 px gives 1920
                // px.
                val screenHeight =
                    android.content.res.Resources
                        .getSystem()
                        .displayMetrics.heightPixels
                webFrameLayout.layoutParams = LinearLayout.LayoutParams(
                    matchParent,
                    (screenHeight * 4 / 5)
                )
                // Clearing the frame first leaves exactly one web view inside it.
                webFrameLayout.removeAllViews()
                webFrameLayout.addView(webView)
                // dialogWebLayout already contains webFrameLayout, so setting it as the content
                // shows the checkout page inside the dialog.
                owner.chargeWeb?.show()
                owner.chargeWeb?.setContentView(dialogWebLayout.element)
                // Dismissal is the only point where this web view goes back to WebViewPool.
                owner.chargeWeb?.setOnDismissListener(
                    DialogInterface.OnDismissListener { _ ->
                        WebViewPool.getInstance().recycle(
                            webView
                        )
                    },
                )
                // Returning here means the billing steps below run only for "google-iap".
                return
            }

            val orderId = Ref.ObjectRef<String>()
            orderId.element = result.orderId ?: ""
            owner.orderId = orderId.element
            // A null orderId becomes "" above and ends up here, so no billing query starts;
            // owner.orderId already holds the empty string at this point.
            if (orderId.element.isEmpty()) {
                ToastUtils.showLong(owner.context.getString(R.string.order_generation_failed))
                return
            }

            LogUtil.d("google_product_id  is ${selectedRechargeItem.element?.google_product_id}")
            // The product id and the "inapp" type are set on the product builder, and its build()
            // output is the only entry in the list; a null item or id leaves the product id as "".
            val productParams = QueryProductDetailsParams.Product.newBuilder()
            productParams.setProductId(selectedRechargeItem.element?.google_product_id ?: "")
            productParams.setProductType("inapp")
            val productList = ImmutableList.of(productParams.build())

            // The query is kept in a Ref so the callback can read its productType and queryType
            // back.
            val queryProductDetails = QueryProductDetails("inapp", 2, productList)
            val queryProductDetailsRef = Ref.ObjectRef<Any?>().apply {
                element = queryProductDetails
            }
            // The query parameters get the same product list, and that is what
            // billingClient.queryProductDetailsAsync gets.
            val queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetails.productList)
                .build()

            owner.billingClient.queryProductDetailsAsync(queryParams) { billingResult, billingQueryResult ->
                onBillingQueryResult(
                    queryProductDetailsRef, owner, mData, mAdapter, selectedRechargeItem, orderId,
                    billingResult, billingQueryResult
                )
            }
        }
    }

    companion object {
        /**
         * Runs when the billing client answers. On an OK code, it rebuilds the query's type fields
         * and the returned details list into a BillingProductDetailsResult and starts
         * rechargeStream. On any other code, it shows and logs the billing message and does not
         * retry.
         */
        internal fun onBillingQueryResult(
            queryProductDetails: Ref.ObjectRef<Any?>,
            owner: InterractiveAppImpl,
            mData: Ref.ObjectRef<MutableList<RechargeItem>>,
            mAdapter: Ref.ObjectRef<RechargeStreamAdapter>,
            selectedRechargeItem: Ref.ObjectRef<RechargeItem?>,
            orderId: Ref.ObjectRef<String>,
            billingResult: BillingResult,
            productDetailsQueryResult: QueryProductDetailsResult
        ) {
            val billingCode = billingResult.responseCode
            val msg = billingResult.debugMessage
            val productDetailsList = productDetailsQueryResult.productDetailsList
            LogUtil.d("onGenerateOrdersResult    $billingCode")
            if (BillingResponse(billingCode).isOk) {
                val result = BillingProductDetailsResult(
                        (queryProductDetails.element as QueryProductDetails).productType,
                        (queryProductDetails.element as QueryProductDetails).queryType,
                        productDetailsList,
                )

                LogUtil.d("is ready to rechargeStream")
                // The list, adapter, item and order id are read from their Refs at this moment, so
                // rechargeStream sees any changes made after the order request.
                owner.rechargeStream(result, mData.element, mAdapter.element, selectedRechargeItem.element!!, orderId.element)

            } else {
                ToastUtils.showShort(msg)
                LogUtil.d(" billingclient is error    msg is :   $msg")
            }
        }
    }

}
