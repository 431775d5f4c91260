/*
 * Wraps a single MMKV instance in typed put and get helpers, with every call going through the
 * nullable mmkv field. All the getters return null whenever mmkv is null.
 */
package com.quariza.cloudgames.community.utils

import android.os.Parcelable
import com.quariza.cloudgames.community.fragment.detailfragment.utils.CustomLruCache
import com.tencent.mmkv.MMKV
import java.util.Collections

object MMKVUtil {

    var mmkv: MMKV? = null
    var isTrue = false

    /**
     * Runs once, when the object is first touched. The second assignment replaces the first, and
     * clearAll then wipes the instance's stored data.
     */
    init {
        mmkv = MMKV.j()
        mmkv = MMKV.w()
        clearAll()
    }

    /**
     * 移除缓存项
     */
    fun removeKey(key: String) {
        mmkv?.x(key)
    }

    /**
     * 清空缓存
     */
    fun clearAll() {
        mmkv?.clearAll()
    }

    fun put(key: String, value: Any?): Boolean {
        // The value's type is checked at run time, and unsupported types and null give false. If
        // mmkv is null, though, the !! throws NullPointerException instead. The Int and Long calls
        // pass the value before the key.
        return when (value) {
            is String -> mmkv?.q(key, value)!!
            is Int -> mmkv?.l(value, key)!!
            is Boolean -> mmkv?.s(key, value)!!
            is Float -> mmkv?.o(key, value)!!
            is Long -> mmkv?.m(value, key)!!
            is Double -> mmkv?.n(key, value)!!
            is ByteArray -> mmkv?.t(key, value)!!
            else -> false
        }

    }

    /**
     * Overloads are picked by static type, so a Set<String> typed as Any goes to the general put
     * and returns false.
     */
    fun put(key: String, value: Set<String>?): Boolean {
        return value?.let { mmkv?.r(key, value)!! } ?: false
    }

    fun <T : Parcelable?> put(key: String, value: T): Boolean {
        return value?.let { mmkv?.p(key, value)!! } ?: false
    }

    fun getString(key: String): String? {
        return mmkv?.h(key)
    }

    fun getFloat(key: String): Float? {
        return mmkv?.e(key)
    }

    fun getInt(key: String): Int? {
        return mmkv?.f(key)
    }

    fun getBoolean(key: String): Boolean? {
        return mmkv?.b(key)
    }

    fun getLong(key: String): Long? {
        return mmkv?.g(key)
    }

    fun getDouble(key: String): Double? {
        return mmkv?.d(key)
    }

    fun getByteArray(key: String): ByteArray? {
        return mmkv?.c(key)
    }

    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        return mmkv?.decodeParcelable(key, T::class.java)
    }

    fun getStringSet(key: String): Set<String>? {
        return mmkv?.i(key, Collections.emptySet())
    }

    fun putMap(
        key: String,
        lruCacheMap: CustomLruCache<String, Int>?
    ): Boolean {
        // Serializes the whole cache to JSON, and MMKVCacheUtil.getLruMap checks for such a string
        // under lruMapCache.
        if (lruCacheMap == null) return false
        return mmkv?.q(key, GsonHelp.toJson(lruCacheMap))!!
    }
}
