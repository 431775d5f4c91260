package app.keyboard.event

/**
 * 键选择事件
 * 用于更改按键选择状态
 */
data class KeySelectBean(
    /**
     * 是否选中
     */
    val selected: Boolean
)
