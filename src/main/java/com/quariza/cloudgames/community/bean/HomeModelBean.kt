/*
 * Data class for a home section; name is the only field without a default, so it is required.
 */
package com.quariza.cloudgames.community.bean

data class HomeModelBean(
    var id: Int = 0,
    var name: String,
    var type: Int = 0,
    var items: List<HomeItemInfo>?  = null,
    var config: AdConfig? = null
)
