/*
 * Wraps a mutable list of GameInfo as one list item whose item type is mIType, 1 by default.
 */
package com.quariza.cloudgames.community.bean

import model.MultiItemEntity

data class RecommendGameListBean(
    val mIType: Int = 1,
    var games: MutableList<GameInfo> = ArrayList<GameInfo>()
) : MultiItemEntity {
    override fun getItemType(): Int {
        return mIType
    }
}
