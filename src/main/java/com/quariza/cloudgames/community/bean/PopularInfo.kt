/*
 * Holds one ranked keyword entry with its game id and status code.
 */
package com.quariza.cloudgames.community.bean

data class PopularInfo(
    val id:Int,
    val rank:Int,
    val keyword:String,
    val game_id:Int,
    val status:Int
)
