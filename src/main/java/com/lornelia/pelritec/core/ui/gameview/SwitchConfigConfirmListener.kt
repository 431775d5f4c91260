/*
 * Confirm action of the presenter's switch-to-configured-keyboard prompt, which GameKeyboardPanel's
 * config title button builds once on the presenter (promptDialog): opens the game account's
 * configured keyboard, then dismisses the prompt while the activity is still available.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.base.util.ActivityUtil
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper

class SwitchConfigConfirmListener(private val presenter: GamePresenter) : PromptDialog.OnPromptClickListener {
    override fun onClick(promptDialog: PromptDialog) {
        VKeyboardHelper.getInstance().startAppointKeyboard(
            7, presenter.streamApp.gameAccountInfo.keyboard, "6", presenter.gameView, false
        )
        if (ActivityUtil.isActivityAvailable(presenter.activity)) {
            presenter.promptDialog?.dismissWithAnimation()
        }
    }
}
