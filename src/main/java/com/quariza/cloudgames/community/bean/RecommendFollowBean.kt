/*
 * Wraps one page of DataR entries with page numbers, item counts, page URLs and LinkBB links.
 */
package com.quariza.cloudgames.community.bean

data class RecommendFollowBean(
    val current_page: Int,
    val data: List<DataR>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val links: List<LinkBB>,
    val next_page_url: Any,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val total: Int
)
