package app.keyboard.event

/**
 * 直播广播动作事件
 * 用于传递直播广播的动作
 */
data class LiveBroadcastAction(
    /**
     * 动作类型
     */
    val action: Int
)
