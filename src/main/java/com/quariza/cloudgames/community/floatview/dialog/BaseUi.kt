/*
 * Loads a queue icon into a RoundImageView through Glide as a blurred bitmap, and falls back to
 * the app logo when no usable URL is given.
 */
package com.quariza.cloudgames.community.floatview.dialog

import android.content.Context
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.weiget.system.RoundImageView

class BaseUi {
    fun threadTo(context: Context, view: RoundImageView, boundIcon: String) {
        // Blank strings and the literal "null", in any letter case, count as no icon.
        val iconUrl = boundIcon.trim()
            .takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }
        // Anything not starting with "http", a prefix that also matches https, is treated as
        // relative and passed through Contact.splicing.
        val target: Any = iconUrl?.let { url ->
            if (url.startsWith("http")) url else Contact.splicing(url)
        } ?: R.mipmap.app_logo

        Glide.with(view)
            .asBitmap()
            .load(target)
            .placeholder(R.mipmap.app_logo)
            .error(R.mipmap.app_logo)
            .override(
                view.layoutParams.width.coerceAtLeast(1),
                view.layoutParams.height.coerceAtLeast(1)
            )
            .transform(
                QueueIconBlur(
                    context.applicationContext,
                    if (iconUrl == null) 10 else 25
                )
            )
            .into(view)
    }
}
