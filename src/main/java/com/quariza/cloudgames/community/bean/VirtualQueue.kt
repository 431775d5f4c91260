/*
 * Holds one queue's state for an sspc, game and idc, with counts defaulting to 1, an optional
 * nested snapshot of queue details, and two UI flags.
 */
package com.quariza.cloudgames.community.bean

import java.io.Serializable

data class VirtualQueue(
    var sspc_id: Int = 0,
    var game_id: Int = 0,
    var idc_id: Int = 0,
    var queuing_standard_num: Int = 1, // 当前标准队列大小
    var queuing_vip_num: Int = 1, // 当前vip队列大小
    var vip_type: Int=0,
    var virtual_queue_info: VirtualQueueInfo? = null,
    var virtual_queuing: Boolean = false, // 用于判断是否进入排队页面
    var isFloatDlgClicked: Boolean = false // 用于判断是否点击了排队悬浮框
) : Serializable {
    /**
     * Must be Serializable too, because serializing the outer object also writes this field when
     * non-null.
     */
    data class VirtualQueueInfo(
        var queuing_standard_num: Int, //当前标准排的人数
        var queuing_standard_wait_time_text: String? = "",//需要等待时间，例如：前面排队人数约等300
        var queuing_vip_num: Int,//当前vip排队的人数
        var queuing_vip_wait_time_text: String? = "",//需要等待时间，例如：前面排队人数约等300
        var queuing_wait_time_text: String? = "",//显示开播限制的文字－开播时间段: 00:00~24:00
        var rank: Int //当前是第几个
    ) : Serializable
}
