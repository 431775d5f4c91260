/*
 * A RelativeLayout that strokes a 1-pixel rounded outline across its whole bounds with a diagonal
 * two-color gradient. The corner radius and both colors come from BaseRelativeLayout styleable
 * attributes. refresh changes the view's alpha and redraws it.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.quariza.cloudgames.community.R

class BaseRelativeLayout : RelativeLayout {
    private var radio = 0f //圆角
    private var startColor: Int = Color.parseColor("#33FFFFFF")
    private var endColor: Int  = Color.parseColor("#FFFFE600")

    constructor(context: Context) : super(context){
    }
    /**
     * Only this constructor reads attributes and clears willNotDraw; a ViewGroup built with the
     * context-only constructor skips onDraw by default, so it draws no outline.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
        setWillNotDraw(false)

    }

    /**
     * Missing attributes fall back to start #FFFFE600 and end #33FFFFFF, the reverse of the field
     * initializers that the context-only constructor keeps.
     */
    private fun init(context: Context, attrs: AttributeSet) {
        val a=context.obtainStyledAttributes(attrs, R.styleable.BaseRelativeLayout)
        radio= a.getDimension(R.styleable.BaseRelativeLayout_borderRadio, 0F)
        startColor = a.getColor(
            R.styleable.BaseRelativeLayout_start_color,
            Color.parseColor("#FFFFE600")
        )
        endColor = a.getColor(
            R.styleable.BaseRelativeLayout_end_color,
            Color.parseColor("#33FFFFFF")
        )
        a.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth=1f
        mPaint.isAntiAlias = true
        val mRectBottom = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The gradient runs from the top-left to the bottom-right corner: on a 200×100 view, the
        // color changes along the line from (0,0) to (200,100).
        val mBottomGradient = LinearGradient(
            0f, 0f, mRectBottom.right, mRectBottom.bottom, startColor, endColor, Shader.TileMode.MIRROR
        )
        mPaint.shader=mBottomGradient
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRoundRect(mRectBottom, this.radio, this.radio, mPaint)
    }

    /**
     * Alpha applies to the whole view, children included, not just the outline.
     */
    fun refresh(mAlpha: Float) {
        setAlpha(mAlpha)
        invalidate()
    }
}
