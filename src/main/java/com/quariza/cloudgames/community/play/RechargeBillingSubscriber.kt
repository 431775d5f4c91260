/*
 * Starts a purchase after the server creates an order. For a code-200 response it parses the order
 * result, builds a product query for the selected item's google_product_id and sends it to the
 * owner's billing client. The billing callback goes to onBillingQueryResult. On success, that
 * method wraps the returned product details and passes them to owner.subscriptionStream, together
 * with the shared list and adapter, the selected item and the order id. On failure, it shows and
 * logs the billing debug message.
 */
package com.quariza.cloudgames.community.play

import app.shared.TaskHost
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.a_2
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

class RechargeBillingSubscriber(
    private val selectedSubItem: Ref.ObjectRef<RechargeItem>,
    private val productType: String,
    private val owner: InterractiveAppImpl,
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
) : CommonSubscriber<Any>() {

    companion object {
        /**
         * Lives in the companion object, so it works only from its arguments; each Ref is read
         * when the billing reply arrives, not when the query was sent.
         */
        fun onBillingQueryResult(
            queryProductDetails: Ref.ObjectRef<QueryProductDetails>,
            owner: InterractiveAppImpl,
            mData: Ref.ObjectRef<MutableList<RechargeItem>>,
            mAdapter: Ref.ObjectRef<SubStreamAdapter>,
            selectedSubItem: Ref.ObjectRef<RechargeItem>,
            generateOrdersResult: GenerateOrdersResult?,
            billingResult: BillingResult,
            productDetailsResult: QueryProductDetailsResult
        ) {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            val productDetailsList = productDetailsResult.productDetailsList
            LogUtil.d("onGenerateOrdersResult    $responseCode")
            if (BillingResponse(responseCode).isOk) {
                // The product type and query type come from the QueryProductDetails built in
                // requestComplete, paired with the details list just received.
                val queryProductDetailsResult = BillingProductDetailsResult(
                    queryProductDetails.element.productType,
                    queryProductDetails.element.queryType,
                    productDetailsList
                )
                // The two !! operators turn a missing selected item, or a missing order result or
                // orderId, into a NullPointerException thrown inside the billing callback.
                owner.subscriptionStream(
                    queryProductDetailsResult,
                    mData.element,
                    mAdapter.element,
                    selectedSubItem.element!!,
                    generateOrdersResult?.orderId!!
                )
                LogUtil.d(" queryProductDetailsResult   ${queryProductDetailsResult.productDetailsList}")
            } else {
                ToastUtils.a(debugMessage)
                LogUtil.d(" billingclient is error    msg is :   $debugMessage")
            }
        }
    }

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Only an ApiException with code 200 starts the query; a null exception ends the call with
        // nothing sent.
        if (responseException != null && responseException.code == 200) {
            LogUtil.d("get generateOrders code ${responseException.code}")
            val string = GsonUtils.toJson(data)
            val generateOrdersResult: GenerateOrdersResult? =
                GsonUtils.fromJson(string, GenerateOrdersResult::class.java)
            val productBuilder = a_2(1)
            productBuilder.b = selectedSubItem.element?.google_product_id ?: ""
            productBuilder.c = productType
            // The query lists exactly one product, the selected item's.
            val productList = ImmutableList.of(productBuilder.a())
            // Held in a Ref so the callback below reads the same QueryProductDetails instance that
            // supplied the product list.
            val queryProductDetails = Ref.ObjectRef<QueryProductDetails>()
            queryProductDetails.element =
                QueryProductDetails("subs", 3, productList)
            val taskHost =
                TaskHost(14, false)
            taskHost.setProducts(
                queryProductDetails.element.productList)

            val queryParams = taskHost.createFlowParams()
            // The callback receives a BillingResult and a QueryProductDetailsResult and forwards
            // them to onBillingQueryResult, together with this subscriber's shared state and the
            // parsed order.
            owner.billingClient.f(queryParams) { billingResult, billingQueryResult ->
                onBillingQueryResult(
                    queryProductDetails,
                    owner,
                    mData,
                    mAdapter,
                    selectedSubItem,
                    generateOrdersResult,
                    billingResult,
                    billingQueryResult
                )
            }
        }
    }
}
