/*
 * Records a finished game session: start and end times, total, paid and trial durations, status,
 * and its user and game.
 */
package com.quariza.cloudgames.community.bean

data class EndGameData(
    val developer_order_id: Any,
    val duration: Int,
    val end_time: String,
    val game_id: Int,
    val game_token: String,
    val id: Long,
    val is_trial: Int,
    val paid_duration: Int,
    val start_time: String,
    val status: String,
    val trial_duration: Int,
    val user_id: Long
)
