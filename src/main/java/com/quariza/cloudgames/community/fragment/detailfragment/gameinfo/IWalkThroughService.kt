/*
 * Declares the lookup of walkthrough articles by id, delivering a possibly null list to the
 * success block.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.gameinfo

import com.quariza.cloudgames.community.bean.WalkThrough

interface IWalkThroughService {
    fun getArticleInfo(
        id: Int,
        successBlock: (info: List<WalkThrough>?) -> Unit //成功返回
    )
}
