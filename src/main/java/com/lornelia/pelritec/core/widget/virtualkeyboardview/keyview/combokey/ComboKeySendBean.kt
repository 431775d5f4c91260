/*
 * Holds one step of a combo: which key, its code and mode, press or release, and the wait before
 * the next step.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.combokey

/**
 * @Description : 连招按键发送bean
 */
class ComboKeySendBean(
    keyName: String? = null,
    keyCode: Int = 0,
    keyMode: Int = 1,
    isDown: Boolean = true,
    delayTime: Long = 0L
) {
    val keyName : String? = keyName
    var keyCode : Int = keyCode

    var keyMode : Int = keyMode

    var isDown : Boolean = isDown

    var delayTime : Long = delayTime

}
