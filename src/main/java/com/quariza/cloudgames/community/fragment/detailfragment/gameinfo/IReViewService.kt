/*
 * Declares the review actions: support or unsupport a comment by id, and post a star rating with
 * text, each answering through a callback.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.gameinfo

import com.quariza.cloudgames.community.bean.CommentInfo

interface IReViewService {
    fun commentOperate(commentId: String, support: Boolean, block: () -> Unit)//点赞等

    fun comment(star: Int, content: String, block: (b: Boolean) -> Unit)//评论
}
