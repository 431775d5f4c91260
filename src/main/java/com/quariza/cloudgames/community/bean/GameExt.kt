/*
 * Holds a game's extended details (text, images, covers, video, alias, language, tags), with its
 * own id plus game_id.
 */
package com.quariza.cloudgames.community.bean

data class GameExt(
    val created_at: String,
    val depict: String,
    val describe: String,
    val describe_image: String,
    val detail_image: String,
    val game_alias: String,
    val game_icon: String,
    val game_id: Int,
    val horizontal_cover: String,
    val id: Int,
    val language: String,
    val perpendicular_cover: String,
    val tag_id: String,
    val tags: List<String>,
    val updated_at: String,
    val video_cover: String,
    val video_url: String
)
