/*
 * Admits resources against a byte limit, counting each object once by identity; nothing is
 * released, so usedBytes only grows.
 */
package com.quariza.cloudgames.community.utils

import java.util.IdentityHashMap

class ImageRetentionBudget(private val limit: Long) {
    var usedBytes = 0L
        private set

    private val kept = IdentityHashMap<Any, Boolean>()

    fun keep(resource: Any, bytes: Long): Boolean {
        if (kept.containsKey(resource)) {
            return true
        }
        // Non-positive sizes are rejected, as is any size that would exceed the limit; with limit
        // 100 and 60 used, 40 is accepted but 41 is not.
        if (bytes <= 0L || bytes > limit - usedBytes) {
            return false
        }
        kept.put(resource, true)
        usedBytes += bytes
        return true
    }
}
