/*
 * Bitmap transformation that blurs through BlurBitmapUtil.rsBlur at a fixed radius and returns the
 * input bitmap unchanged if blurring throws. Equality, hash and disk cache key all depend only on
 * radius, so instances with the same radius are interchangeable.
 */
package com.quariza.cloudgames.community.floatview.dialog

import android.content.Context
import android.graphics.Bitmap
import com.quariza.cloudgames.community.utils.BlurBitmapUtil
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

internal class QueueIconBlur(
    private val context: Context,
    private val radius: Int,
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        return try {
            // The scale is 1.0f. The pool and the requested output size are not used.
            BlurBitmapUtil.rsBlur(
                context,
                toTransform,
                radius,
                1.0f,
            )
        } catch (e: Exception) {
            toTransform
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Including radius in the key keeps the radius-10 and radius-25 results cached separately.
        messageDigest.update(
            "quariza.QueueIconBlur.v1.$radius".toByteArray(Charsets.UTF_8),
        )
    }

    override fun equals(other: Any?): Boolean {
        // context is ignored here, consistent with hashCode and the cache key.
        return other is QueueIconBlur && other.radius == radius
    }

    override fun hashCode(): Int {
        return 1814015996 + radius
    }
}
