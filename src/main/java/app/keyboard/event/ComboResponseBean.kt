package app.keyboard.event

/**
 * 组合键反馈Bean
 * 用于反馈组合键按键的状态
 */
data class ComboResponseBean(
    /**
     * 是否已反馈
     */
    val isResponse: Boolean,
    
    /**
     * 所有按键数量
     */
    val total: Int,
    
    /**
     * 反馈的按键数量
     */
    val responsedNum: Int,
    
    /**
     * 反馈键位对应的hashCode
     */
    val hashCode: Int
)
