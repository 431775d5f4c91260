/*
 * Holds release time, developer and publisher, with a viewType that defaults to 1.
 */
package com.quariza.cloudgames.community.bean

data class GameInfoSubData(
    var release_time: String = "",
    var developer: String = "",
    var publisher: String = "",
    var viewType: Int = 1,
)
