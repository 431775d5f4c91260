/*
 * Builds a list of Android character styles: each setter call appends one span to spans, except
 * setUnderLine(false), which appends nothing. Nothing is removed or replaced, so repeated calls
 * stack spans in call order for a caller to read from spans.
 */
package com.quariza.cloudgames.community.utils

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

class DslSpanImpl : DslSpan {

    var spans = mutableListOf<CharacterStyle>()

    override fun setStyle(style: Int) {
        spans += StyleSpan(style)
    }

    /**
     * The one-argument AbsoluteSizeSpan constructor treats size as pixels, not dp.
     */
    override fun setSize(size: Int) {
        spans += AbsoluteSizeSpan(size)
    }

    override fun setBackgroundColor(color: Int) {
        spans += BackgroundColorSpan(color)
    }

    override fun setColor(color: Int) {
        spans += ForegroundColorSpan(color)
    }

    override fun setClick(color: Int, underlineText: Boolean, onClick: (View) -> Unit) {
        spans += object : ClickableSpan() {
            // Overriding updateDrawState replaces ClickableSpan's default link color and underline
            // with the given color and underlineText flag.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underlineText
            }

            override fun onClick(widget: View) {
                onClick.invoke(widget)
            }
        }
    }

    /**
     * The drawable's bounds are set here, before the span that holds it is added.
     */
    override fun setImage(drawable: Drawable, bounds: Rect) {
        if (bounds != null) {
            drawable.bounds = bounds
        } else {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        spans += VerticalAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    }

    /**
     * A false flag adds nothing and does not remove an UnderlineSpan added earlier.
     */
    override fun setUnderLine(use: Boolean) {
        if (use) {
            spans += UnderlineSpan()
        }
    }

    override fun setStrikethrough() {
        spans += StrikethroughSpan()
    }
}
