/*
 * Single-line text view whose marquee scrolls endlessly, since it always reports itself focused.
 */
package com.lornelia.pelritec.core.widget.marquee

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 单行跑马灯文本，始终视为获得焦点以保持滚动
 */
class MarqueeTextView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        this.setSingleLine()
        this.setHorizontallyScrolling(true)
        this.ellipsize = TextUtils.TruncateAt.MARQUEE
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        // -1 repeats the marquee without limit.
        this.marqueeRepeatLimit = -1
    }

    // Returning true lets the marquee run even while another view holds real focus.
    override fun isFocused(): Boolean {
        return true
    }
}
