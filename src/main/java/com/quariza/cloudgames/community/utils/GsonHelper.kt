/*
 * Holds one lenient JSON converter and offers serialise and parse helpers; the parse helpers print
 * errors and return null.
 */
package com.quariza.cloudgames.community.utils

import com.google.gson.Strictness
import com.google.gson.n_2
import com.google.gson.o_2
import com.quariza.cloudgames.community.bean.SearchInfo
import yh.a_2
import java.util.Objects

object GsonHelper {
    /**
     * Strictness.LENIENT is configured once at object load, so input that is slightly off strict
     * JSON is still accepted.
     */
    private var mGson: n_2 = o_2()
        .apply { l = Objects.requireNonNull(Strictness.LENIENT) }
        .a()

    /**
     * 将对象转换成json格式
     *
     * @param any
     * @return String
     */
    fun jsonToString(any: Any?): String {
        return mGson.k(any)
    }

    /**
     * 将json字符串转换成对象
     *
     * @param string
     * @param clazz
     */
    fun <T : Any> toBean(string: String, clazz: Class<T>): T? {
        return try {
            mGson.d(string, clazz)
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
            mGson.e<T>(string, object : a_2<List<SearchInfo>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
