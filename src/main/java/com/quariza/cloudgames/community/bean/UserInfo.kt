/*
 * Holds a user's id, name, avatar, email and region code; name and region_code default to empty.
 */
package com.quariza.cloudgames.community.bean

data class UserInfo(
    val id: String,
    var name: String? = "",
    var avatar: String,
    var email: String,
    var region_code: String? = ""

)
