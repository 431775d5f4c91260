package app.keyboard.event

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

/**
 * N键设置事件
 */
data class NKeySettingBean(
    /**
     * 键盘层级
     */
    val level: Int,
    
    /**
     * 自定义移动布局
     */
    val customMoveLayout: CustomMoveLayout?,
    
    /**
     * 宽度比例
     */
    val perWidth: Int,
    
    /**
     * 高度比例
     */
    val perHeight: Int,
    
    /**
     * 显示别名类型
     */
    val showAliasType: Int,
    
    /**
     * 按键样式
     */
    val keyStyle: Int
)
