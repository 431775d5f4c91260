/*
 * Persists game info and the game LRU cache through MMKVUtil, storing each game as JSON under a
 * fixed prefix plus the game key. putGameInfo writes what getGameInfoData reads back, and
 * removeInfoData deletes the same key.
 */
package com.quariza.cloudgames.community.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.lornelia.dlbaselib.util.GsonUtil2
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.fragment.detailfragment.utils.CustomLruCache
import com.quariza.cloudgames.community.fragment.detailfragment.utils.GameInfoCache
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object MMKVCacheUtil {

    fun getLruMap(): CustomLruCache<String, Int> {
        // The entries copied below are parsed from the stored string
        // saved under lruMapCache. Any failure, including a cast error on a
        // value, is silently ignored.
        if (MMKVUtil.getString("lruMapCache") != null) {
            try {
                val jsonObject = Gson().fromJson(MMKVUtil.getString("lruMapCache"), JsonObject::class.java)
                for (mutableEntry in jsonObject.asMap()) {
                    val key = mutableEntry.key

                    val value = (mutableEntry.value as JsonElement).asInt
                    GameInfoCache.getInstance()[key] = value
                }
            } catch (e: Exception) {

            }
        }
        return GameInfoCache.getInstance()
    }

    fun getGameInfoData(key: Int): GameInfo? {
        val gameInfoJson = MMKVUtil.getString("net_gameinfo_data" + key)
        // Missing or unparsable JSON yields null because every Throwable is caught.
        return try {
            //把json数据转换为实体类
            val type: Type = object : TypeToken<GameInfo>() {}.type
            GsonHelp.gson.fromJson(gameInfoJson, type)
        } catch (throwable: Throwable) {
            null
        }
    }

    fun putGameInfo(key: Int, data: Any?) {
        MMKVUtil.put("net_gameinfo_data" + key, GsonUtil2.toJson(data))
    }

    /**
     * When MMKV did not start, the same prefixed key is removed through DataCacheUtil instead.
     */
    fun removeInfoData(key: String) {
        if (MyApp.isMMKVSuccess) {
            MMKVUtil.removeKey("net_gameinfo_data" + key)
        } else {
            DataCacheUtil.removeGameInfoData(key + "net_gameinfo_data")
        }
    }
}
