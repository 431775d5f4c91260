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

/**
 * Runs after an order is generated. On success it looks up the selected item's Play product
 * details, then passes them and the new order id to subscriptionStream. The Ref holders are read
 * when used, not copied here.
 */
class GenerateOrdersSubscriber(
    private val selectedSubItem: Ref.ObjectRef<RechargeItem?>,
    private val productType: String,
    private val interractiveAppImpl: InterractiveAppImpl,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>?>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter?>
) : CommonSubscriber<Any?>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Any other code, or no exception object at all, stops here with nothing beyond the base
        // handling.
        if (responseException?.code == 200) {
            LogUtil.d("get generateOrders code ${responseException?.code}")
            val generateOrdersResult = GsonUtils.fromJson(
                GsonUtils.toJson(data),
                GenerateOrdersResult::class.java
            )
            val builder = QueryProductDetailsParams.Product.newBuilder()
            // "subs" and 3 carry through unchanged as the productType and queryType of the
            // BillingProductDetailsResult built below.
            val queryProductDetails = QueryProductDetails(
                "subs",
                3,
                ImmutableList.of(
                    builder.setProductId(
                        selectedSubItem.element?.google_product_id ?: ""
                    )
                        .setProductType(productType)
                        .build()
                )
            )
            val subQueryProductDetails = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetails.productList).build()
            // The callback runs later, so selectedSubItem is read at that time, not when the order
            // was generated.
            interractiveAppImpl.billingClient.queryProductDetailsAsync(
                subQueryProductDetails
            ) { billingResult, queryProductDetailsResult ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                val productDetailsList = queryProductDetailsResult.productDetailsList
                LogUtil.d("onGenerateOrdersResult    $responseCode")

                if (BillingResponse(responseCode).isOk) {
                    val result =
                        BillingProductDetailsResult(
                            queryProductDetails.productType,
                            queryProductDetails.queryType,
                            productDetailsList
                        )

                    // Throws if the selection was cleared or the order response carried no
                    // orderId.
                    interractiveAppImpl.subscriptionStream(
                        result,
                        mData.element,
                        mAdapter.element,
                        selectedSubItem.element!!,
                        generateOrdersResult.orderId!!
                    )
                    LogUtil.d(" queryProductDetailsResult   " + result.productDetailsList)
                } else {
                    // A failed lookup only shows the debug message; it is not retried.
                    ToastUtils.showLong(debugMessage)
                    LogUtil.d(" billingclient is error    msg is :   $debugMessage")
                }
            }
        }
    }

}
