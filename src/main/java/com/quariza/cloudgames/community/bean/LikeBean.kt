/*
 * Holds like counts for articles, comments, news, posts and videos, each nullable and defaulting
 * to zero.
 */
package com.quariza.cloudgames.community.bean

data class LikeBean(
    val articles: Long? = 0,
    val comments: Long? = 0,
    val news: Long? = 0,
    val posts: Long? = 0,
    val videos: Long? =0
)
