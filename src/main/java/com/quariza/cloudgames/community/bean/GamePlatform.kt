/*
 * Holds the same fields as GamePlatInfo, but its constructor puts icon first, so positional
 * arguments and destructuring follow that order.
 */
package com.quariza.cloudgames.community.bean

data class GamePlatform(
    val icon: String,
    val id: Int,
    val platform_name: String
)
