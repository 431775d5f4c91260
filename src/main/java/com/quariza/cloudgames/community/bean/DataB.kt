/*
 * Carries one community record that mixes user fields such as followers and follow state with post
 * fields such as images, tags and games; support, is_following and user_operate are vars, so they
 * can change in place.
 */
package com.quariza.cloudgames.community.bean

import com.google.gson.annotations.SerializedName

/**
 * The id getter strips a trailing ".0" from idx, so "123.0" reads as "123".
 */
data class DataB(
    val badge: BadgeBean? = null,
    val avatar: String = "",
    val followers_count: Long = 0,
    val name: String = "",
    var adId: String? = "",
    val user_id: String = "",
    val author: Author? = null,
    val cover: String = "",
    val created_at: String = "",
    val games: List<GameB> = mutableListOf(),
    @SerializedName("id")
    var idx: String = "",
    val images: List<String> = mutableListOf(),
    var support: Int = 0,
    val tags: List<TagB> = mutableListOf(),
    val title: String? = "",
    val type: Int = 0,
    val uid: String = "",
    val reason: String? = "",
    var is_following: Boolean = false, //是否关注過用戶
    val read_num: Int = 0,
    var user_operate: UserOperate? = null,
    var user_profile: UserProfile? = null,
) {
    // idx without a trailing ".0"
    val id: String
        get() = idx.replace("\\.0$".toRegex(), "")
}
