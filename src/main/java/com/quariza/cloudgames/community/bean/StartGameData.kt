/*
 * Immutable holder for game-start data; all eleven fields are read-only and required, with no
 * defaults.
 */
package com.quariza.cloudgames.community.bean

data class StartGameData (
    val channel_name: String,
    val duration: Int,
    val game_id: Int,
    val game_token: String,
    val queue_token: String,
    val id: Long,
    val is_trial: Int,
    val package_name: String,
    val product_code: String,
    val status: String,
    val user_id: String,
)
