/*
 * Names a combo key with its hold time and a mutable interval that defaults to zero.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean

data class ComboKey(
    val keyName: String,
    val holdInterval: Long,
    var interval: Long = 0L
)
