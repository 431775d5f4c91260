/*
 * Holds an invite code, earned duration, monthly limit and reset time string.
 */
package com.quariza.cloudgames.community.bean

data class PromoterInfo(
    val earned_duration: Int,
    val invite_code: String,
    val monthly_limit: Int,
    val reset_time: String
)
