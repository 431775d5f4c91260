/*
 * Carries a width and height with switch keyboard data for adding a switch key; only keyId is
 * mutable.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard

data class AddSwitchKeyEvent(
    val width: Int,
    val height : Int,
    val switchKeyboards: List<SwitchKeyboard> = arrayListOf(), //初始化切换键组资源
    var keyId :Int =0   // 要添加的切换键组ID，不是组ID
)
