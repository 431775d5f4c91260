/*
 * Two integer flags for download and tryout, with a mutable view type defaulting to 2.
 */
package com.quariza.cloudgames.community.bean

data class GameInfoSubInfo(
    val is_open_download: Int = 0,
    val is_open_tryout: Int = 0,
    var viewType: Int = 2,
)
