/*
 * Immutable label, URL and active flag; MessageBean holds these in links.
 */
package com.quariza.cloudgames.community.bean

data class LinkInfo(
    val active: Boolean,
    val label: String,
    val url: String,
)
