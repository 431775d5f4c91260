/*
 * Describes one link by label, page number, active flag and a url of any type.
 */
package com.quariza.cloudgames.community.bean

data class Link(
    val active: Boolean,
    val label: String,
    val page: Int,
    val url: Any
)
