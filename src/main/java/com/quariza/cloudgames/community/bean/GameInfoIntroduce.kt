/*
 * Holds a game's description text, with a mutable viewType that defaults to 5.
 */
package com.quariza.cloudgames.community.bean

data class GameInfoIntroduce(
    var describe: String = "",
    var viewType: Int = 5,
)
