/*
 * Holds a description, name and url, each defaulting to an empty string.
 */
package com.quariza.cloudgames.community.bean

data class ModuleTwo(
    val description: String = "",
    val name: String = "",
    val url: String = ""
)
