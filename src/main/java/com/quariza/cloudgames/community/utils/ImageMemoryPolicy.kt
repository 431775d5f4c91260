/*
 * Splits an image memory budget, one quarter of the heap capped at 128 MiB, into target, cache and
 * pool shares.
 */
package com.quariza.cloudgames.community.utils

import kotlin.math.min

object ImageMemoryPolicy {
    const val BACKGROUND_GRACE_MS = 60_000L

    private const val MIB = 1024L * 1024L

    @JvmStatic
    fun totalBytes(heapBytes: Long): Long = min(128L * MIB, heapBytes / 4L)

    @JvmStatic
    fun targetBytes(heapBytes: Long): Long = totalBytes(heapBytes) * 3L / 4L

    @JvmStatic
    fun cacheBytes(heapBytes: Long): Long = totalBytes(heapBytes) * 3L / 16L

    @JvmStatic
    fun poolBytes(heapBytes: Long): Long = totalBytes(heapBytes) / 16L
}
