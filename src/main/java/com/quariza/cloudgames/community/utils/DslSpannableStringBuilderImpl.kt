/*
 * Accumulates text in one SpannableStringBuilder; each append lets a DslSpanImpl lambda collect
 * spans, which then cover only the text just appended.
 */
package com.quariza.cloudgames.community.utils

import android.text.Spannable
import android.text.SpannableStringBuilder

class DslSpannableStringBuilderImpl : DslSpannableStringBuilder {
    private val stringBuilder = SpannableStringBuilder()
    override fun append(text: String, method: (DslSpanImpl.() -> Unit)?) {
        // The indices bracket the new text, so appending "ab" after "xyz" gives spans from 3 to 5.
        val startIndex = stringBuilder.length
        stringBuilder.append(text)
        val endIndex = stringBuilder.length
        val span = DslSpanImpl()
        method?.invoke(span)
        span.spans.forEach {
            stringBuilder.setSpan(it, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun build(): SpannableStringBuilder {
        return stringBuilder
    }
}
