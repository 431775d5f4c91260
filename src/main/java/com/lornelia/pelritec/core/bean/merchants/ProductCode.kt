package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * 游戏参数信息
 */
@Keep
data class ProductCode(
    val game_id: Int,
    val idc_id: Int,
    val image: String,
    val product_code: String,
    val sspc_id: Int
)
