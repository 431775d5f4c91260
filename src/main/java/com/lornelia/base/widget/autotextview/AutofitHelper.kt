package com.lornelia.base.widget.autotextview

import android.content.res.Resources
import android.os.Build
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.SingleLineTransformationMethod
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.lornelia.pelritec.core.R

/**
 * AutofitHelper合法性，自适应(确保显示完整性)
 */
class AutofitHelper(private val textView: TextView) {
    private var enabled: Boolean = false
    private val textWatcher = TextChangeWatcher()
    private val layoutChangeListener = LayoutChangeListener()
    private val textPaint = TextPaint()
    /**
     * 获取重新调整大小的View的最大行数
     */
    var maxLines: Int
        private set
    private var minTextSize: Float
    /**
     * 文字大小的上限(像素)
     */
    var maxTextSize: Float
        private set
    private var precision: Float
    private var originalTextSize: Float = 0.toFloat()
    private var updating: Boolean = false

    /**
     * 我们不断调整的监听器 TextView's TextSize.
     */
    interface OnTextSizeChangeListener {
        fun onTextSizeChange(textSize: Float, oldTextSize: Float)
    }

    private var listeners: ArrayList<OnTextSizeChangeListener>? = null

    init {

        val scaledDensity = textView.context.resources.displayMetrics.scaledDensity

        setOriginalTextSize(textView.textSize)
        maxLines = getEffectiveMaxLines(textView)
        minTextSize = scaledDensity * 1
        maxTextSize = originalTextSize
        precision = 0.5f
    }

    /**
     * 使用新的字体大小调整TextView的大小。
     * This is used internally when listening for changes to the text
     * in order to continuously resize text.  It is exposed public in
     * order to resize text when any layout related properties are changed
     * from outside this class.  This is necessary in cases where auto-sizing
     * is not enabled.
     */
    fun autofit() {
        // Store the current text size before attempting these resizing so that
        // we can report the before and after text sizes via our OnTextSizeChangeListener
        // (assuming enough change occurs)
        val startSize = textView.textSize

        // Resize the text based on this view's known parameters.  Including having
        // this method be used when a layout related property is changed
        updating = true
        resizeText(
            textView, textPaint, minTextSize, maxTextSize,
            maxLines, precision
        )
        updating = false

        // Get the final text size after resizing, then call the OnTextSizeChangeListeners
        // if the value has actually changed
        val textSize = textView.textSize
        if (textSize != startSize) {
            dispatchTextSizeChange(textSize, startSize)
        }
    }

    /**
     * View使用的大小
     */
    fun setMaxTextSize(maxSize: Float) {
        if (maxSize != maxTextSize) {
            maxTextSize = maxSize
            autofit()
        }
    }


    protected fun dispatchTextSizeChange(textSize: Float, oldTextSize: Float) {
        if (listeners != null) {
            for (listener in listeners!!) {
                listener.onTextSizeChange(textSize, oldTextSize)
            }
        }
    }

    /**
     * Adds OnTextSizeChangeListener, which will listen for when the autofit logic is
     * resizing the TextView to a new text size.
     * @param listener OnTextSizeChangeListener to attach to this AutofitHelper.
     */
    fun addOnTextSizeChangeListener(listener: OnTextSizeChangeListener): AutofitHelper {
        if (listeners == null) {
            listeners = ArrayList()
            listeners!!.add(listener)
        } else {
            listeners!!.add(listener)
        }
        return this
    }

    /**
     * The AutofitHelper won't resize the TextView's text below the minimum size.
     * 字体调整大小的下限（以像素为单位）。默认值：1sp
     */
    fun setMinTextSize(minSize: Float) {
        if (minSize != minTextSize) {
            minTextSize = minSize
            autofit()
        }
    }

    /**
     * 设置TextView在AutofitHelper调整文本大小之前的原始文本大小。
     */
    fun setOriginalTextSize(size: Float) {
        if (originalTextSize != size) {
            originalTextSize = size
        }
    }

