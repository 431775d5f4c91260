/*
 * Strokes a 3px yellow outline with corners rounded by mRadius, and only while mSelect is true.
 * mMode 0 draws a tab shape from the bottom-left corner to the bottom-right, and mMode 1 draws a
 * frame inset by 15dp with a gap in its top edge. The fields are plain vars that do not trigger a
 * redraw, so callers must invalidate the view after changing them.
 */
package com.core.lib.weiget.tabview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.core.lib.utils.ScreenUtil

class PaintView(ctx: Context, attributeSet: AttributeSet?) : View(ctx, attributeSet) {

    var mMode = 0
    var mIntervalDistance = 0
    var mRadius = ScreenUtil.dp2px(8)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    var mMaxCunt = 4
    var mOffset = ScreenUtil.dp2px(8)
    var mSelect = true

    var mIndex = 1 //位置

    init {
        // The effect is built once from mRadius here, so changing mRadius later leaves the corner
        // rounding unchanged.
        val effect = CornerPathEffect(mRadius.toFloat())
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = Color.parseColor("#ffe600")
        paint.pathEffect = effect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mSelect) {
            return
        }

        // The same path is reused on every draw, and without this reset the earlier segments would
        // pile up.
        path.reset()
        when (mMode) {
            0 -> {
                path?.moveTo(0f,measuredHeight.toFloat())//设置path的位置,有了位置指定的话后面就可以使用相对位置了,绝对位置也行

                if (mIndex == 0) {
                    // When mIndex is 0 the left side is vertical rather than slanted, and the top
                    // edge lies mOffset below the top.
                    path?.rLineTo(0f,(-measuredHeight).toFloat() + mOffset)
                    path?.rLineTo((measuredWidth- mOffset).toFloat(), 0f)
                    path?.rLineTo(mOffset.toFloat(), measuredHeight.toFloat())
                } else {
                    // The sides slant inward by mOffset; with width 100, height 40 and offset 8,
                    // the points are (0,40), (8,0), (92,0) and (100,40).
                    path?.rLineTo(mOffset.toFloat(), (-measuredHeight).toFloat())
                    path?.rLineTo(measuredWidth - mOffset*2.toFloat(), 0f)
                    path?.rLineTo(mOffset.toFloat(), measuredHeight.toFloat())
                }
                canvas.drawPath(path, paint)
            }
            1 -> {
                // Before the first measure there is no size to inset from, so nothing is drawn.
                if (measuredHeight == 0) {
                    return
                }
                val r = ScreenUtil.dp2px(15).toFloat()
                path?.moveTo(r,measuredHeight - r)
                path?.rLineTo(0f, (2*r) - measuredHeight)
                //顶部中间留出缺口
                path?.rLineTo(measuredWidth/2f - 40f - r, 0f)
                path?.moveTo(measuredWidth/2f + 40f, r)
                path?.rLineTo(measuredWidth/2f - 40f - r, 0f)
                path?.rLineTo(0f, measuredHeight - (2*r))
                path?.rLineTo((-measuredWidth).toFloat() + (2*r), 0f)

                canvas.drawPath(path, paint)
            }
        }

        measuredHeight
        measuredWidth
    }

}
