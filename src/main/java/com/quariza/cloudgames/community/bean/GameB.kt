/*
 * Pairs a game's name and id with laravel_through_key; all three fields are required.
 */
package com.quariza.cloudgames.community.bean

data class GameB(
    val game_name: String,
    val id: Int,
    val laravel_through_key: Int
)
