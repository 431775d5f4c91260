/*
 * A TextView that hands its sizing settings to an AutofitHelper, which each constructor builds
 * from the XML attributes and default style. The line-limit and text-size setters update the view
 * through super first, then forward the value to the helper. The other setters and getters only
 * pass through to it.
 */
package com.lornelia.base.widget.autotextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 自动调整文字大小的TextView
 */
class AutofitTextView : AppCompatTextView, AutofitHelper.OnTextSizeChangeListener {

    @JvmField
    var helper: AutofitHelper? = null

    constructor(context: Context) : super(context) {
        initHelper(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initHelper(context, attrs, defStyleAttr)
    }

    fun initHelper(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // The view registers itself as listener, so onTextSizeChange below receives the helper's
        // callbacks.
        helper = AutofitHelper.createFromAttributes(this, attrs, defStyle).addOnTextSizeChangeListener(this)
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        // Calls made while the superclass constructor runs find helper still null, so ?. skips
        // forwarding them.
        helper?.setMaxLines(lines)
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        helper?.setMaxLines(maxlines)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        helper?.setOriginalTextSizeUnit(unit, size)
    }

    /**
     * 根据输入的单位和大小来更新最大文字尺寸
     */
    fun applyTextSize(unit: Int, size: Float) {
        helper?.setMaxTextSizeUnit(unit, size)
    }

    /**
     * 获取最大文字尺寸
     */
    fun getMaxTextSize(): Float {
        // With no helper, fixed fallbacks are returned: 12 here, 6 for the minimum and 1 for
        // precision.
        return helper?.maxTextSize ?: 12f
    }

    /**
     * 获取最小文字尺寸
     */
    fun getMinTextSize(): Float {
        return helper?.getMinTextSize() ?: 6f
    }

    /**
     * 获取文本的精度
     */
    fun getPrecision(): Float {
        return helper?.getPrecision() ?: 1f
    }

    /**
     * 设置文本的最大大小。
     */
    fun setMaxTextSize(size: Float) {
        helper?.setMaxTextSizeSp(size)
    }

    /**
     * 设置文本的最小尺寸。
     */
    fun setMinTextSize(size: Float) {
        helper?.setMinTextSizeSp(size)
    }

    /**
     * 设置TextView文本的大小应更新的粒度。
     */
    fun setPrecision(precision: Float) {
        helper?.setPrecision(precision)
    }

    /**
     * 设置此视图是否应调整文本大小。
     */
    fun setSizeToFit(sizeToFit: Boolean) {
        helper?.setEnabled(sizeToFit)
    }

    /**
     * Empty body: the helper's size-change callbacks are received and ignored.
     */
    override fun onTextSizeChange(oldSize: Float, newSize: Float) {
        //需要处理些事可以在这里
    }

}
