package com.quariza.cloudgames.community.bean

//搜索广告
data class SearchAdBean(var id: Int = 0, var name: String, var type: String, var config: AdConfig? = null)
