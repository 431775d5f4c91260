/*
 * Wraps a nullable list of strings with a view type defaulting to 3.
 */
package com.quariza.cloudgames.community.bean

data class GameVideoData (
    var list: List<String>?,
    var viewType: Int = 3, //视频
)
