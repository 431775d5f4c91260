/*
 * Holds one in-progress game session record: identifiers, tokens, durations, timing and a nested
 * Game; end_time and queue_token are typed Any, so they accept a value of any type.
 */
package com.quariza.cloudgames.community.play.queueutil

data class Playing(
    val channel_name: String,
    val developer_order_id: String,
    val duration: Int,
    val end_time: Any,
    val game: Game,
    val game_id: Int,
    val game_token: String,
    val id: Long,
    val idc_id: Int,
    val is_trial: Int,
    val package_name: String,
    val paid_duration: Int,
    val product_code: String,
    val queue_token: Any,
    val sspc_id: Int,
    val start_time: String,
    val status: String,
    val subscription_duration: Int,
    val trial_duration: Int,
    val user_id: String
)
