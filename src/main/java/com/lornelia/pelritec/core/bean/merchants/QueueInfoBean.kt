/*
 * Holds a message, a server code and a nested QueueInfo that groups the queue's integer and string
 * fields.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class QueueInfoBean(
        val msg: String,
        val queue_info: QueueInfo,
        val server_code: String
) {
    /**
     * Nested rather than top-level, so other code refers to it as QueueInfoBean.QueueInfo.
     */
    @Keep
    data class QueueInfo(
            val idc_id: Int,
            val idc_title: String,
            val image: String,
            val index: Int,
            val merchant_id: Int,
            val product_code: String,
            val queue_assist: Int,
            val queue_num: Int,
            val queue_total: Int,
            val rent_id: Int,
            val sspc_id: Int,
            val waiting_time: Int
    )
}
