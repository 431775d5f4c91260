/*
 * Records an operation on a comment as a type and comment id.
 */
package com.quariza.cloudgames.community.bean

data class CommentOperate(
    var operate_type: Int = 1,
    var comment_id: Int = 0
)
