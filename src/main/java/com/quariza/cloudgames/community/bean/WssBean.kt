/*
 * Carries one queue update: counts, wait texts, rank, user, trial flag, and the sspc, idc, game
 * and server codes.
 */
package com.quariza.cloudgames.community.bean

/**
 * Unlike VirtualQueue, this is neither a data class nor Serializable, and only vip_type can change
 * after construction.
 */
class WssBean(
        var vip_type: Int = 0,
        val queuing_standard_num: Int, //当前标准排的人数
        val queuing_standard_wait_time_text: String? = "",//需要等待时间，例如：前面排队人数约等300
        val queuing_vip_num: Int,//当前vip排队的人数
        val queuing_vip_wait_time_text: String? = "",//需要等待时间，例如：前面排队人数约等300
        val queuing_wait_time_text: String? = "",//显示开播限制的文字－开播时间段: 00:00~24:00
        val rank: Int = 0, //当前是第几个
        val user_id: Long = 0,
        val is_trial: Int,
        val idc_id: Int,
        val sspc_id: Int,
        val game_id: Int,
        val server_code: String
)
