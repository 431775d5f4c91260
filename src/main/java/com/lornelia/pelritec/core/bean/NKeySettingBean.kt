/*
 * Immutable value that groups a level, an optional CustomMoveLayout, perWidth, perHeight and
 * display settings, with equals and hashCode generated from all six.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

data class NKeySettingBean(
    val level: Int,
    val customMoveLayout: CustomMoveLayout?,
    val perWidth: Int,
    val perHeight: Int,
    val showAliasType: Int,
    val keyStyle: Int,
)
