package app.keyboard.event

/**
 * 直播广播发送消息事件
 * 用于发送直播广播消息
 */
data class LiveBroadcastSendMsg(
    /**
     * 消息内容
     */
    val msg: String
)
