/*
 * Groups product codes and Speed entries with an Int speed_type.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class SpeedListResponse(
    val product_code_list: List<ProductCode>,
    val speed_list: List<Speed>,
    val speed_type: Int
)
