/*
 * Holds a game's icon, name, status and url; every field is nullable with a default.
 */
package com.quariza.cloudgames.community.bean

data class Game(
    val icon: String? = "",
    val name: String? = "",
    val status: Boolean? = false,
    val url: String? = ""
)
