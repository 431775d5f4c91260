/*
 * Turns a successful order-creation response into a Google Play purchase of the selected
 * subscription. When the server reply is accepted, the order id is read from it, Play Billing is
 * asked for the product details of the selected item, and both are handed to
 * appImpl.subscriptionStream together with the shared item list and adapter. The Ref holders are
 * shared with the caller, so their current contents are read when the billing callback fires, not
 * when this subscriber was built. A failed product query is shown to the user as a toast.
 */
package com.quariza.cloudgames.community.play

import com.android.billingclient.api.QueryProductDetailsParams
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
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

class GenerateOrdersSubscriber(
    private val selectedSubItem: Ref.ObjectRef<RechargeItem?>,
    private val productType: String,
    private val appImpl: InterractiveAppImpl,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>,
) : CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)

        // Work starts only when a response exception is present and carries code 200; a null
        // exception or any other code leaves the purchase flow untouched.
        if (responseException != null && responseException.code == 200) {
            LogUtil.d("get generateOrders code ${responseException.code}")
            // The untyped payload is serialised back to JSON and re-read as GenerateOrdersResult,
            // so only fields matching that class survive.
            val generateOrdersResult =
                GsonUtils.fromJson(GsonUtils.toJson(data), GenerateOrdersResult::class.java)

            // The outer query type is fixed to "subs", while the single product inside uses the
            // productType passed to the constructor.
            val queryProductDetails = QueryProductDetails(
                "subs",
                3,

                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(selectedSubItem.element?.google_product_id ?: "")
                        .setProductType(productType).build()
                )
            )

            // Only the product list is sent to Play Billing; the query and product types stay in
            // queryProductDetails and are copied into the result inside the callback.
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetails.productList)
                .build()

            appImpl.billingClient
                .queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                    val responseCode = billingResult.responseCode
                    val debugMessage = billingResult.debugMessage
                    LogUtil.d("onGenerateOrdersResult    $responseCode")
                    if (BillingResponse(responseCode).isOk) {
                        //获取包含了详细信息的可售商品
                        val billingProductDetailsResult =
                            BillingProductDetailsResult(
                                queryProductDetails.productType,
                                queryProductDetails.queryType,
                                productDetailsList.productDetailsList
                            )

                        // Both selectedSubItem.element and orderId must be non-null at this point,
                        // or the !! operators throw inside the billing callback.
                        appImpl.subscriptionStream(
                            billingProductDetailsResult,
                            mData.element,
                            mAdapter.element,
                            selectedSubItem.element!!,
                            generateOrdersResult.orderId!!
                        )
                        LogUtil.d(" queryProductDetailsResult   ${billingProductDetailsResult.productDetailsList}")

                    } else {
                        // The billing library's debug message is the only error text shown to the
                        // user.
                        ToastUtils.showLong(debugMessage)
                        LogUtil.d(" billingclient is error    msg is :   $debugMessage")
                    }
                }
        }
    }
}
