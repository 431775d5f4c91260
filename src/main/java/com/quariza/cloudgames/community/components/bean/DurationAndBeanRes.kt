/*
 * Holds two totals, total_bean and total_duration, both defaulting to zero.
 */
package com.quariza.cloudgames.community.components.bean

data class DurationAndBeanRes(
    val total_bean: Int = 0,
    val total_duration: Int = 0
)
