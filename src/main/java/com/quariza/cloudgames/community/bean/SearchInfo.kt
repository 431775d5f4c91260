/*
 * Pairs a game id with its game name as one search result.
 */
package com.quariza.cloudgames.community.bean

data class SearchInfo(
    val id: Int,
    val game_name: String
)
