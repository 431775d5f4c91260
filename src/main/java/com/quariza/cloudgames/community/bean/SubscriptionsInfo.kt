/*
 * Wraps one nullable subscription; callers must null-check before reading it.
 */
package com.quariza.cloudgames.community.bean

data class SubscriptionsInfo(
    var subscription: SubscriptionsBean?
)
