/*
 * Ids and an image, plus a nullable delay that defaults to empty rather than null.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class SpeedInfo(
    val idc_id: Int,
    val image: String,
    val sspc_id: Int,
    val delay: String? = "",
)
