package app.keyboard.event

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard

/**
 * 添加切换键位事件
 */
data class AddSwitchKeyEvent(
    /**
     * 宽度
     */
    val width: Int,
    
    /**
     * 高度
     */
    val height: Int,
    
    /**
     * 切换键位列表
     */
    val switchKeyboards: List<SwitchKeyboard>,
    
    /**
     * 键位ID
     */
    var keyId: Int
)
