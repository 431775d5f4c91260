/*
 * Pairs a trial flag with an integer code; both must be supplied on construction.
 */
package com.quariza.cloudgames.community.play.queueutil

data class GameTrailData(
    val is_trail: Boolean,
    val code: Int
)
