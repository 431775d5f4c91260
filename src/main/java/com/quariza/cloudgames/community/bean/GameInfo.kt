/*
 * Holds one game's record: display text, media links, release data, download and tryout flags, and
 * an optional ad, with most fields defaulting to empty, zero or null. The secondary constructor
 * builds a placeholder from an id, a name and an ad, and configModuleIsOpen reads the nested
 * config_module.
 */
package com.quariza.cloudgames.community.bean

/**
 * Generated equals and hashCode compare the Array fields describe_image and sort_setting by
 * reference, not by content.
 */
data class GameInfo(
	var id: Int,
	val game_name: String,
	val depict: String,
	val hot: Int,
	val score: String,
	val game_icon: String = "",
	val release_status: Int,
	val release_time: String,
	val tag: List<GameSearchTag>?= null,
	val game_language_ext: GameExt?= null,
	val game_platform: GamePlatform?= null,
	val game_alias: String = "",
	val horizontal_cover: String = "",
	val perpendicular_cover: String = "",
	val detail_image: String = "",
	val describe_image: Array<String>?,
	val video_url: String = "",
	val video_cover: String = "",
	val describe: String = "",
	val developer: String = "",
	val publisher: String = "",
	val is_open_download: Int = 0,
	val download_url: String = "",
	val is_open_tryout: Int = 0,
	val tryout_url: String = "",
	val product_code: String = "",
	val is_open_same: Int = 0,
	val is_open_video: Int = 0,
	val is_open_article: Int = 0,
	val sort_setting: Array<Int>?,
	val participate: Int = 0,
	val updated_at: String,
	var is_collect: Boolean = false,
	val trial_duration: Int,
	val config_module: ConfigModule?= null,
	var advertBean: AdvertBean?= null,
	var free_open: Int = 0,
	val feature_tags: String? = ""
) {

	/**
	 * Passes every primary parameter by position except feature_tags, which keeps its default; tag
	 * gets an empty ArrayList.
	 */
	constructor(id: Int, game_name:String, advertBean: AdvertBean?): this(id, game_name, "", 0, "", "", 0, "",ArrayList(),null,null,"","","","", null, "", "", "", "",
		"", 0, "",0, "",
		"",0,0,0, null, 0, "", false, 0, null, advertBean, 0)

	fun configModuleIsOpen(): Boolean {
		// True only when config_module exists and both is_open and module_one_status equal 1; for
		// example, is_open 1 with module_one_status 0 gives false.
		return config_module != null && config_module.is_open == 1 && config_module.module_one_status == 1
	}

	companion object {
		const val TPYE_1 = 1
        const val TPYE_2 = 2
    }
}
