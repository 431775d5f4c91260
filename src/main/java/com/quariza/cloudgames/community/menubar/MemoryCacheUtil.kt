/*
 * Keeps process-wide in-memory caches keyed by URL: one LruCache of Bitmaps limited by total
 * bytes, and one of GifDrawable objects limited to two entries. The byte limit is set once, in the
 * init block, from the VM's maximum heap, and clearMemory empties both caches.
 */
package com.quariza.cloudgames.community.menubar

import android.graphics.Bitmap
import android.util.LruCache
import com.bumptech.glide.load.resource.gif.GifDrawable

object MemoryCacheUtil {
    private const val MAX_GIF_CACHE_ENTRIES = 2
    private const val MAX_BITMAP_CACHE_BYTES = 16 * 1024 * 1024 // 16M
    private const val MIN_BITMAP_CACHE_BYTES = 2 * 1024 * 1024 // 2M

    private val maxBitmapCacheSize: Int
    private val lruBitmapCache: LruCache<String, Bitmap>
    private val lruDrawableCache: LruCache<String, GifDrawable>

    init {
        // One thirty-second of the heap is capped at 16 MB and raised to at least 2 MB; for
        // example, a 512 MB heap gives 16 MB, and a 48 MB heap gives 1.5 MB, which becomes 2 MB.
        val maxBitmapSize = Runtime.getRuntime().maxMemory() / 32
        maxBitmapCacheSize = minOf(maxBitmapSize, MAX_BITMAP_CACHE_BYTES.toLong()).coerceAtLeast(
            MIN_BITMAP_CACHE_BYTES.toLong(),
        ).toInt()

        lruBitmapCache = object : LruCache<String, Bitmap>(maxBitmapCacheSize) {
            // Entries are weighed by allocated bytes, so the limit counts bytes rather than
            // entries.
            override fun sizeOf(key: String?, value: Bitmap): Int {
                return value.allocationByteCount
            }
        }

        lruDrawableCache = LruCache(MAX_GIF_CACHE_ENTRIES)
    }

    fun getBitmap(url: String): Bitmap? {
        return lruBitmapCache.get(url)
    }

    fun getGifDrawable(url: String): GifDrawable? {
        return lruDrawableCache.get(url)
    }

    fun putBitmap(url: String, bitmap: Bitmap) {
        lruBitmapCache.put(url, bitmap)
    }

    fun putGifDrawable(url: String, bitmap: GifDrawable) {
        lruDrawableCache.put(url, bitmap)
    }

    fun clearMemory() {
        lruDrawableCache.evictAll()
        lruBitmapCache.evictAll()
    }
}
