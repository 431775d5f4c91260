/*
 * Holds the fields of the service-query response as an immutable data class that R8/ProGuard
 * keeps, replacing the generated toString with a hand-written one.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * 查询服务信息接口返回数据
 */
@Keep
data class InitServiceResponse(
    val district_mode: Int,
    val flag: Boolean,
    val use_server: Boolean,
    val current_server: Boolean,
    val idc_id: Int,
    val image: String,
    val ip: String,
    val is_auto: Int,
    val sspc_id: Int
) {
    // image and ip are shown in single quotes
    override fun toString(): String {
        // The three joined templates list every constructor property in declaration order, so
        // idc_id=3 appears as "idc_id=3"; a field added to the class must also be added here.
        return "InitServiceResponse(district_mode=$district_mode, flag=$flag, use_server=$use_server, " +
            "current_server=$current_server, idc_id=$idc_id, image='$image', ip='$ip', is_auto=$is_auto, " +
            "sspc_id=$sspc_id)"
    }
}
