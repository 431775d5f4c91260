/*
 * Shares one lazily built JSON converter; toBean parses into the reified type and returns null on
 * any Throwable, while toJson serialises any value.
 */
package com.quariza.cloudgames.community.utils

import app.screen.UiUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonHelp {
    val gson: Gson by UiUtils.createSynchronizedLazy {
        Gson()
    }

    inline fun <reified T> toBean(json: String?): T? {
        return try {
            gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (ignored: Throwable) {
            null
        }
    }

    fun toJson(bean: Any?): String {
        return gson.toJson(bean)
    }
}
