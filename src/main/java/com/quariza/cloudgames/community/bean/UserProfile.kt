/*
 * Holds a user's profile fields, all required and non-null, along with a badge.
 */
package com.quariza.cloudgames.community.bean

data class UserProfile(
    val avatar: String,
    val email: String,
    val id: String,
    val name: String,
    val region_code: String,
    val badge: Badge
)
