package app.keyboard.event

/**
 * 关闭菜单事件
 */
data class CloseMenuEvent(
    /**
     * 是否关闭
     */
    val isClosed: Boolean
)