    /**
     * The AutofitHelper won't resize the TextView's text below the minimum size.
     * 获取此AutofitHelper的最小大小。默认值为1sp。
     */
    fun getMinTextSize(): Float {
        return minTextSize
    }

    /**
     * Returns the precision threshold of this AutofitHelper.
     * 默认值：0.5px
     */
    fun getPrecision(): Float {
        return precision
    }

    fun setEnabled(enabled: Boolean): AutofitHelper {
        if (this.enabled != enabled) {
            this.enabled = enabled
            if (enabled) {
                textView.addTextChangedListener(textWatcher)
                textView.addOnLayoutChangeListener(layoutChangeListener)

                autofit()
            } else {
                textView.removeTextChangedListener(textWatcher)

                textView.removeOnLayoutChangeListener(layoutChangeListener)

                // Reset the TextView to original size
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
            }
        }
        return this
    }

    /**
     * Sets the max number of lines for this AutofitHelper to handle, just like {@code android:maxLines}.
     * @param maxLines If lines &lt; 1, no resizing is done
     */
    fun setMaxLines(maxLines: Int): AutofitHelper {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines

            autofit()
        }
        return this
    }

    /**
     * Sets the maximum text size of this AutofitHelper in sp
     * @param maxTextSize
     */
    fun setMaxTextSizeSp(maxTextSize: Float): AutofitHelper {
        return setMaxTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, maxTextSize)
    }

    /**
     * Sets the maximum text size of this AutofitHelper in the given unit
     *
     * @param unit
     * @param maxTextSize
     */
    fun setMaxTextSizeUnit(unit: Int, maxTextSize: Float): AutofitHelper {
        val context = textView.context
        var metrics = Resources.getSystem()
        metrics = context.resources
        val newMaxTextSize = TypedValue.applyDimension(unit, maxTextSize, metrics.displayMetrics)
        setMaxTextSize(newMaxTextSize)
        return this
    }

    /**
     * Sets the minimum text size to this AutofitHelper
     * @param minTextSize
     */
    fun setMinTextSizeSp(minTextSize: Float): AutofitHelper {
        return setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize)
    }

    fun setMinTextSizeUnit(unit: Int, minTextSize: Float): AutofitHelper {
        val context = textView.context
        var metrics = Resources.getSystem()
        metrics = context.resources
        val newMinTextSize = TypedValue.applyDimension(unit, minTextSize, metrics.displayMetrics)
        setMinTextSize(newMinTextSize)
        return this
    }

    /**
     * 设置自适应精度 上限
     * precision is 0.5 so that the scale will get as close as possibly to all available space
     * as possible.  At most this can be off by 0.5 which is an okay threshold in order to fill
     * all the screen's space.
     * @param precision the amount to increment by to gradually scale text.  default: 0.5px
     */
    fun setPrecision(precision: Float): AutofitHelper {
        if (this.precision != precision) {
            this.precision = precision
            autofit()
        }
        return this
    }

    /**
     * 更新TextView的“原始文本大小”，按resources转换为像素。正在自适应时不做处理。
     * @param unit {@link TypedValue} 单位
     * @param size 大小
     * @see TypedValue.applyDimension
     */
    fun setOriginalTextSizeUnit(unit: Int, size: Float) {
        if (updating) {
            return
        }

        // If the context is null (due to this method being called from the inflater),
        // it will throw an NPE if the context of the TextView is not used.
        var resources = Resources.getSystem()
        // If the TextView has a context, use it's resources instead
        if (textView.context != null) {
            resources = textView.context.resources
        }
        setOriginalTextSize(TypedValue.applyDimension(unit, size, resources.displayMetrics))
    }

    /**
     * TextChangeWatcher, which is used to listen to text changes and call
     * {@link #autofit()} when necessary..
     */
    private inner class TextChangeWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Autofit the text based on the new text.
            autofit()
        }
    }

    private inner class LayoutChangeListener : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Autofit the text based on the new layout.
            autofit()
        }
    }

    companion object {

        private val NO_LINE_LIMIT = -1

        /**
         * 确定控件的最大行数
         */
        fun getEffectiveMaxLines(textView: TextView): Int {
            val transformMethod = textView.transformationMethod
            val hasTransformation = transformMethod != null && transformMethod is SingleLineTransformationMethod //是否单行显示
            if (hasTransformation) {
                //如果是：单行显示
                return 1
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //如果是：SDK >= 16
                return textView.maxLines
            }

            // If maxLines is explicitly set using ems or lines, then this will
            // not work on older versions and return -1.
            // 查看maxLines是否是：-1
            return NO_LINE_LIMIT
        }

        /**
         * 使用{@link StaticLayout}调整{@link TextView}的文本大小
         */
        private fun resizeText(
            textView: TextView,
            textPaint: TextPaint,
            minTextSize: Float,
            maxTextSize: Float,
            maxLines: Int,
            precision: Float
        ) {
            var maxTextSize = maxTextSize
            // Validate our arguments
            if (maxLines <= 0 || maxLines == Int.MAX_VALUE) {
                return
            }

            // Get the width of the TextView, taking into account all of it's padding
            val textWidth = textView.width - textView.paddingStart - textView.paddingEnd

            //Ensure that the TextView is actually has a valid width.  If not, there is
            //nothing to resize.
            if (textWidth <= 0) {
                return
            }

            val textHeight = textView.height - textView.paddingTop - textView.paddingBottom

            if (textHeight <= 0) {
                return
            }

            // Get the text view's text and transformed text, which is what we'll be operating on
            val text = textView.text
            val transformationMethod = textView.transformationMethod
            val transformedText: CharSequence = if (transformationMethod == null)
                text
            else
                transformationMethod.getTransformation(text, textView)

            // Retrieve the display metrics of the TextView.  This is how we'll be transforming
            // various types into a standard pixels size.
            var r = Resources.getSystem()
            if (textView.context != null) {
                r = textView.context.resources
            }
            val displayMetrics = r.displayMetrics

            // Make our copy of the TextPaint that we'll be working with.
            textPaint.set(textView.paint)

            // Set the text size to the maximum size
            textPaint.textSize = maxTextSize
            val lineHeight = getLineHeight(textPaint)

            // If the text doesn't fit at the maximum size (too wide for a single line,
            // too many lines or too tall), search for the largest size that fits.
            if (maxLines == 1 && textPaint.measureText(transformedText, 0, transformedText.length) > textWidth.toFloat() || getLineCountAtSize(
                    transformedText = transformedText,
                    textPaint = textPaint,
                    size = maxTextSize,
                    width = textWidth.toFloat(),
                    metrics = displayMetrics
                ) > maxLines || lineHeight > textHeight
            ) {

                maxTextSize = findOptimalTextSize(
                    transformedText,
                    textPaint,
                    textWidth.toFloat(),
                    maxLines,
                    0f,
                    if (lineHeight > textHeight) (maxTextSize * textHeight / lineHeight).toFloat() else maxTextSize,
                    precision,
                    displayMetrics
                )
            }

            // If we have any min size then we need to ensure that our final result isn't below that.
            if (minTextSize > maxTextSize) {
                maxTextSize = minTextSize
            }

            // Set the final result as the TextView's text size in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
        }

        private fun getLineCountAtSize(
            transformedText: CharSequence,
            textPaint: TextPaint,
            size: Float,
            width: Float,
            metrics: DisplayMetrics
        ): Int {
            textPaint.textSize = TypedValue.applyDimension(
                0,
                size, metrics
            )

            // 创建' staticlayout ' 来实际确定行数。
            val staticLayout = StaticLayout(
                transformedText, textPaint,
                width.toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true
            )
            return staticLayout.lineCount
        }

        /**
         * 获取TextPaint的间距
         */
        private fun getLineHeight(textPaint: TextPaint): Double {
            val fm = textPaint.fontMetrics

            // '+2' 为'两边'留出间隙，返回整行高度
            return Math.ceil(fm.descent - fm.top + 2.0)
        }

        /**
         * 递归二进制搜索算法 a TextView的最大text size，不超出它的边界。
         */
        private fun findOptimalTextSize(
            transformedText: CharSequence, textPaint: TextPaint, width: Float,
            maxLines: Int, min: Float, max: Float,
            precision: Float, metrics: DisplayMetrics
        ): Float {
            // Using binary search to quickly calculate dimensions
            val middle = (min + max) / 2.0f

            textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, middle, metrics)

            var staticLayout: StaticLayout? = null
            var lineCount = 1

            // Single-line text needs no layout; otherwise count the lines with a StaticLayout.
            if (maxLines != 1) {
                staticLayout = StaticLayout(
                    transformedText, textPaint, width.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, true
                )
                lineCount = staticLayout!!.lineCount
            }

            // 如果行数超过了最大行数
            // 查看下半部分的二进制搜索。
            if (lineCount > maxLines) {
                // If we're within our precision, then we're done
                if (max - min < precision) {
                    return min
                }
                return findOptimalTextSize(transformedText, textPaint, width, maxLines, min, middle, precision, metrics)

                // 如果行数小于最大行数
                // 查看高的一半的二进制搜索。
            } else if (lineCount < maxLines) {
                // If we're within our precision, then we're done
                if (max - min < precision) {
                    return middle
                }
                return findOptimalTextSize(transformedText, textPaint, width, maxLines, middle, max, precision, metrics)
            }

            // 如果我们在这里，我们必须有正确的行数，也
            // 我们的答案是这条线上最长的一个。
            // 检查该最长的行符合我们的极限没有进一步的二进制搜索，如果达不到我们的极限
            var maxLineWidth = 0f
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(transformedText, 0, transformedText.length)
            } else if (staticLayout != null) {
                for (i in 0 until lineCount) {
                    if (staticLayout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = staticLayout.getLineWidth(i)
                    }
                }
            }

            // 如果我们很接近（精度），那么我们高兴和
            // return the new求精值。

            if (max - min < precision) {
                return min
                // 向下的二进制搜索部分。如果我们比界内的界线
                // 被搜索，二进制搜索的下界
                // 否则，搜索上层界
            } else if (maxLineWidth > width) {
                return findOptimalTextSize(transformedText, textPaint, width, maxLines, min, middle, precision, metrics)
                // 向上二进制搜索部分。
            } else if (maxLineWidth < width) {
                return findOptimalTextSize(transformedText, textPaint, width, maxLines, middle, max, precision, metrics)
            } else {
                return middle
            }
        }

        fun createFromAttributes(view: TextView, attrs: AttributeSet?, defStyle: Int): AutofitHelper {
            val helper = AutofitHelper(view)

            var size_to_fit = true //默认启用自适应

            //如果属性不为空
            if (attrs != null) {
                //获得上下文
                val context = view.context
                //获得最小文字大小
                val minSdp = helper.getMinTextSize()
                //获得精度
                val precison = helper.getPrecision()

                val ta = context.obtainStyledAttributes(attrs, R.styleable.dl_autofit_text_view, defStyle, 0)

                //获得 自定义属性 是否自适应
                size_to_fit = ta.getBoolean(R.styleable.dl_autofit_text_view_size_to_fit, true)
                //获得 自定义属性 最小文字大小
                val newminSdp = ta.getDimensionPixelSize(R.styleable.dl_autofit_text_view_min_text_size, minSdp.toInt())
                //获得 自定义属性 精度
                val newprecison = ta.getFloat(R.styleable.dl_autofit_text_view_precision, precison)

                ta.recycle()

                //更新最小文字大小与精度
                helper.setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, newminSdp.toFloat()).setPrecision(newprecison)
            }

            //设置是否 适合
            helper.setEnabled(size_to_fit)

            return helper
        }
    }
}
