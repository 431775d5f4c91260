/*
 * Models a speed-test response: an optional list of resources, each with a list of server entries,
 * plus an optional extra block whose thresholds sit in nested delay and network parameter objects.
 * Server entries are Comparable, so sorting an idc_list groups servers by queue band and then
 * orders them by measured delay. The delay is stored as a string and is parsed to an integer only
 * while comparing. The extra, delay and network classes are inner classes, so each instance
 * belongs to an outer SpeedListRes.
 */
package com.quariza.cloudgames.community.components.bean

import android.text.TextUtils

data class SpeedListRes(val list: ArrayList<SpeedListRes.ListResponse>?, val extra: SpeedListRes.ExtraResponse?) {

    override fun toString(): String {
        return "SpeedListRes(list=$list, extra=$extra)"
    }

    inner class ExtraResponse {
        val explainCon: String? = ""

        val max_idc: Int? = 0

        private val delay_param: DelayParamResponse? = null

        private val network_param: NetworkParamResponse? = null

        val grand: Int? = 0

        val good: Int? = 0

        /**
         * delay_param and network_param are private, so callers can read them through these
         * getters but cannot reassign them.
         */
        fun getDelay_param(): DelayParamResponse? {
            return delay_param
        }

        fun getNetwork_param(): NetworkParamResponse? {
            return network_param
        }
    }

    inner class NetworkParamResponse {
        val inferior: Int? = 0
    }

    inner class DelayParamResponse {
        val grand: Int? = 0

        val good: Int? = 0

        val general: Int? = 0
    }

    class IdcListResponse : Comparable<IdcListResponse> {
        var resId: String?

        var idc_id = 0

        var is_default: Boolean

        val ip: String? = ""

        val port: Int? = 0

        var ping_ip: String?

        var delay: String?

        val title: String? = ""

        var queue_num: Int? = 0

        val expqueue_num: Int? = 0

        val feequeue_num: Int? = 0

        var level: Int? = 0

        var netFluctuate: Double? = 0.0

        constructor() {
            resId = ""
            is_default = false
            ping_ip = ""
            delay = ""
        }

        /**
         * Builds an entry for local sorting; resId and ping_ip stay empty and is_default stays
         * false.
         */
        constructor(id: Int, delay: String, level: Int, netFluctuate: Double, queueNum: Int) {
            resId = ""
            is_default = false
            ping_ip = ""
            this.delay = ""
            idc_id = id
            this.delay = delay
            this.netFluctuate = netFluctuate
            queue_num = queueNum
            this.level = level
        }

        // Servers in the same queue band (<=5, 6..30, >30) are ordered by delay, otherwise by queue length.
        override fun compareTo(other: IdcListResponse): Int {
            // Both queue_num values must be non-null here, because a null value throws. When the
            // two servers are in different bands, the raw difference decides: 3 against 40 gives
            // -37, so the shorter queue sorts first.
            val otherQueueNum: Int = other.queue_num!!
            return if (queue_num!! <= QUEUE_BOUNDARY_5 && otherQueueNum <= QUEUE_BOUNDARY_5) {
                compareDelay(other)
            } else if (queue_num!! > QUEUE_BOUNDARY_5 && queue_num!! <= QUEUE_BOUNDARY_30 && otherQueueNum > QUEUE_BOUNDARY_5 && otherQueueNum <= QUEUE_BOUNDARY_30) {
                compareDelay(other)
            } else if (queue_num!! > QUEUE_BOUNDARY_30 && otherQueueNum > QUEUE_BOUNDARY_30) {
                compareDelay(other)
            } else {
                queue_num!! - otherQueueNum
            }
        }

        /**
         * A null or empty delay counts as Int.MAX_VALUE, so "40" against "" gives a negative
         * result and the measured server sorts first. A delay that is not numeric makes toInt
         * throw.
         */
        private fun compareDelay(other: IdcListResponse): Int {
            val otherDelay = other.delay
            val otherDelayInt =
                if (!TextUtils.isEmpty(otherDelay)) other.delay?.toInt()!! else Int.MAX_VALUE
            val delayInt =
                if (!TextUtils.isEmpty(delay)) delay?.toInt()!! else Int.MAX_VALUE
            return delayInt - otherDelayInt
        }

        companion object {
            val LEVEL_EXCELLENT = 1
            val LEVEL_GOOD = 2
            val LEVEL_NORMAL = 3
            /**
             * These are the upper ends of the two lower queue bands used by compareTo: a queue of
             * 5 falls in the lowest band and 6 in the middle band.
             */
            private const val QUEUE_BOUNDARY_5 = 5
            private const val QUEUE_BOUNDARY_30 = 30
        }
    }

    class ListResponse {
        var resid = 0

        val name: String? = ""

        val resource_code: String? = ""

        val config_desc: String? = ""

        var idc_list: List<IdcListResponse>? = null
    }
}
