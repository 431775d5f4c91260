/*
 * Describes an author; only the badge may be null or omitted.
 */
package com.quariza.cloudgames.community.bean

data class Author(
    val badge: BadgeBean? = null,
    val avatar: String,
    val email: String,
    val id: String,
    val name: String,
    val region_code: String
)
