/*
 * Holds one entry of RecommendFollowBean's data list; only is_following is mutable.
 */
package com.quariza.cloudgames.community.bean

data class DataR(
    val id: Int,
    var is_following: Boolean,
    val reason: String,
    val status: Int,
    val user_id: String,
    val user_profile: UserProfileB
)
