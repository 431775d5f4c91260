/*
 * Immutable data class tying an id and type to its module settings.
 */
package com.quariza.cloudgames.community.bean

data class MineModuleBean(
    val id: Int,
    val module_settings: ModuleSettings,
    val type: Int
)
