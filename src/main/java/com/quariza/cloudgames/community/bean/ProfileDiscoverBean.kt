/*
 * Wraps a Profile with follow and like counts, follow state and playtime text.
 */
package com.quariza.cloudgames.community.bean

data class ProfileDiscoverBean(
    val followers: Long,
    val following: Long,
    val is_following: Boolean,
    val likes: Long,
    val profile: Profile,
    val total_playtime: String
)
