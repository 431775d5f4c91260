/*
 * Immutable value pairing a label and URL with an active flag.
 */
package com.quariza.cloudgames.community.bean

data class LinkB(
    val active: Boolean,
    val label: String,
    val url: String
)
