/*
 * Bitmap helpers built on RenderScript's blur intrinsic, plus vertical stacking. blurBitmap scales
 * an image to an exact size and blurs it, swallowing RenderScript errors. rsBlur scales by a
 * factor, forces ARGB_8888, rethrows failures and frees every native object it creates. The two
 * mergeBitmap overloads stack bitmaps top to bottom; the height-based one repeats the source until
 * it passes a target height.
 */
package com.quariza.cloudgames.community.utils

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

object BlurBitmapUtil {
    private const val TAG = "BlurBitmapUtil"

    /**
     * 对图片进行模糊
     *
     * @param blurRadius 1-25f
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun blurBitmap(context: Context?, image: Bitmap, blurRadius: Float, outWidth: Int, outHeight: Int): Bitmap {
        // Scaling ignores the aspect ratio and uses no filtering. The scaled bitmap is both the
        // blur input and the template for the output.
        val inputBmp = Bitmap.createScaledBitmap(image, outWidth, outHeight, false)
        // Copy the scaled bitmap to hold the blurred output

        val outputBitmap = Bitmap.createBitmap(inputBmp)
        // Instantiate a new Renderscript
        val rs = RenderScript.create(context)
        var blurScript: ScriptIntrinsicBlur? = null
        var allIn: Allocation? = null
        var allOut: Allocation? = null
        /**
         * Create an Intrinsic Blur Script using the Renderscript
         */

        try {
            // U8_4 means four 8-bit channels per pixel, the layout of an ARGB_8888 bitmap.
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

            /**
             * Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
             */
            allIn = Allocation.createFromBitmap(rs, inputBmp)
            allOut = Allocation.createFromBitmap(rs, outputBitmap)

            blurScript.setRadius(blurRadius) /* e.g. 3.f */ // Set the radius of the blur
            blurScript.setInput(allIn) // Set the source of the blur
            blurScript.forEach(allOut) // Perform the blur
            /* Copy the final bitmap created by the out Allocation to the outBitmap */
            allOut.copyTo(outputBitmap)
        } catch (e: RSRuntimeException) {
            // On a RenderScript error only the stack trace is printed. The output is still
            // returned, unblurred, so a caller cannot tell failure from success.
            e.printStackTrace()
        } finally {
            // release memory
            blurScript?.destroy()
            allOut?.destroy()
            allIn?.destroy()
            rs.destroy()
        }

        // return the output bitmap
        return outputBitmap
    }

    /**
     * Appends count copies below the source, so the result is count + 1 copies tall and always
     * taller than height. Example: a 100 px bitmap with height 250 gives count = 250 / 100 + 1 =
     * 3. The result then grows 200, 300, 400 px. A zero-height bitmap would divide by zero.
     */
    fun mergeBitmap(bitmap: Bitmap, height: Int): Bitmap {
        var mergedBitmap: Bitmap = bitmap
        val count = height / bitmap.height + 1
        for (i in 0..count-1) {
            // append the source bitmap below the merged result
            mergedBitmap = mergeBitmap(mergedBitmap, bitmap)
        }
        return mergedBitmap
    }

    /**
     * rs实现高斯模糊
     * 
     * @param context 上下文
     * @param source 图片
     * @param radius 模糊程度
     * @param scale 缩小比例
     */
    fun rsBlur(context: Context, source: Bitmap, radius: Int, scale: Float): Bitmap {
        // calculate the scaled destination size
        val scaledWidth: Int = (source.width * scale).roundToInt()
        // Example: a 1080x1920 source with scale 0.1 becomes 108x192. A tiny scale that rounds a
        // side to 0 is clamped to 1 below, because createScaledBitmap needs positive sizes.
        val scaledHeight: Int = (source.height * scale).roundToInt()
        // keep both sides at least 1 px
        val nScaledWidth: Int = if (scaledWidth < 1) 1 else scaledWidth
        val nScaledHeight: Int = if (scaledHeight < 1) 1 else scaledHeight

        // create scaled bitmap
        var scaledSrcBitmap: Bitmap = Bitmap.createScaledBitmap(source, nScaledWidth, nScaledHeight, false)

        // The blur works on four-byte pixels, so any other config is copied to ARGB_8888. The
        // scaled copy is then freed, unless createScaledBitmap handed back the source itself.
        if (scaledSrcBitmap.config != Bitmap.Config.ARGB_8888) {
            val convertedBitmap = scaledSrcBitmap.copy(Bitmap.Config.ARGB_8888, false)
            if (scaledSrcBitmap != source && !scaledSrcBitmap.isRecycled) {
                // Free the native object associated with this bitmap.
                scaledSrcBitmap.recycle()
            }
            scaledSrcBitmap = convertedBitmap
        }

        // 创建模糊之后的光晕 bitmap
        val bitmap = Bitmap.createBitmap(nScaledWidth, nScaledHeight, Bitmap.Config.ARGB_8888)
        val width = scaledSrcBitmap.width
        val height = scaledSrcBitmap.height

        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var scriptIntrinsicBlur: ScriptIntrinsicBlur? = null
        try {
            // Create a RenderScript context
            rs = RenderScript.create(context.applicationContext)

            input = Allocation.createFromBitmap(rs, scaledSrcBitmap)
            // createTyped gives the output allocation the same dimensions and element type as the
            // input.
            output = Allocation.createTyped(rs, input.type)
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

            scriptIntrinsicBlur.setInput(input)
            // Set the blur radius
            scriptIntrinsicBlur.setRadius(radius.toFloat())
            // Start the ScriptIntrinsicBlur
            scriptIntrinsicBlur.forEach(output)
            // Copy the output to the blurred bitmap
            output.copyTo(bitmap)
        } catch (e: Throwable) {
            // release the output bitmap when blurring fails
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // On any failure the output bitmap is recycled before the error is rethrown. No
            // half-filled bitmap escapes, and the caller still sees the error.
            throw e
        } finally {
            // release memory
            scriptIntrinsicBlur?.destroy()

            // Together with the script above, each native object is destroyed only if it was
            // created. This happens on success and on failure alike.
            if (output != null) {
                output.destroy()
            }

            if (input != null) {
                input.destroy()
            }

            rs?.destroy()

            // The scaled or converted copy is freed unless it is the caller's source. This method
            // never recycles the source.
            if (scaledSrcBitmap != source && !scaledSrcBitmap.isRecycled) {
                // Free the native object associated with this bitmap.
                scaledSrcBitmap.recycle()
            }
        }

        // The caller owns the returned bitmap, which has the scaled size rather than the source
        // size.
        return bitmap
    }



    /**
     * 将两个bitmap合并 纵向
     * @param topBitmap
     * @param bottomBitmap
     * @return
     */
    fun mergeBitmap(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        try {
            // The result takes the top bitmap's width. A wider bottom bitmap is cut off at that
            // width.
            val width = topBitmap.width
            val totalHeight = topBitmap.height + bottomBitmap.height
            val newBitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888)
            val cv = Canvas(newBitmap)
            val topRect: Rect = Rect(0, 0, width, topBitmap.height)
            val bottomRect: Rect = Rect(0, 0, width, bottomBitmap.height)
            val bottomDstRect: Rect = Rect(0, topBitmap.height, width, totalHeight)
            cv.drawBitmap(topBitmap, topRect, topRect, null)
            cv.drawBitmap(bottomBitmap, bottomRect, bottomDstRect, null)
            return newBitmap
        } catch (ex: Exception) {
            // On an exception the top bitmap comes back unchanged. The height-based overload then
            // simply does not grow for that step.
            ex.printStackTrace()
            return topBitmap
        }
    }
}
