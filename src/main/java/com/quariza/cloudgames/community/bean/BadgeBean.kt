/*
 * Same fields as Badge, but image defaults to an empty string.
 */
package com.quariza.cloudgames.community.bean

data class BadgeBean(
    val id: Int,
    val image: String? = "",
    val laravel_through_key: Long
)
