/*
 * Data class holding a list of entries, each with a title, a select_idc and a resid that only the
 * entry itself can set.
 */
package com.quariza.cloudgames.community.components.bean

data class SpeedSetRes(val list: List<ListResponse>?) {

    override fun toString(): String {
        return "SpeedSetRes(list=$list)"
    }

    inner class ListResponse {
        val title: String? = ""

        var resid = 0
            private set

        val select_idc: Int? = 0
    }
}
