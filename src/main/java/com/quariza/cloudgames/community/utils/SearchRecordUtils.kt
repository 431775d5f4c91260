/*
 * Keeps a short search history as JSON under "search" in the "search_data" preferences. readRecord
 * returns entries newest first, and addRecord reverses them back to stored order before appending.
 */
package com.quariza.cloudgames.community.utils

import android.text.TextUtils
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.bean.SearchInfo
import java.util.ArrayList
import java.util.Collections

object SearchRecordUtils {
    fun addRecord(id: Int, vrg: String) {
        if (TextUtils.isEmpty(vrg)) {
            return
        }
        var list: MutableList<SearchInfo>? = null
        // readRecord gives newest first, so the reverse below restores oldest-first order and the
        // append lands at the end.
        list = readRecord()
        if (!list.isNullOrEmpty()) {
            Collections.reverse(list)
            val `val` = if (list.size < 6) list.size else 6
            var i: Int = 0
            // Only the first six entries are checked for an equal name. A match is removed, so a
            // repeated search moves to the end.
            while (i < `val`) {
                if (list!![i].game_name.equals(vrg)) {
                    list.removeAt(i)
                    break
                }
                i++
            }
            // At six entries the oldest, at index 0, is dropped before appending. Example: a to f
            // plus g stores b to g.
            if (list.size == 6) {
                list.removeAt(0)
            }
            list.add(SearchInfo(id, vrg))
            SPUtils.putSearch(
                GsonHelper.jsonToString(list)
            )
        } else {
            list = ArrayList<SearchInfo>()
            list.add(SearchInfo(id, vrg))
            SPUtils.putSearch((GsonHelper.jsonToString(list)))
        }
    }

    fun clear() {
        SPUtils.clearSearch()
    }

    fun readRecord(): MutableList<SearchInfo>? {
        // Returns null when no record is stored; otherwise the JSON is parsed and reversed so the
        // newest entry comes first.
        val searchList = SPUtils.getSearch()?.toString() ?: return null
        val list = GsonHelper.toBeanSearch(searchList) as MutableList<SearchInfo>?
        if (list != null) {
            Collections.reverse(list)
        }
        return list
    }
}
