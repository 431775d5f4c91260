/*
 * Holds one link entry: display label, url and an active flag.
 */
package com.quariza.cloudgames.community.bean

data class LinkBB(
    val active: Boolean,
    val label: String,
    val url: String
)
