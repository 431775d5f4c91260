/*
 * Carries the avatar, id and name nested inside each DataR entry.
 */
package com.quariza.cloudgames.community.bean

data class UserProfileB(
    val avatar: String,
    val id: String,
    val name: String
)
