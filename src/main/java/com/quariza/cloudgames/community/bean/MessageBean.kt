/*
 * Holds one page of MessageInfo items with paging metadata and LinkInfo links.
 */
package com.quariza.cloudgames.community.bean

import java.util.ArrayList

/**
 * Only next_cursor may be omitted, defaulting to null; the page URLs are typed Any.
 */
data class MessageBean(
    val current_page: Int,
    val data: ArrayList<MessageInfo>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val links: ArrayList<LinkInfo>,
    val next_page_url: Any,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val next_cursor:String? = null,
    val total: Int
)
