/*
 * Immutable record pairing a platform id and name with an icon string.
 */
package com.quariza.cloudgames.community.bean

data class GamePlatInfo(
    val id: Int,
    val platform_name: String,
    val icon: String
)
