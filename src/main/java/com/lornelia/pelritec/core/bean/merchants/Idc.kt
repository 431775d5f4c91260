package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * 线路bean
 */
@Keep
data class Idc(
    val area_tag: String,
    val description: String,
    val domain: String,
    val idc_id: Int,
    val ip: String,
    val ping_ip: String,
    val port: Int,
    val title: String,
    var delay: String? = "",
)
