/*
 * Pairs a badge id with an optional image, which defaults to null.
 */
package com.quariza.cloudgames.community.bean

data class Badge(
    val laravel_through_key: Long,
    val id: Int,
    val image: String? = null
)
