/*
 * Holds one comment with its text, star rating, vote counts, author profile and operate state.
 */
package com.quariza.cloudgames.community.bean

/**
 * Callers must supply user_profile, user_operate and user_ignore; only user_ignore cannot be null.
 */
data class CommentInfo(
    var id: String = "",    // 评论ID
    var uid: String = "",   // 用户ID
    var content: String = "",
    var star_level: Int = 0,
    var support: Int = 0,   // 支持
    var oppose: Int = 0,    // 反对
    var user_profile: UserInfo?,
    var user_operate: CommentOperate?,
    var created_at: String = "",    // 创建时间
    var my_line: Boolean = false,
    val user_ignore: CommentIgnore
)
