/*
 * Describes one page of RecordData with its pagination details: current and last page numbers,
 * page size, item range, total count and navigation URLs.
 */
package com.quariza.cloudgames.community.bean

/**
 * next_page_url and prev_page_url are typed Any, so reading them as strings needs a type check or
 * cast.
 */
data class GameRecords(
                       val current_page: Int,
                       val data: List<RecordData>,
                       val first_page_url: String,
                       val from: Int,
                       val last_page: Int,
                       val last_page_url: String,
                       val links: List<Link>,
                       val next_page_url: Any,
                       val path: String,
                       val per_page: Int,
                       val prev_page_url: Any,
                       val to: Int,
                       val total: Int
                       )
