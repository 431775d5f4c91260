/*
 * Extra details for an article or comment, including its user's profile.
 */
package com.quariza.cloudgames.community.bean

data class Extra(
    val article_id: Int,
    val comment_id: Any,
    val unread:Int=0,
    val others: Int,
    val user_profile: UserProfile
)
