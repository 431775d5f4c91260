/*
 * Handles a keyboard picked in the switch dialog. It saves the key config, with source "7" and the
 * offered keyboards, under "dl_key_board_switch". Then it asks VKeyboardHelper to open the
 * selected keyboard over the controller's game view.
 */
package app.control

import app.keyboard.ui.SwitchKeyboardDialog
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard

class KeyboardSwitchCallback(
    private val config: KeyConfig,
    private val controller: GameSessionController
) : SwitchKeyboardDialog.OnKeyboardSelectListener {

    override fun onKeyboardSelected(selected: Int, switchKeyboards: List<SwitchKeyboard>) {
        config.openFrom = "7"
        // An empty incoming list is replaced with a new mutable list before saving.
        config.switchKeyboards = if (switchKeyboards.isEmpty()) mutableListOf() else switchKeyboards
        Tool.setObject(controller.activity, "dl_key_board_switch", config)
        VKeyboardHelper.getInstance().startAppointKeyboard(
            7,
            "" + selected,
            "7",
            controller.gameView,
            false
        )
    }
}
