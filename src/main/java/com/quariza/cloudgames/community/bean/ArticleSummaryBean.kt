/*
 * Holds content and follow counts, each zero unless given; a plain class, so no equals is
 * generated.
 */
package com.quariza.cloudgames.community.bean

class ArticleSummaryBean(
     val articles: Int = 0,
     val posts: Int = 0,
     val videos: Int = 0,
     val content: Int = 0,
    val following: Int= 0,
    val followers: Int = 0
)
