package com.quariza.cloudgames.community.billing.rxbus

/**
 * @param orderId Purchase the order_id from the receipt information
 * @param productType Products can be subscription items or one-time consumables
 *
 * [BillingFlowParams.ProductType]
 *
 * @param isV2 Whether the v2 verification is used, false by default
 *
 * */
data class VerifyPayment(
    val orderId: String,
    val productId: String,
    val productType: String,
    val purchasesToken: String,
    val isV2:Boolean = false
)
