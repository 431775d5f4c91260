/*
 * Links a tag string, with its own id, to an article id.
 */
package com.quariza.cloudgames.community.bean

data class Tag(
    val article_id: Int,
    val id: Int,
    val tag: String
)
