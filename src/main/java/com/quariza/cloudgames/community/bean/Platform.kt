/*
 * Plain mutable record for one platform, and none of its four fields is nullable.
 */
package com.quariza.cloudgames.community.bean

data class Platform(
    var id: Int,//平台id
    var platform_name: String,//平台名称
    var icon: String,//平台图标
    var link: String,//授权用的uri
)
