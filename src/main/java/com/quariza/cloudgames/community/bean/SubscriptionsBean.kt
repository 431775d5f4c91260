/*
 * Mutable subscription record nesting item and order data; only status, package_name and
 * channel_name may be null.
 */
package com.quariza.cloudgames.community.bean

data class SubscriptionsBean(
    var id: Int,
    var user_id: Long,
    var order_id: Long,
    var item_data: SubscriptionsItem,
    var duration: Long,
    var expire_at: String,
    var status: String? = "",
    var package_name: String?,
    var channel_name: String?,
    var created_at: String,
    var order: Order,
)
