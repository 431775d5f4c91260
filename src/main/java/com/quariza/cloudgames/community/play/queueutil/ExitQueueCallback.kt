/*
 * Handles the two answers to the quit-queue confirmation. Confirming stops QueueNumService
 * polling, hides the float ball, resets the shown rank to 0 and dismisses the dialog. It then asks
 * the server to drop the queue token, over the WebSocket when that is open and otherwise over HTTP
 * through ConnectGame.endQueue. Cancelling dismisses the dialog and clears isExiting, which
 * ShowDialogActionEvent.exit set, so queue dialogs can open again.
 */
package com.quariza.cloudgames.community.play.queueutil

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.websocket.WebSocketHelper

class ExitQueueCallback : QueueHintDialog.QueueCallBack {

    override fun onConfirm() {
        val openSocket = WebSocketHelper.instance.isOpen
        QueueNumService.queueLog("EXIT_CONFIRMED", "socketOpen=$openSocket")

        PollingUtil.stopPollingService(MyApp.inst, QueueNumService::class.java)

        FloatHelper.setFloatBallVisible(false, true)

        QueueNumService.queuenum = 0

        QueueNumService.cutDialog?.dismiss()
        QueueNumService.cutDialog = null

        if (WebSocketHelper.instance.isOpen) {
            // The token comes from startGameData on the first queue and from
            // playingGameData.queueing after that; a null token means no exit request is sent at
            // all.
            val queueToken: String? = if (QueueNumService.isFirstQueue) {
                QueueNumService.startGameData?.queue_token
            } else {
                QueueNumService.playingGameData?.queueing?.queue_token
            }
            QueueNumService.queueLog("EXIT_REQUEST", "transport=websocket tokenPresent=${!queueToken.isNullOrEmpty()}")

            if (queueToken != null) {
                WebSocketHelper.sendExit(queueToken)
            }

        } else {

            val queue_token: String? = if (QueueNumService.isFirstQueue) {
                QueueNumService.startGameData?.queue_token
            } else {
                QueueNumService.playingGameData?.queueing?.queue_token
            }
            QueueNumService.queueLog("EXIT_REQUEST", "transport=http tokenPresent=${!queue_token.isNullOrEmpty()}")

            if (queue_token != null) {
                ConnectGame.endQueue(queue_token!!)
            }

        }

    }

    override fun onCancel() {
        QueueNumService.queueLog("EXIT_CANCELLED")

        QueueNumService.cutDialog?.dismiss()
        QueueNumService.cutDialog = null
        QueueNumService.isExiting = false

        MyApp.isOpen = true
    }

}
