/*
 * Declares appending text with an optional lambda that configures spans over it.
 */
package com.quariza.cloudgames.community.utils

/**
 * 构造SpannableStringBuilder
 */
interface DslSpannableStringBuilder {
    fun append(text: String, method: (DslSpanImpl.() -> Unit)? = null)
}
