/*
 * Draws its drawable vertically centred on the surrounding text's glyph height.
 */
package com.quariza.cloudgames.community.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 将图片与文字在垂直方向上居中对齐的ImageSpan
 */
class VerticalAlignImageSpan(drawable: Drawable, verticalAlignment: Int) :
    ImageSpan(drawable, verticalAlignment) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b = drawable
        val fm = paint.fontMetrics
        // The text centre is y plus the average of ascent and descent; for example, y 100, ascent
        // -40 and descent 10 give 85, and bounds 0..40 give transY 65, so the image spans 65 to
        // 105.
        val transY = (fm.ascent + y + y + fm.descent) / 2 - (b.bounds.bottom + b.bounds.top) / 2
        canvas.save()
        canvas.translate(x, transY)
        b.draw(canvas)
        canvas.restore()
    }
}
