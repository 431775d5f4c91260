/*
 * Fills a TextView from the DSL builder; LinkMovementMethod is set so clickable spans in the
 * result respond to taps.
 */
@file:JvmName("SpannableStringBuilderKt")

package com.quariza.cloudgames.community.utils

import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.buildSpannableString(init: DslSpannableStringBuilderImpl.() -> Unit){
    val builder = DslSpannableStringBuilderImpl()
    builder.init()
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = builder.build()
}
