/*
 * Immutable value that groups a level, an optional CustomMoveLayout, perWidth, perHeight, a method
 * code and an edit flag, with equals, hashCode and copy generated from all six.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

data class SwitchKeySettingBean(
    val level: Int,
    val customMoveLayout: CustomMoveLayout?,
    val perWidth: Int,
    val perHeight: Int,
    val method: Int,
    val isSwitchkeyboardEdit: Boolean,
)
