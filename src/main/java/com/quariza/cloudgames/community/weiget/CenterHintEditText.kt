/*
 * EditText that, while empty, draws its hint and its start compound drawable as one group centred
 * horizontally. A text watcher removes the start drawable once text is entered and restores it
 * when the field is empty again. onDraw takes the custom path only when the field is empty and has
 * a hint; otherwise it uses normal drawing.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class CenterHintEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Captured once in init from the start drawable set in XML, so it can be restored after
     * updateDrawable clears it.
     */
    private var startDrawable: Drawable? = null

    init {
        startDrawable = compoundDrawablesRelative[0] // 获取开始位置的 Drawable
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateDrawable()
            }
        })
    }

    private fun updateDrawable() {
        // Empty text restores the saved drawable, and any text removes it, so typed content starts
        // without the icon.
        if (text.isNullOrEmpty()) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The hint and drawable are drawn here only when there is no text but there is a hint;
        // super.onDraw is skipped in this case.
        if (text.isNullOrEmpty() && !hint.isNullOrEmpty()) {
            val hintText = hint.toString()
            val paint: Paint = paint
            paint.setColor(currentHintTextColor) // 使用 EditText 的默认 hint 颜色

            val hintWidth: Float = paint.measureText(hintText)
            val drawable: Drawable? = compoundDrawablesRelative[0]
            val drawableWidth: Int = if (drawable != null) drawable.intrinsicWidth else 0
            val padding: Int = compoundDrawablePadding
            // Example: a width of 600, a drawable 40 wide, padding of 8 and a hint measuring 200
            // give a totalWidth of 248 and a startX of (600 - 248) / 2 = 176. The icon then spans
            // 176 to 216, and the hint starts at 224.
            val totalWidth: Float = if (drawable != null) (drawableWidth + padding + hintWidth) else hintWidth
            val startX: Float = (width - totalWidth) / 2

            // 获取 EditText 的基线
            val baseline: Float = baseline.toFloat()

            // 绘制 Drawable
            if (drawable != null) {
                // The drawable is centred vertically in the full view height, while the hint is
                // placed on the text baseline.
                val drawableY: Int = (height - drawable.intrinsicHeight) / 2
                drawable.setBounds(
                    startX.toInt(),
                    drawableY,
                    (startX + drawableWidth).toInt(),
                    drawableY + drawable.intrinsicHeight
                )
                drawable.draw(canvas)
            }

            // 绘制 hint 文本
            canvas.drawText(
                hintText,
                if (drawable != null) startX + drawableWidth + padding else startX,
                baseline,
                paint
            )
        } else {
            super.onDraw(canvas) // 正常绘制文本
        }
    }
}
