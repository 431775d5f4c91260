/*
 * Immutable settings record for a single virtual key: its style, mode, level, layout container,
 * per-unit size, names, combination keys, rock type, list index, and sub-key and key
 * configuration, which can be reassigned.
 */
package app.keyboard.event

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

data class SKeySettingBean(
    val keyStyle: Int,
    val keyMode: Int,
    val level: Int,
    val customMoveLayout: CustomMoveLayout,
    val perWidth: Int,
    val perHeight: Int,
    val keyName: String?,
    val keyRealName: String?,
    val combinationKeys: String?,
    var subKeyConfigs:List<SubKeyConfig>?,
    val index: Int,
    val rockType: Int,
    var keyConfig:KeyConfig?
)
