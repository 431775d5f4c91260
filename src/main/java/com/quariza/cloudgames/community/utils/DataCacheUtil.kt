/*
 * Caches server responses as JSON strings, scoped per account, and reads them back as beans. Every
 * key goes through accountKey, so switching accounts changes which entries are seen. Each put
 * serialises with GsonUtil2 and stores through SPUtils.put. Each get reads through SPUtils.get and parses
 * inside runCatching, so a parse error comes back as null. clearAllGameInfoData works on the
 * preference files directly.
 */
package com.quariza.cloudgames.community.utils

import android.content.Context
import androidx.core.content.edit
import com.lornelia.dlbaselib.util.GsonUtil2
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.GamePlatInfo
import com.quariza.cloudgames.community.bean.HomePageBean
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.google.gson.reflect.TypeToken

object DataCacheUtil {

    /**
     * Example: with account cache id 42 and key net_home_data, the stored key is
     * account:42:net_home_data.
     */
    private fun accountKey(key: String): String {
        val userId = SPUtilsUser.accountCacheId()
        return "account:$userId:$key"
    }

    fun clearAllGameInfoData() {
        // The whole game_data file is wiped, for every account, not just the current one.
        val sp = MyApp.inst.getSharedPreferences("game_data", Context.MODE_PRIVATE)
        sp.edit {
            clear()
        }
        val prefix = accountKey("")
        val quarizaSp = MyApp.inst.getSharedPreferences("quariza_data", Context.MODE_PRIVATE)
        quarizaSp.edit {
            // Keys are collected first and then removed within the same edit. The match takes the
            // current account's prefix followed by a number and net_gameinfo_data, so entries of
            // other accounts stay.
            val keysToRemove = quarizaSp.all.keys.filter {
                it.startsWith(prefix) && it.endsWith("net_gameinfo_data") &&
                    it.removePrefix(prefix).removeSuffix("net_gameinfo_data").toIntOrNull() != null
            }
            keysToRemove.forEach { remove(it) }
        }
    }

    // 分类的标签
    fun putGameTabList(data: Any?) {
        val key = accountKey("net_game_tab_list")
        SPUtils.put(key, GsonUtil2.toJson(data))
    }

    fun getGameTabList(): MutableList<GamePlatInfo>? {
        val key = accountKey("net_game_tab_list")
        val json = SPUtils.get(key, "").toString()
        // Any exception thrown while parsing is swallowed and yields null instead of reaching the
        // caller.
        return runCatching {
            GsonHelp.gson.fromJson<MutableList<GamePlatInfo>>(
                json,
                object : TypeToken<MutableList<GamePlatInfo>>() {}.type
            )
        }.getOrNull()
    }

    fun putGameTabData(sort: String, data: Any?) {
        // sort becomes part of the key, so each sort keeps its own list: sort hot is stored under
        // account:42:net_game_tab_hot.
        val keyStr = accountKey("net_game_tab_$sort")
        SPUtils.put(keyStr, GsonUtil2.toJson(data))
    }

    fun getGameTabData(sort: String): MutableList<GameInfo>? {
        val json = SPUtils.get(accountKey("net_game_tab_$sort"), "")
        return runCatching {
            GsonHelp.gson.fromJson<MutableList<GameInfo>>(
                json.toString(),
                object : TypeToken<MutableList<GameInfo>>() {}.type
            )
        }.getOrNull()
    }

    fun putGameInfoData(key: Int, data: Any?) {
        // The numeric key goes in front of the name: key 7 with account 42 gives
        // account:42:7net_gameinfo_data.
        val keyS = accountKey("${key}net_gameinfo_data")
        SPUtils.put(keyS, GsonUtil2.toJson(data))
    }

    fun removeGameInfoData(key: String) {
        // key is only wrapped by accountKey, so to drop the entry written by putGameInfoData(7,
        // ...) the caller passes 7net_gameinfo_data.
        val keyS = accountKey(key)
        MyApp.inst.getSharedPreferences("quariza_data", Context.MODE_PRIVATE).edit {
            remove(keyS)
        }
    }

    /**
     * Reads back what putGameInfoData stored under the same Int, and returns null when parsing
     * throws.
     */
    fun getGameInfoData(key: Int): GameInfo? {
        val keyS = accountKey("${key}net_gameinfo_data")
        val json = SPUtils.get(keyS, "").toString()
        return runCatching {
            GsonHelp.gson.fromJson<GameInfo>(
                json,
                object : TypeToken<GameInfo>() {}.type
            )
        }.getOrNull()
    }

    fun putHomeData(data: Any?) {
        val keyS = accountKey("net_home_data")
        SPUtils.put(keyS, GsonUtil2.toJson(data))
    }

    fun getHomeData(): HomePageBean? {
        val keyS = accountKey("net_home_data")
        val json = SPUtils.get(keyS, "").toString()
        return runCatching {
            GsonHelp.gson.fromJson<HomePageBean>(
                json,
                object : TypeToken<HomePageBean>() {}.type
            )
        }.getOrNull()
    }

    fun putMineData(data: Any?) {
        val keyS = accountKey("net_mine_data")
        SPUtils.put(keyS, GsonUtil2.toJson(data))
    }

    fun getMineData(): UserInfo? {
        val keyS = accountKey("net_mine_data")
        val json = SPUtils.get(keyS, "").toString()
        return runCatching {
            GsonHelp.gson.fromJson<UserInfo>(
                json,
                object : TypeToken<UserInfo>() {}.type
            )
        }.getOrNull()
    }
}
