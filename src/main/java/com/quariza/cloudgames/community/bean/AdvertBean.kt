/*
 * Only name, type and rank must be passed; id, viewType and config have defaults.
 */
package com.quariza.cloudgames.community.bean

data class AdvertBean(
    var id: Int = 0,
    var name: String,
    var type: String,
    var rank: Int,
    /**
     * 广告对象要显示的位置（viewType）
     */
    var viewType: Int = 4,
    var config: AdConfig? = null
)
