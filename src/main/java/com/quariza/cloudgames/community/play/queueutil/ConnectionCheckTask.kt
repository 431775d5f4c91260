/*
 * A timer task that checks the shared WebSocket's ready state on each run: an open socket is
 * pinged, a closed or never-connected one is reconnected through WebSocketHelper.initWebSocket,
 * and a closing one is only logged. Each run first sets QueueNumService.isQueue to true, which
 * SubscriptionTimerTask checks before it sends a subscription.
 */
package com.quariza.cloudgames.community.play.queueutil

import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.websocket.WebSocketHelper
import java.util.TimerTask
import org.java_websocket.enums.ReadyState

internal class ConnectionCheckTask : TimerTask() {
    override fun run() {
        QueueNumService.isQueue = true

        when (WebSocketHelper.instance.readyState) {
            ReadyState.OPEN -> {
                try {
                    QueueNumService.queueLog("WS_HEALTH_CHECK", "state=OPEN action=ping")
                    LogUtil.d("sendPing")

                    // The ready state above and isOpen are two separate reads, so the socket may
                    // have left OPEN in between; in that case it reconnects instead of pinging.
                    if (WebSocketHelper.instance.isOpen) {
                        WebSocketHelper.instance.sendPing()
                    } else {
                        QueueNumService.queueLog("WS_CONNECT_REQUEST", "reason=ping_socket_not_open")
                        WebSocketHelper.initWebSocket()
                    }
                } catch (e: Exception) {
                    // An exception from the ping is logged and answered with a reconnect, so it
                    // does not escape run() and end the Timer thread.
                    QueueNumService.queueError("WS_PING_FAILED", e)

                    WebSocketHelper.initWebSocket()
                }
            }

            ReadyState.CLOSING -> {
                QueueNumService.queueLog("WS_HEALTH_CHECK", "state=CLOSING")
                LogUtil.d("closing")
            }

            ReadyState.CLOSED -> {
                QueueNumService.queueLog("WS_CONNECT_REQUEST", "reason=socket_closed")
                LogUtil.d("closed")

                WebSocketHelper.initWebSocket()
            }

            ReadyState.NOT_YET_CONNECTED -> {
                QueueNumService.queueLog("WS_CONNECT_REQUEST", "reason=not_yet_connected")
                LogUtil.d("not_yet_connected")

                WebSocketHelper.initWebSocket()
            }

        }

    }
}
