/*
 * Declares the lookup of a guide article by id, delivering the article to the success block.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.gameinfo

import com.quariza.cloudgames.community.bean.Guides

interface IWalkThroughService {
    fun getArticleInfo(
        id: Int,
        successBlock: (info: Guides) -> Unit //成功返回
    )
}
