/*
 * Immutable value holding Play Billing product details with their product and query types.
 */
package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.ProductDetails

data class QueryProductDetailsResult(
    val productType: String,
    val queryType: Int,
    val productDetailsList: List<ProductDetails>
)
