/*
 * A singleton that tracks recently used game ids in an access-ordered CustomLruCache and stores
 * each game's data in MMKV when MyApp reports it is ready, or in DataCacheUtil otherwise. Map keys
 * are the id as a string, and the values are the id itself. Both methods synchronize on this
 * object, so lookups and puts, which change access order, never interleave.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.utils

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.MMKVCacheUtil
import kotlin.LazyThreadSafetyMode

object GameInfoCache {
    @get:JvmName("lruCache")
    private val instance: CustomLruCache<String, Int> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // 容量、负载因子、是否按照元素被访问的次序排列(true为是，默认为false)
        CustomLruCache<String, Int>(0, 0.75f, true)
    }

    fun getInstance(): CustomLruCache<String, Int> {
        return instance
    }

    var gameInfo: GameInfo? = null

    @Synchronized
    fun getCacheData(mGameId: Int) =
        if (MyApp.isMMKVSuccess) MMKVCacheUtil.getGameInfoData(getInstance()[mGameId.toString()]?: 0) else DataCacheUtil.getGameInfoData(getInstance()[mGameId.toString()]?: 0)

    @Synchronized
    fun putGameInfoData(key: Int, data: Any?) {
        // Recording the id first may evict the least recently used id and its stored data before
        // the new data is written.
        getInstance().put(key.toString(), key)

        if (MyApp.isMMKVSuccess) {
            MMKVCacheUtil.putGameInfo(key, data)
        } else {
            DataCacheUtil.putGameInfoData(key, data)
        }
    }
}
