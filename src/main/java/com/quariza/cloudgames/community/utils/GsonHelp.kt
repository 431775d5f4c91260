/*
 * Shares one lazily built JSON converter; toBean parses into the reified type and returns null on
 * any Throwable, while toJson serialises any value.
 */
package com.quariza.cloudgames.community.utils

import app.screen.UiUtils
import com.google.gson.n_2
import yh.a_2

object GsonHelp {
    val gson: n_2 by UiUtils.createSynchronizedLazy {
        n_2()
    }

    inline fun <reified T> toBean(json: String?): T? {
        return try {
            gson.e<T>(json, object : a_2<T>() {}.type)
        } catch (ignored: Throwable) {
            null
        }
    }

    fun toJson(bean: Any?): String {
        return gson.k(bean)
    }
}
