/*
 * Receives the result of a server repair request and, on success, restarts the presenter's
 * existing connection. It also serves as a prompt-dialog click handler that opens a keyboard for
 * the current game account.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.games.binding.audio.AndroidAudioRenderer
import com.lornelia.pelritec.core.api.listener.OnRepairServerListener
import com.lornelia.pelritec.core.io.sessionapp.RepairServerRes
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper

class RepairServerCallback(val presenter: GamePresenter) : OnRepairServerListener,
    PromptDialog.OnPromptClickListener {
    override fun onClick(promptDialog: PromptDialog) {
        // Opens the game account's keyboard through VKeyboardHelper, then closes the presenter's
        // prompt dialog only while the activity is neither finishing nor destroyed. The dialog must
        // be non-null at that point.
        VKeyboardHelper.getInstance()
            .startAppointKeyboard(
                7,
                presenter.streamApp.gameAccountInfo.keyboard,
                "6",
                presenter.gameView,
                false
            )
        if (!presenter.activity.isFinishing && !presenter.activity.isDestroyed) {
            presenter.promptDialog!!.dismissWithAnimation()
        }
    }

    override fun onRepairServer(
        isSuccess: Boolean,
        response: RepairServerRes?,
        req: String?,
        errorCode: Int
    ) {
        // The repair timer is stopped and repairPending is set before the finishing check, so both
        // happen even while the activity is closing.
        presenter.cancelRepairTimer()
        presenter.repairPending = true
        if (presenter.activity.isFinishing) return
        // Success needs both the callback flag and the response's own flag, and response is
        // dereferenced only when isSuccess is true.
        if (isSuccess && response!!.isSuccess) {
            GSLog.info("conn conn 重连成功 底层startConnection")
            val connector = presenter.connector
            if (connector != null) {
                val logBuffer = presenter.logBuffer
                presenter.logBuffer = logBuffer.delete(0, maxOf(0, logBuffer.length - 1))
                val connection = connector.conn
                presenter.isConnecting = true
                val audioRenderer = AndroidAudioRenderer(presenter.gamesListener)
                connection.start(audioRenderer, presenter.deviceHelper!!.videoDecoder)
                return
            }
        } else if (errorCode != 0) {
            // A failure with errorCode 0, or a success with no connector, changes nothing further.
            GSLog.info("conn conn autoRepair1 connectionTerminated ： $errorCode")
            presenter.onConnectionLost(errorCode)
        }

    }
}
