/*
 * Holds one play-session record; ids are Long, durations Int, and developer_order_id is typed Any,
 * so it accepts any value.
 */
package com.quariza.cloudgames.community.bean

data class RecordData(
    val developer_order_id: Any,
    val duration: Int,
    val end_time: String,
    val game_id: Int,
    val game_name: String,
    val game_token: String,
    val id: Long,
    val is_trial: Int,
    val paid_duration: Int,
    val start_time: String,
    val status: String,
    val trial_duration: Int,
    val user_id: Long
)
