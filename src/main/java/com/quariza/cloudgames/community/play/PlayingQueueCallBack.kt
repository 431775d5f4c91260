/*
 * Handles the queue hint dialog: confirming sends an exit for the queue token over the web socket
 * and stores the chosen game's trial duration and id in ConnectGame, while cancelling marks the
 * app open and shows the float ball.
 */
package com.quariza.cloudgames.community.play

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.websocket.WebSocketHelper

class PlayingQueueCallBack(
    private val playingGameData: PlayingGameData,
    private val trialDuration: Int,
    private val gameId: Int
) : QueueHintDialog.QueueCallBack {
    override fun onConfirm() {
        WebSocketHelper.sendExit(playingGameData.queueing.queue_token)
        // These overwrite ConnectGame's shared values, so later readers see this game's id and
        // trial time.
        ConnectGame.trialDuration = trialDuration
        ConnectGame.game_id = gameId
    }

    //手动点取消，显示悬浮球
    override fun onCancel() {
        MyApp.isOpen = true
        FloatHelper.setFloatBallVisible(true, false)
    }
}
