/*
 * Links an article to a tag like Tag, but names the tag's id tag_id.
 */
package com.quariza.cloudgames.community.bean

data class TagB(
    val article_id: Int,
    val tag: String,
    val tag_id: Int
)
