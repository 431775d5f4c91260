/*
 * Link value like LinkInfo, but also carrying an integer page number.
 */
package com.quariza.cloudgames.community.bean

data class LinkP(
    val active: Boolean,
    val label: String,
    val page: Int,
    val url: String
)
