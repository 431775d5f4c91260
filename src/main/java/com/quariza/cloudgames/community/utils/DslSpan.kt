package com.quariza.cloudgames.community.utils

import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View

/**
 *  description : Constructs DSL spans
 */
interface DslSpan {
    /**
     * 设置字号大小
     */
    fun setSize(size: Int)

    /**
     * 设置颜色
     */
    fun setColor(color: Int)

    /**
     * 设置背景颜色
     */
    fun setBackgroundColor(color: Int)

    /**
     * 设置字体样式
     * Typeface.BOLD
     * Typeface.ITALIC
     * Typeface.BOLD_ITALIC
     * Typeface.NORMAL
     * @param style
     */
    fun setStyle(style: Int = Typeface.BOLD)

    /**
     * 设置删除线
     */
    fun setStrikethrough()

    /**
     * 设置下划线
     */
    fun setUnderLine(use: Boolean)

    /**
     * 设置点击事件
     */
    fun setClick(color: Int, underlineText: Boolean, onClick: Function1<View, Unit>)

    /**
     * 设置图片
     */
    fun setImage(
        drawable: Drawable,
        bounds: Rect = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    )
}
