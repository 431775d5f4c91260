/*
 * Pairs the queue details with an in-queue flag. Equality and copy cover only these two
 * constructor values.
 */
package com.quariza.cloudgames.community.components.bean

data class QueueInfoRes (
    val queue_info: QueueInfoResponse,
    val in_queue: Boolean) {

    /**
     * This is an inner class, so each instance needs an enclosing QueueInfoRes.
     */
    inner class QueueInfoResponse {

        var queue_assist: Int = 0
            /**
             * With a private setter, outside code can read the value but cannot assign it.
             */
            private set
        val game_type: String = ""
        val is_free: String = ""
        val is_use_time: String = ""
        val index: String = ""
        val vip: String = ""
        val product_code: String = ""   // 产品编号
    }
}
