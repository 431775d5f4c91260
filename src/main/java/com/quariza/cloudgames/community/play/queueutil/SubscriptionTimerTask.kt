/*
 * A timer task that, on each run, re-subscribes to queue updates over the WebSocket with the
 * current queue token, taken from startGameData on the first queue and from playingGameData
 * otherwise. It sends only when ConnectionCheckTask has set isQueue and a token exists; a failed
 * send is logged and the socket reinitialised.
 */
package com.quariza.cloudgames.community.play.queueutil

import com.quariza.cloudgames.community.websocket.WebSocketHelper
import java.util.TimerTask

class SubscriptionTimerTask : TimerTask() {
    override fun run() {
        val queueToken: String? = if (QueueNumService.isFirstQueue) {
            QueueNumService.startGameData?.queue_token
        } else {
            QueueNumService.playingGameData?.queueing?.queue_token
        }
        QueueNumService.queueLog("SUBSCRIPTION_TIMER_TICK", "isQueue=${QueueNumService.isQueue} tokenPresent=${!queueToken.isNullOrEmpty()}")
        if (QueueNumService.isQueue && queueToken != null) {
            QueueNumService.queueLog("SUBSCRIBE_REQUEST", "reason=timer")
            try {
                WebSocketHelper.sendSubscription(queueToken)
            } catch (e: Exception) {
                QueueNumService.queueError("SUBSCRIBE_FAILED", e)
                e.message
                WebSocketHelper.initWebSocket()
            }
        }
    }
}
