/*
 * Mutable record of an order's Long id, item category and payment method.
 */
package com.quariza.cloudgames.community.bean

data class Order(
    var id: Long,
    var item_category: String,
    var payment_method: String,
)
