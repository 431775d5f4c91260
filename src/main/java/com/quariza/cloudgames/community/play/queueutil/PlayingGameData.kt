/*
 * Pairs optional playing and queueing records; either or both may be null.
 */
package com.quariza.cloudgames.community.play.queueutil

data class PlayingGameData(
    val playing: Playing?,
    val queueing: Queueing?
)
