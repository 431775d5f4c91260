/*
 * Pairs an order id with its purchase token, and both fields can be reassigned.
 */
package com.quariza.cloudgames.community.bean

data class NoConsumeOrder(
    var orderId: String,
    var purchase_token: String,
)
