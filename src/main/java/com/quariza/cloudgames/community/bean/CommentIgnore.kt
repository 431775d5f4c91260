/*
 * Pairs a comment id with its is_ignore flag, kept as an Int.
 */
package com.quariza.cloudgames.community.bean

data class CommentIgnore(
    val comment_id: Int,
    val is_ignore: Int
)
