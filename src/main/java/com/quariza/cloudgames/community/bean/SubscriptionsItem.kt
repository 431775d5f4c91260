/*
 * Holds one subscription plan: price strings, currency, period, store product ids and content
 * lines.
 */
package com.quariza.cloudgames.community.bean

/**
 * Only the two local price fields have defaults, both empty strings; every other property must be
 * passed.
 */
data class SubscriptionsItem(
    var id: Int,
    var name: String,
    var rank: Int,
    var type: Int,
    var price: String,
    var local_price: String? = "",
    var local_offer_price: String? = "",
    var value: Int,
    var status: Int,
    var currency: String,
    var channel_id: Int,
    var package_name: String?,
    var background_img: String?,
    var apple_product_id: String?,
    var google_product_id: String?,
    var subscription_peroid: String,
    var subscription_content: List<String>?
)
