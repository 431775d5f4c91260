/*
 * Holds one game's settings for two modules, each with a status, plus an open flag and view type.
 */
package com.quariza.cloudgames.community.bean

import java.io.Serializable

/**
 * Only viewType can change after construction, and both modules must be supplied.
 */
data class ConfigModule(
    val game_id: Int = 0,
    val is_open: Int = 0,
    val module_one: ModuleBean,
    val module_one_status: Int = 0,
    val module_two: ModuleBean,
    val module_two_status: Int = 0,
    var viewType: Int = 2
) : Serializable
