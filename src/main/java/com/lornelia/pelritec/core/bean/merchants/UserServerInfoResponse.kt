/*
 * Immutable record of seven fields, with the three time and value fields as strings and the rest
 * as integers; @Keep stops shrinking tools from removing it.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class UserServerInfoResponse(
    val applyId: Int,
    val deductType: Int,
    val nowTime: String,
    val price: Int,
    val startTime: String,
    val state: Int,
    val value: String
)
