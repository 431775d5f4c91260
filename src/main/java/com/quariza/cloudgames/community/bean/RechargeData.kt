/*
 * Wraps recharge items in a list that cannot be null.
 */
package com.quariza.cloudgames.community.bean

data class RechargeData(
    var items: List<RechargeItem>
)
