/*
 * Holds the two category strings, recharge and subscription, as compile-time constants.
 */
package com.quariza.cloudgames.community.activity.transaction

object Category {
    public const val RECHARGE:String = "recharge"
    public const val SUBSCRIPTION:String = "subscription"
}
