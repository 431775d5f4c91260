/*
 * Wraps a single Queue entry under the key queue.
 */
package com.quariza.cloudgames.community.play.queueutil

data class QueueData(
    val queue: Queue,
)
