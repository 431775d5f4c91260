/*
 * CoroutineHttp's default converter: reads a reply body or a JSON text into the asked type with Gson.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import com.google.gson.Gson
import okhttp3.ResponseBody

class GSonConverter private constructor(private val gson: Gson) : CoroutineHttp.Converter {
    companion object {
        fun create(): GSonConverter = GSonConverter(Gson())
    }

    override fun <T> fromJson(json: String, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    override fun <T> converter(responseBody: ResponseBody, type: Class<T>): T =
        responseBody.use { gson.fromJson(it.charStream(), type) }
}
