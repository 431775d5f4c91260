/*
 * Turns a successful order-generation response into a product lookup for the selected subscription
 * item, then hands the product details and the new order id to
 * InterractiveAppImpl.subscriptionStream. requestComplete converts the response body into
 * GenerateOrdersResult, builds a one-product query and calls outer.billingClient.queryProductDetailsAsync with a callback
 * that forwards to onBillingResult. The Ref.ObjectRef holders are shared with the caller, so the
 * callback reads the selection, list and adapter the caller holds when it fires.
 */
package com.quariza.cloudgames.community.play

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.common.collect.ImmutableList
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.billing.BillingResponse
import com.quariza.cloudgames.community.billing.rxbus.BillingProductDetailsResult
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails
import com.quariza.cloudgames.community.components.utils.LogUtil
import kotlin.jvm.internal.Ref

class RechargeOrderSubscriber(
    private val selectedSubItem: Ref.ObjectRef<RechargeItem?>,
    private val productType: String,
    private val outer: InterractiveAppImpl,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
) : CommonSubscriber<Any>() {
    public override fun requestComplete(body: Any?, error: ApiException?) {
        super.requestComplete(body, error)
        // Work goes on only when the subscriber is given an ApiException whose code is 200; a null
        // error or any other code ends the method after the superclass call.
        if ((error != null) && error.code == 200) {
            LogUtil.d("get generateOrders code " + error.code)
            val generateOrdersResult =
                GsonUtils.fromJson(
                    GsonUtils.toJson(body),
                    GenerateOrdersResult::class.java
                )
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            // A missing selection gives an empty product id instead of null, so the query is still
            // built and sent.
            productBuilder.setProductId(selectedSubItem.element?.google_product_id ?: "")
            productBuilder.setProductType(productType)
            val productList = ImmutableList.of(productBuilder.build())
            val queryProductDetails = Ref.ObjectRef<QueryProductDetails>()
            // The holder lets the callback read productType and queryType back when it builds
            // BillingProductDetailsResult.
            queryProductDetails.element = QueryProductDetails("subs", 3, productList)
            // Query parameters for the subscription product
            val paramsBuilder = QueryProductDetailsParams.newBuilder()
            paramsBuilder.setProductList(queryProductDetails.element.productList)
            val params: QueryProductDetailsParams = paramsBuilder.build()
            // The callback captures generateOrdersResult, so the order id from this response
            // travels with the billing reply.
            outer.billingClient.queryProductDetailsAsync(params) { billingResult, produceDetailsResult ->
                onBillingResult(
                    queryProductDetails, outer,
                    mData, mAdapter, selectedSubItem, generateOrdersResult,
                    billingResult, produceDetailsResult
                )
            }
        }
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun onBillingResult(
            queryProductDetails: kotlin.jvm.internal.Ref.ObjectRef<*>, outer: InterractiveAppImpl,
            mData: kotlin.jvm.internal.Ref.ObjectRef<*>,
            mAdapter: kotlin.jvm.internal.Ref.ObjectRef<*>,
            selectedSubItem: kotlin.jvm.internal.Ref.ObjectRef<*>,
            result: GenerateOrdersResult,
            billingResult: BillingResult,
            produceDetailsResult: QueryProductDetailsResult
        ) {
            // The Ref parameters are star-projected, so each element is cast back to its concrete
            // type before use.
            val responseCode: Int = billingResult.responseCode
            val debugMessage: String? = billingResult.debugMessage
            val productDetailsResult: List<ProductDetails> = produceDetailsResult.productDetailsList
            LogUtil.d("onGenerateOrdersResult    $responseCode")
            // Only a response code that BillingResponse treats as OK reaches subscriptionStream;
            // any other code shows debugMessage in a short toast and logs it.
            if (BillingResponse(responseCode).isOk) {
                val queryProductDetailsResult = BillingProductDetailsResult(
                    (queryProductDetails.element as QueryProductDetails).productType,
                    (queryProductDetails.element as QueryProductDetails).queryType,
                    productDetailsResult
                )
                // selectedSubItem.element and result.orderId are asserted non-null here, so a
                // cleared selection or an order without an id throws a NullPointerException inside
                // the callback.
                outer.subscriptionStream(
                    queryProductDetailsResult,
                    mData.element as MutableList<RechargeItem>,
                    mAdapter.element as SubStreamAdapter,
                    selectedSubItem.element!! as RechargeItem,
                    result.orderId!!
                )
                LogUtil.d(" queryProductDetailsResult   " + queryProductDetailsResult.productDetailsList)
            } else {
                ToastUtils.showShort(debugMessage)
                LogUtil.d(" billingclient is error    msg is :   $debugMessage")
            }
        }
    }
}
