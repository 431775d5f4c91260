/*
 * One listener serves several manager dialogs, and type chooses the action. Type 0 dismisses the
 * manager's knownDialog. Type 3 enables clipboard use, has the connector send the clipboard on
 * its UI thread and posts a paste one second later. Any other value turns on mouse mode in
 * preferences and the game view.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import app.session.dialog.ConfirmClickListener2

class GameViewClickListener(
    val controller: GameViewManager,
    val type: Int,
) : PromptDialog.OnPromptClickListener, ConfirmClickListener2 {
    override fun onClick(dialog: PromptDialog) {
        when (type) {
            0 -> {
                controller.knownDialog!!.dismiss()
            }

            3 -> {
                dialog.dismiss()
                SPController.getInstance().setBooleanValue("key_use_clipboard", true)
                val connector = controller.presenter.connector
                if (connector != null) {
                    // Skipped when there is no connector, but the paste task is still posted.
                    connector.sendClipboardData()
                }
                HandlerHelper.getInstance()
                    .postDelayed(GameViewTask2(controller, 1), 1000)
            }

            else -> {
                dialog.dismiss()
                SPController.getInstance().setBooleanValue("key_mouse_mode", true)
                controller.gameView.setMouseMode(true, true)
            }
        }
    }


}
