/*
 * Holds one post with its text, cover, images, counts, the viewer's operation and the author
 * profile. The id, uid, title, content, support and user_operate fields are var, so they can
 * change after creation.
 */
package com.quariza.cloudgames.community.bean

data class Guides(
    var id: String,                             // 帖子ID
    var uid: String = "",
    var title: String = "",
    var content: String = "",
    val cover: String,             // 封面
    val created_at: String,   // 创建时间
    val images: List<String>? = mutableListOf(),   // 图片列表
    val oppose: Int,                    // 反对数量
    val read_num: Int,                  // 阅读数量
    var support: Int,                  // 支持数量
    val type: Int = 1,               // 类型
    var user_operate: UserOperate?,        // 用户操作
    val user_profile: UserInfo?           // 用户信息
)
