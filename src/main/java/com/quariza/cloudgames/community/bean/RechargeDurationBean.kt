/*
 * One recharge duration option with its price and selection flag.
 */
package com.quariza.cloudgames.community.bean

data class RechargeDurationBean(
    var duration: String?,
    var price: String?,
    var select: Boolean
) {
    /**
     * Prints the fields, including null duration or price.
     */
    override fun toString(): String {
        return "RechargeDurationBean(duration=$duration, price=$price, select=$select)"
    }
}
