/*
 * Holds one lenient JSON converter and offers serialise and parse helpers; the parse helpers print
 * errors and return null.
 */
package com.quariza.cloudgames.community.utils

import com.google.gson.Strictness
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quariza.cloudgames.community.bean.SearchInfo
import com.google.gson.reflect.TypeToken
import java.util.Objects

object GsonHelper {
    /**
     * Strictness.LENIENT is configured once at object load, so input that is slightly off strict
     * JSON is still accepted.
     */
    private var mGson: Gson = GsonBuilder()
        .setStrictness(Objects.requireNonNull(Strictness.LENIENT))
        .create()

    /**
     * 将对象转换成json格式
     *
     * @param any
     * @return String
     */
    fun jsonToString(any: Any?): String {
        return mGson.toJson(any)
    }

    /**
     * 将json字符串转换成对象
     *
     * @param string
     * @param clazz
     */
    fun <T : Any> toBean(string: String, clazz: Class<T>): T? {
        return try {
            mGson.fromJson(string, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The target type is fixed to a list of SearchInfo whatever T the caller names, so T must
     * match List<SearchInfo>.
     */
    fun <T> toBeanSearch(string: String): T? {
        return try {
            mGson.fromJson<T>(string, object : TypeToken<List<SearchInfo>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
