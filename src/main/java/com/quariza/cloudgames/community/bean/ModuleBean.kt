/*
 * Immutable name, description and url; all have defaults, so ModuleBean() needs no arguments.
 */
package com.quariza.cloudgames.community.bean

data class ModuleBean(
    val description: String = "",
    val name: String = "",
    val url: String = ""
)
