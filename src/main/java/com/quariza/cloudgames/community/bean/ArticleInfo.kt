/*
 * Holds one article; user_profile has no default, so callers must pass it.
 */
package com.quariza.cloudgames.community.bean

data class ArticleInfo(
    var id: String = "",
    var uid: String = "",
    var title: String = "",
    var read_num:Int = 0,
    var user_profile: UserInfo?,
    var content: String = "",
    var created_at:String = ""
)
