package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * 查询游戏信息接口返回数据
 */
@Keep
data class GameStartInfoResponse(
    val archive_id: Int? = 0,
    val g_mark: Int,
    val g_name: String,
    val g_path: String,
    val g_path_pre: String,
    val g_picurl: String,
    val g_window_class: String,
    val g_window_title: String,
    val is_archive: Int,
    val key_id: Int,
    val process_name: String,
    val s_mark: String,
    val server_background_pic: String,
    val start_mode: Int,
    val status: Int,
    val version: String,
    val platform_start_params: String?,
    val game_start_params: String?
)
