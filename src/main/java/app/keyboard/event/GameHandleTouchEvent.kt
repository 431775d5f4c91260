package app.keyboard.event

import android.view.MotionEvent

/**
 * 游戏手柄触摸事件
 * 用于传递游戏手柄的触摸事件
 */
data class GameHandleTouchEvent(
    /**
     * 触摸事件
     */
    val event: MotionEvent
)
