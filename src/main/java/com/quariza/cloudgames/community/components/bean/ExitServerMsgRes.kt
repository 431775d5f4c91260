/*
 * Holds three integer fields, free_minutes, refund_money and op_type, none with defaults.
 */
package com.quariza.cloudgames.community.components.bean

data class ExitServerMsgRes(
    val free_minutes: Int,
    val refund_money: Int,
    val op_type: Int
)
