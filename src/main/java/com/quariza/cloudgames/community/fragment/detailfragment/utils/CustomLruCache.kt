/*
 * A LinkedHashMap that holds at most maxCacheSize entries (5 by default). When a put pushes it
 * past that limit, it evicts the eldest entry and also deletes the data stored under that key in
 * MMKVCacheUtil. With accessOrder true, the eldest entry is the least recently accessed one.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.utils

import com.quariza.cloudgames.community.utils.MMKVCacheUtil
import java.util.LinkedHashMap

class CustomLruCache<K, V>(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<K, V>(initialCapacity, loadFactor, accessOrder) {

    var maxCacheSize = 5 // 最大缓存容量

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        // With a limit of 5, the sixth put raises size to 6, and 6 >= 6 evicts; the iterator's
        // first entry is the same eldest entry passed in.
        if (size >= maxCacheSize + 1) { // 当前容量达到最大容量上限
            MMKVCacheUtil.removeInfoData(entries.iterator().next().key.toString())
        }
        return size >= maxCacheSize + 1
    }
    fun setCacheMaxSize(maxCacheSize: Int) {
        this.maxCacheSize = maxCacheSize
    }
    private fun getTail(map: CustomLruCache<K, V>): V? {
        var tail: V? = null
        var iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            tail = iterator.next().value
        }
        return tail
    }

}
