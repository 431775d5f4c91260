/*
 * Implementers refresh with a given CommentInfo, load more comments, or clear.
 */
package com.quariza.cloudgames.community.callback

import com.quariza.cloudgames.community.bean.CommentInfo

interface CommentCallback {
    fun refreshComment(commentInfo: CommentInfo)
    fun loadMoreComment()
    fun onClear()
}
