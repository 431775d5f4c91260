/*
 * Holds one queue session record: the game and its tokens, the trial, paid and subscription
 * durations, the status and both order identifiers, with no logic of its own.
 */
package com.quariza.cloudgames.community.play.queueutil

/**
 * start_time, end_time and developer_order_id are typed Any, so callers must check their runtime
 * type before using them.
 */
data class Queueing(
    val channel_name: String,
    val developer_order_id: Any,               //订单ID（新的时间）
    val duration: Int,
    val end_time: Any,
    val game: Game,
    val game_id: Int,
    val game_token: String,
    val id: Long,
    val is_trial: Int,
    val package_name: String,
    val paid_duration: Int,                     // 购买时长
    val product_code: String,                   // 订单ID（老的）
    val queue_token: String,
    val start_time: Any,
    val status: String,
    val subscription_duration: Int,
    val trial_duration: Int,
    val user_id: String
)
