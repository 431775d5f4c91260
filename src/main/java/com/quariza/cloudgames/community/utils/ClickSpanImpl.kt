/*
 * A ClickableSpan that runs the given block when tapped and draws its text in the given color,
 * with no underline.
 */
package com.quariza.cloudgames.community.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class ClickSpanImpl(@ColorInt val color: Int, val block: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        block()
    }

    override fun updateDrawState(ds: TextPaint) {
        // A color of 0 keeps the paint's current color instead of making the text fully
        // transparent.
        if (color != 0) {
            ds.color = color
        }
        ds.isUnderlineText = false
    }
}
