/*
 * Pairs a user with one game and that user's playtime text.
 */
package com.quariza.cloudgames.community.bean

data class DataPlayTime (
    val game_icon: String = "",
    val game_id: Int = -1,
    var game_name: String ="",
    var playtime: String? = "",
    val user_id: String = "",
)
