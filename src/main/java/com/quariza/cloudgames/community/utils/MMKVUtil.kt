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
        mmkv = MMKV.defaultMMKV()
        mmkv = MMKV.defaultMMKV()
        clearAll()
    }

    /**
     * 移除缓存项
     */
    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /**
     * 清空缓存
     */
    fun clearAll() {
        mmkv?.clearAll()
    }

    fun put(key: String, value: Any?): Boolean {
        // The value's type is checked at run time, and unsupported types and null give false. If
        // mmkv is null, though, the !! throws NullPointerException instead.
        return when (value) {
            is String -> mmkv?.encode(key, value)!!
            is Int -> mmkv?.encode(key, value)!!
            is Boolean -> mmkv?.encode(key, value)!!
            is Float -> mmkv?.encode(key, value)!!
            is Long -> mmkv?.encode(key, value)!!
            is Double -> mmkv?.encode(key, value)!!
            is ByteArray -> mmkv?.encode(key, value)!!
            else -> false
        }

    }

    /**
     * Overloads are picked by static type, so a Set<String> typed as Any goes to the general put
     * and returns false.
     */
    fun put(key: String, value: Set<String>?): Boolean {
        return value?.let { mmkv?.encode(key, value)!! } ?: false
    }

    fun <T : Parcelable?> put(key: String, value: T): Boolean {
        return value?.let { mmkv?.encode(key, value)!! } ?: false
    }

    fun getString(key: String): String? {
        return mmkv?.decodeString(key)
    }

    fun getFloat(key: String): Float? {
        return mmkv?.decodeFloat(key)
    }

    fun getInt(key: String): Int? {
        return mmkv?.decodeInt(key)
    }

    fun getBoolean(key: String): Boolean? {
        return mmkv?.decodeBool(key)
    }

    fun getLong(key: String): Long? {
        return mmkv?.decodeLong(key)
    }

    fun getDouble(key: String): Double? {
        return mmkv?.decodeDouble(key)
    }

    fun getByteArray(key: String): ByteArray? {
        return mmkv?.decodeBytes(key)
    }

    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        return mmkv?.decodeParcelable(key, T::class.java)
    }

    fun getStringSet(key: String): Set<String>? {
        return mmkv?.decodeStringSet(key, Collections.emptySet())
    }

    fun putMap(
        key: String,
        lruCacheMap: CustomLruCache<String, Int>?
    ): Boolean {
        // Serializes the whole cache to JSON, and MMKVCacheUtil.getLruMap checks for such a string
        // under lruMapCache.
        if (lruCacheMap == null) return false
        return mmkv?.encode(key, GsonHelp.toJson(lruCacheMap))!!
    }
}
