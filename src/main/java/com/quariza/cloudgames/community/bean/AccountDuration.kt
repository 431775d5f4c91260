/*
 * Pairs total and remaining durations with subscription and nullable activity entries.
 */
package com.quariza.cloudgames.community.bean

data class AccountDuration(
    var duration: Long,
    var subscription_duration: SubDuration,
    var activity_durations: ArrayList<SubDuration>?,
    var remaining_duration: Long
)
