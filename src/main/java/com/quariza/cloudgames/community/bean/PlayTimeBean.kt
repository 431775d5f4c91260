/*
 * Holds one page of play-time records in the data list, with paging fields such as page numbers,
 * per-page size and link URLs, plus an overall play-time string.
 */
package com.quariza.cloudgames.community.bean

data class PlayTimeBean(
    val current_page: Int,
    val data: ArrayList<DataPlayTime>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val links: List<LinkP>,
    val next_page_url: Any,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val total: Int,
    val total_playtime: String
)
