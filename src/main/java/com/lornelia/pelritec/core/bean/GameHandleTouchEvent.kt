package com.lornelia.pelritec.core.bean

import android.view.MotionEvent

/**
 * 游戏手柄触摸事件
 * */
data class GameHandleTouchEvent(val event: MotionEvent) {
}
