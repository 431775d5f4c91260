package com.quariza.cloudgames.community.utils

import android.text.method.LinkMovementMethod
import android.widget.TextView

// Builds the text through the DSL and enables clickable spans
fun TextView.buildSpannableString(init: DslSpannableStringBuilder.() -> Unit) {
    val builder = DslSpannableStringBuilderImpl()
    builder.init()
    // Without LinkMovementMethod, ClickableSpan ranges ignore taps.
    movementMethod = LinkMovementMethod.getInstance()
    text = builder.build()
}
