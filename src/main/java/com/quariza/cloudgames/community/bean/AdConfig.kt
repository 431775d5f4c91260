package com.quariza.cloudgames.community.bean

/**
 * 广告对象
 */
data class AdConfig(
    var version: ArrayList<Int>? = ArrayList(),
    var advert_id: String? = "",
    var advert_size: String? = "",
    var region_code: String? = "",
    var region_type: String? = "",
    val games: ArrayList<Game>? = ArrayList()
)
