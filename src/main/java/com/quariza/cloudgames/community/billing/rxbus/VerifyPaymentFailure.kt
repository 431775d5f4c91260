package com.quariza.cloudgames.community.billing.rxbus

/***
 * @param productType Products can be subscription items or one-time consumables
 *
 * [BillingFlowParams.ProductType]
 *
 * @param message error message
 *
 *
 * */
data class VerifyPaymentFailure(
    val productType: String,
    val message:String
)
