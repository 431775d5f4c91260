/*
 * Immutable profile record; badge alone is optional and defaults to null.
 */
package com.quariza.cloudgames.community.bean

data class Profile(
    val avatar: String,
    val badge: Badge? = null,
    val email: String,
    val id: String,
    val name: String,
    val region_code: String,
    val register_days: Int
)
