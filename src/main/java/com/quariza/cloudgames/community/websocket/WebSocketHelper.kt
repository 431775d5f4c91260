/*
 * Owns the single queue socket the app uses and offers a connect call plus three token messages.
 * initWebSocket runs a background coroutine under a mutex. That coroutine notifies the cached
 * ComponentHolder of the top activity on the main thread, then either makes the first blocking
 * connect or reconnects a closed socket, and afterwards asks the holder to dismiss. Each send
 * method starts initWebSocket when the socket is not open. It sends only if the socket is open at
 * that moment, and every request, send, skip and failure is logged to QueueFlowLog.
 */
package com.quariza.cloudgames.community.websocket

import app.support.ComponentHolder
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.java_websocket.enums.ReadyState
import org.json.JSONObject

object WebSocketHelper {

    private var testUri: URI = URI.create("wss://queue-test.example/test")
    private var releaseUri: URI = URI.create("wss://queue.example/production")

    /**
     * Created once on first access under a lock and bound to releaseUri; every method here drives
     * this same client.
     */
    val instance: WebSocketClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WebSocketClient(com.quariza.standin.StandInHosts.rewrite(releaseUri))
    }

    /**
     * A second initWebSocket waits for the first to finish. By then the socket is usually open, so
     * the second call skips connecting.
     */
    private val mutex = Mutex()

    fun initWebSocket() {
        QueueFlowLog.event(
            "SOCKET_CONNECT_REQUEST",
            "state=${instance.readyState}",
        )
        // Runs on the default dispatcher, which keeps the blocking connect calls below off the
        // main thread; the caller returns at once.
        GlobalScope.launch {
            // 串行化连接尝试
            mutex.lock()
            // The finally block releases the lock even when a connect call throws, so a failure
            // cannot leave later attempts waiting.
            try {
                QueueFlowLog.event(
                    "SOCKET_CONNECT_LOCK_ACQUIRED",
                    "state=${instance.readyState}",
                )
                kotlinx.coroutines.withContext(
                    Dispatchers.Main
                ) {
                    // Reads the top activity on the main thread. When there is no activity, the
                    // holder is neither created nor notified.
                    val topActivity = ActivityMgr.INST.lastActivity
                    topActivity?.let {
                        // Reuses the cached holder or creates and caches one, so every step shares
                        // a single instance.
                        val componentHolder = ComponentHolder.cachedInstance ?: ComponentHolder(15)
                        ComponentHolder.cachedInstance = componentHolder
                        componentHolder.notifyForegroundState(it)
                    }
                }
                // Only NOT_YET_CONNECTED, CLOSING and CLOSED lead to a connect. Any other state
                // skips both connecting and the dismiss.
                if (!instance.isOpen) {
                    // 尚未连接：首次连接
                    if (instance.readyState == ReadyState.NOT_YET_CONNECTED) {
                        try {
                            // Waits up to 10 seconds. The result is only logged, and the dismiss
                            // below is sent whether or not the connect succeeded.
                            val connected = instance.connectBlocking(10, TimeUnit.SECONDS)
                            QueueFlowLog.event(
                                "SOCKET_CONNECT_RESULT",
                                "connected=$connected state=${instance.readyState}",
                            )
                            if (connected) {
                                LogUtil.d("连接成功")
                            } else {
                                LogUtil.d("连接失败")
                            }
                            val componentHolder = ComponentHolder.cachedInstance ?: ComponentHolder(15)
                            ComponentHolder.cachedInstance = componentHolder
                            componentHolder.sendDismissMessage()
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException is logged and swallowed, which skips the
                            // dismiss.
                            QueueFlowLog.error("SOCKET_CONNECT_THROW", e)
                            e.printStackTrace()
                        }
                    }
                    // 已关闭或正在关闭：重新连接
                    else if (instance.readyState == ReadyState.CLOSING || instance.readyState == ReadyState.CLOSED) {
                        QueueFlowLog.event("SOCKET_RECONNECT_BEGIN")
                        // Unlike the first connect, this call passes no timeout and catches no
                        // exceptions.
                        val reconnected = instance.reconnectBlocking()
                        QueueFlowLog.event(
                            "SOCKET_RECONNECT_RESULT",
                            "connected=$reconnected state=${instance.readyState}",
                        )
                        if (reconnected) {
                            LogUtil.d("重新连接成功")
                        } else {
                            LogUtil.d("重新连接失败")
                        }
                        val componentHolder = ComponentHolder.cachedInstance ?: ComponentHolder(15)
                        ComponentHolder.cachedInstance = componentHolder
                        componentHolder.sendDismissMessage()
                    }
                }
            } finally {
                mutex.unlock()
            }
        }
    }

    fun sendSubscription(queueToken: String) {
        QueueFlowLog.event(
            "SOCKET_SEND_REQUEST",
            "action=subscription tokenPresent=${queueToken.isNotEmpty()} state=${instance.readyState}",
        )
        // initWebSocket only launches its coroutine and returns, so the check below sees the state
        // at this instant. A message that finds the socket not yet open is logged as skipped and
        // is not queued.
        if (!instance.isOpen) {
            LogUtil.d("sub")
            initWebSocket()
        }
        if (instance.isOpen) {
            try {
                // JSONObject.quote escapes the token and wraps it in quotes, for example ab"c
                // becomes "ab\"c", so the frame stays valid JSON. An empty token is still sent as
                // "".
                instance.send("{\"action\": \"subscription\", \"data\": {\"token\": ${JSONObject.quote(queueToken)}}}")
                QueueFlowLog.event("SOCKET_SEND_ENQUEUED", "action=subscription")
            } catch (e: Exception) {
                // The failure is logged and then rethrown to the caller.
                QueueFlowLog.error("SOCKET_SEND_SUBSCRIPTION_THROW", e)
                throw e
            }
        } else {
            QueueFlowLog.event(
                "SOCKET_SEND_SKIPPED",
                "action=subscription reason=socket_not_open state=${instance.readyState}",
            )
        }
    }

    fun sendConfirm(queueToken: String) {
        QueueFlowLog.event(
            "SOCKET_SEND_REQUEST",
            "action=confirm tokenPresent=${queueToken.isNotEmpty()} state=${instance.readyState}",
        )
        // Follows the same flow as sendSubscription, with the action confirm.
        if (!instance.isOpen) {
            LogUtil.d("confirm")
            initWebSocket()
        }
        if (instance.isOpen) {
            try {
                instance.send("{\"action\": \"confirm\", \"data\": {\"token\": ${JSONObject.quote(queueToken)}}}")
                QueueFlowLog.event("SOCKET_SEND_ENQUEUED", "action=confirm")
            } catch (e: Exception) {
                QueueFlowLog.error("SOCKET_SEND_CONFIRM_THROW", e)
                throw e
            }
        } else {
            QueueFlowLog.event(
                "SOCKET_SEND_SKIPPED",
                "action=confirm reason=socket_not_open state=${instance.readyState}",
            )
        }
    }

    fun sendExit(queueToken: String) {
        QueueFlowLog.event(
            "SOCKET_SEND_REQUEST",
            "action=exit tokenPresent=${queueToken.isNotEmpty()} state=${instance.readyState}",
        )
        // Follows the same flow as sendSubscription, with the action exit.
        if (!instance.isOpen) {
            LogUtil.d("exit")
            initWebSocket()
        }
        if (instance.isOpen) {
            try {
                instance.send("{\"action\": \"exit\", \"data\": {\"token\": ${JSONObject.quote(queueToken)}}}")
                QueueFlowLog.event("SOCKET_SEND_ENQUEUED", "action=exit")
            } catch (e: Exception) {
                QueueFlowLog.error("SOCKET_SEND_EXIT_THROW", e)
                throw e
            }
            // Reached only after send returns without throwing; a skipped or failed send skips
            // this call as well.
            SPUtils.putQueueNum(-1)
        } else {
            QueueFlowLog.event(
                "SOCKET_SEND_SKIPPED",
                "action=exit reason=socket_not_open state=${instance.readyState}",
            )
        }
    }

}
