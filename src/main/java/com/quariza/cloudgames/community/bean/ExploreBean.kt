/*
 * One page of a paged explore listing: page numbers and URLs, the item range shown, and totals for
 * each content kind.
 */
package com.quariza.cloudgames.community.bean

data class ExploreBean(
    val current_page: Int,
    val data: List<DataB>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val links: List<LinkB>,
    val next_page_url: String,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val total: Long,
    val posts: Long,
    val videos: Long,
    val articles: Long,
    val news: Long
)
