/*
 * Holds one game's icon string, display name and integer id as an immutable value.
 */
package com.quariza.cloudgames.community.play.queueutil

data class Game(
    val game_icon: String,
    val game_name: String,
    val id: Int
)
