/*
 * One menu entry: id, name, icon and focus_icon strings, plus Config.
 */
package com.quariza.cloudgames.community.bean

data class MenuBarsInfoItem(
    val config: Config,
    val focus_icon: String,
    val icon: String,
    val id: Int,
    val name: String
)
