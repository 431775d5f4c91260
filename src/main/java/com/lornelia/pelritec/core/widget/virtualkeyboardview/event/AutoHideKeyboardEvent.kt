/*
 * Holds one mutable virtual-keyboard auto-hide status code, defaulting to the normal-display
 * value.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event

/**
 *
 * 自动隐藏虚拟按键事件
 *
 */
class AutoHideKeyboardEvent(

    var autoHideKeyboardStatus: Int = KEYBOARD_STATUS_NORMAL

) {

    /**
     * Distinct codes 100, 101 and 102 are assigned to `autoHideKeyboardStatus`.
     */
    companion object {

        // 显示状态
        const val KEYBOARD_STATUS_SHOW = 100

        // 隐藏状态
        const val KEYBOARD_STATUS_HIDE = 101

        // 正常显示状态 (UI 是和原来一样显示)
        const val KEYBOARD_STATUS_NORMAL = 102

    }

}
