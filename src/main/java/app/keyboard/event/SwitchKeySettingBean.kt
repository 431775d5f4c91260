/*
 * Edit-mode settings for switch keys: level, optional layout container, per-unit size, and a
 * mutable method and editing flag.
 */
package app.keyboard.event

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

data class SwitchKeySettingBean(val level: Int, val customMoveLayout: CustomMoveLayout?, val perWidth: Int, val perHeight: Int, var method: Int, var isSwitchkeyboardEdit: Boolean) {
    companion object
}
