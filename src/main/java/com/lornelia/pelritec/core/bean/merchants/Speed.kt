/*
 * Mutable holder of Idc entries; defaults give an empty list and sspc_id -1.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class Speed(
    var idc_list: List<Idc> = mutableListOf(),
    var sspc_id: Int = -1
)
