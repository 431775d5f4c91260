/*
 * Builds styled copies of text for TextViews. It can put a colour or an absolute size span over
 * one range, or a colour span on every regex match of a keyword.
 */
package com.quariza.cloudgames.community.components.utils

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.blankj.utilcode.util.SizeUtils
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

object SpanUtil {

    /**
     * 改变TextView部分字体的颜色
     */
    @JvmStatic
    @JvmOverloads
    fun getChangeColorText(text: CharSequence, color: Int, start: Int, count: Int = text.length - start): SpannableStringBuilder {
        // count defaults to the rest of the text, so start 3 on "Hello World" colours "lo World".
        // If start plus count runs past the length, setSpan throws.
        return SpannableStringBuilder(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 改变TextView部分字体的大小
     */
    @JvmStatic
    @JvmOverloads
    fun getChangeSizeText(text: CharSequence, size: Int, start: Int, count: Int = text.length - start): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            // size is taken in sp and turned into pixels by SizeUtils.sp2px, because
            // AbsoluteSizeSpan with one argument reads its value as pixels.
            setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(size.toFloat())), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 搜索内容高亮
     */
    fun matcherSearchText(color: Int, text: String, keyword: String): SpannableString {
        return SpannableString(text).apply {
            try {
                // keyword is used as a regular expression, so "a.c" also matches "abc". An invalid
                // pattern, or a zero-length match such as from an empty keyword, throws; the
                // exception is caught, and any spans set before it remain.
                Pattern.compile(keyword).matcher(text).run {
                    while (find()) {
                        setSpan(ForegroundColorSpan(color), start(), end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
