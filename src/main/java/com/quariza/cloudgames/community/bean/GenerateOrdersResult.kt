/*
 * Order creation result holding an order id string, a nullable Long id defaulting to 0, and a URL.
 */
package com.quariza.cloudgames.community.bean

data class GenerateOrdersResult(
    var orderId: String = "",
    var id: Long? = 0,
    var url: String = "",
)
