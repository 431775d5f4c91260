/*
 * Callback for the queue hint dialog. Cancelling calls MyApp.isOpen = true and shows the floating
 * ball again. Confirming sends an exit for the queued session over the websocket, using its queue
 * token, and then records trialDuration and gameId on ConnectGame.
 */
package com.quariza.cloudgames.community.play

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.websocket.WebSocketHelper

class PlayingGameQueueCallBack(
    private val playingGameData: PlayingGameData,
    private val trialDuration: Int,
    private val gameId: Int
) : QueueHintDialog.QueueCallBack {
    override fun onCancel() {
        MyApp.isOpen = true
        FloatHelper.setFloatBallVisible(true, false)
    }

    override fun onConfirm() {
        // The exit message is sent before the ConnectGame fields are updated, and the assignments
        // do not wait for any reply.
        WebSocketHelper.sendExit(playingGameData.queueing!!.queue_token)
        ConnectGame.trialDuration = trialDuration
        ConnectGame.game_id = gameId
    }

}
