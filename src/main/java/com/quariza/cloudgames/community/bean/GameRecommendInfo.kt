/*
 * Wraps a nullable, replaceable list of GameInfo with a view type defaulting to 6.
 */
package com.quariza.cloudgames.community.bean

data class GameRecommendInfo (
    var list: List<GameInfo>?,
    var viewType: Int = 6, //推荐
)
