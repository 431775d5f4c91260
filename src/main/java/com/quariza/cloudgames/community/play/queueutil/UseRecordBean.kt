/*
 * Pairs an Order with its AccountDuration as one immutable value that has no behavior of its own.
 */
package com.quariza.cloudgames.community.play.queueutil

import com.quariza.cloudgames.community.bean.AccountDuration

data class UseRecordBean(
    val order: Order,
    val account: AccountDuration
)
