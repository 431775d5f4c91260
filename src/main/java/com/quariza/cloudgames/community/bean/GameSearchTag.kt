/*
 * Immutable search tag holding an integer id and its text.
 */
package com.quariza.cloudgames.community.bean

data class GameSearchTag(
    val id: Int,
    val tag: String
)
