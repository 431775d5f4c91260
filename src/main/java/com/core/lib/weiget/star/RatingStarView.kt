/*
 * A row of five-pointed stars that shows a rating: each star is filled in proportion to the part
 * of the rating that falls on it (3.5 fills three stars and half of the fourth). A clickable view
 * also takes the rating from touch, one whole star per step. The star outline is a closed chain of
 * ten VertexF points (outer and inner corners in turn).
 */
package com.core.lib.weiget.star

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class RatingStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private var starNum = 5
    private val starSpacing = 4 * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FFC107")
    }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#D8D8D8")
    }
    private val starPath = Path()

    /**
     * The shown rating, kept between 0 and the number of stars.
     */
    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, starNum.toFloat())
            invalidate()
        }

    fun setStarNum(num: Int) {
        starNum = num.coerceAtLeast(0)
        rating = rating
        requestLayout()
    }

    fun getStarNum(): Int = starNum

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultSize = (16 * density).toInt()
        val height = resolveSize(defaultSize + paddingTop + paddingBottom, heightMeasureSpec)
        val star = height - paddingTop - paddingBottom
        val wanted = paddingLeft + paddingRight +
            (starNum * star + (starNum - 1).coerceAtLeast(0) * starSpacing).toInt()
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), height)
    }

    private fun starSize(): Float = (height - paddingTop - paddingBottom).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = starSize()
        if (size <= 0f) return
        for (i in 0 until starNum) {
            val left = paddingLeft + i * (size + starSpacing)
            buildStar(left, paddingTop.toFloat(), size)
            canvas.drawPath(starPath, emptyPaint)
            val part = (rating - i).coerceIn(0f, 1f)
            if (part > 0f) {
                canvas.save()
                canvas.clipRect(left, paddingTop.toFloat(), left + size * part, paddingTop + size)
                canvas.drawPath(starPath, fillPaint)
                canvas.restore()
            }
        }
    }

    /**
     * Fills starPath with the star whose bounding square starts at (left, top).
     */
    private fun buildStar(left: Float, top: Float, size: Float) {
        val cx = left + size / 2
        val cy = top + size / 2
        val outer = size / 2
        val inner = outer * 0.4f
        var first: VertexF? = null
        var last: VertexF? = null
        for (k in 0 until 10) {
            val r = if (k % 2 == 0) outer else inner
            val angle = Math.toRadians(-90.0 + k * 36.0)
            val v = VertexF(cx + (r * cos(angle)).toFloat(), cy + (r * sin(angle)).toFloat())
            if (first == null) first = v else last!!.next = v
            last = v
        }
        starPath.reset()
        var v = first
        starPath.moveTo(v!!.x, v.y)
        v = v.next
        while (v != null) {
            starPath.lineTo(v.x, v.y)
            v = v.next
        }
        starPath.close()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || !isClickable) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val step = starSize() + starSpacing
                if (step > 0f) {
                    val touched = ceil((event.x - paddingLeft) / step)
                    rating = touched.coerceAtLeast(1f)
                }
                if (event.action == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
