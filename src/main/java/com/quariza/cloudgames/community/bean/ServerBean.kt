/*
 * Describes one selectable server; delay is kept as a nullable string and read back as an Int by
 * _dealy.
 */
package com.quariza.cloudgames.community.bean

import android.text.TextUtils

data class ServerBean(
    var delay: String? = "0",
    val display_name: String = "",
    val idc_data: IdcData? = IdcData(),
    var idc_id: Int = 0,
    var is_default_server: Boolean = false,
    val queueing_count: Int = 0,
    val sspc_id: Int = 0,
    val status: Int = -1
) {

    fun _dealy(): Int {
        // A null or empty delay returns 0; "35" returns 35.
        if (TextUtils.isEmpty(delay)) {
            return 0
        }
        return delay?.toIntOrNull() ?: 0
    }

}
