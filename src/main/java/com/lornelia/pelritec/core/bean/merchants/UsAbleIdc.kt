/*
 * Pairs an idc_id with an sspc_id; delay is nullable, defaults to an empty string and can be
 * reassigned later.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class UsAbleIdc(
    var delay: String? = "",
    val idc_id: Int,
    val sspc_id: Int
)
