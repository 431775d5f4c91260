/*
 * After normal measurement, wrapped text is scaled down by the ratio of the view's width to the
 * summed line widths, pushing it toward a single line.
 */
package com.quariza.cloudgames.community.multilanguage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 *  通过View的宽度去调整字体大小
 */
@SuppressLint("AppCompatCustomView")
class FontAdaptionTextView: TextView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width would make the ratio zero and set the text size to nothing.
        if (measuredWidth == 0) return
        val lineCount: Int = layout.lineCount
        if (lineCount > 1) {
            var tvWidth = 0F
            for (i in 0 until lineCount) {
                // Padding is counted once per line.
                tvWidth += paddingLeft + paddingRight + layout.getLineWidth(i)
            }
            // Example: width 300, two lines of 250 and padding 20 per side give 300 / 580 ≈ 0.52,
            // so 40px text becomes about 20.7px.
            var mYSize = measuredWidth.toFloat() / tvWidth
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mYSize) //设置px
        }
    }
}
