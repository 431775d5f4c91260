/*
 * Relays queue-server socket events to the rest of the app and hides the floating ball when the
 * socket closes or fails. Each callback first records a QueueFlowLog event and then acts. Open and
 * message events are rebroadcast through two Intent fields that are reused for every broadcast.
 * Only the "i" extra on those Intents changes, so each broadcast carries the value most recently
 * written.
 */
package com.quariza.cloudgames.community.websocket

import android.content.Intent
import android.os.Build
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.ext.isAppInBackground
import com.quariza.cloudgames.community.floatview.window.FloatBallManager
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import java.net.URI
import java.util.Collections
import javax.net.ssl.SSLParameters
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import org.java_websocket.protocols.IProtocol
import org.java_websocket.protocols.Protocol
import org.json.JSONObject

class WebSocketClient(serverUri: URI): org.java_websocket.client.WebSocketClient(
    serverUri, Draft_6455(Collections.emptyList(), Collections.singletonList<IProtocol>(Protocol("")), Int.MAX_VALUE)) {

    private var queueIntent: Intent = Intent("com.quariza.cloudgames.community.queue")
    private var startIntent: Intent = Intent("com.quariza.cloudgames.community.start")

    override fun onOpen(handshake: ServerHandshake) {
        QueueFlowLog.event(
            "SOCKET_OPEN",
            "status=${handshake.httpStatus.toInt()}",
        )
        LogUtil.d("onOpen : ${handshake.httpStatusMessage}")
        LogUtil.d("onOpen : null")
        // An open is announced only to the queue receiver, and its payload is the literal "open"
        // rather than any server data.
        queueIntent.putExtra("i", "open")
        MyApp.inst.sendBroadcast(queueIntent)
    }

    override fun onSetSSLParameters(sslParameters: SSLParameters?) {
        // 启用 HTTPS 主机名校验（该属性自 API 24 起可用）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sslParameters?.endpointIdentificationAlgorithm = "HTTPS"
        }
    }

    override fun onMessage(message: String) {
        // The action is extracted only for logging. A non-JSON frame such as hello makes
        // JSONObject throw, which yields non_json. A JSON frame without an action key yields an
        // empty string. The raw message is forwarded either way.
        val action = runCatching {
            JSONObject(message).optString("action")
        }.getOrDefault("non_json")
        QueueFlowLog.event(
            "SOCKET_MESSAGE",
            "action=$action length=${message.length}",
        )
        queueIntent.putExtra("i", message)
        MyApp.inst.sendBroadcast(queueIntent)
        // The same raw message goes to both receivers, first queue and then start.
        startIntent.putExtra("i", message)
        MyApp.inst.sendBroadcast(startIntent)
        QueueFlowLog.event(
            "SOCKET_BROADCAST_DISPATCHED",
            "action=$action targets=queue,start",
        )
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        QueueFlowLog.event(
            "SOCKET_CLOSE",
            "code=$code remote=$remote reasonLength=${reason.length} " +
                "background=${MyApp.inst.isAppInBackground()} floatShowing=${FloatBallManager.isShowing}",
        )
        LogUtil.d("onClose : $code")
        LogUtil.d("onClose : $reason")
        LogUtil.d("onClose : $remote")
        // The ball is hidden only when it is showing and the app is in the foreground; while the
        // app is in the background it stays as it is.
        if (FloatBallManager.isShowing) {
            if (!MyApp.inst.isAppInBackground()) {
                FloatHelper.setFloatBallVisible(false, true)
            }
        }
    }

    override fun onError(ex: Exception) {
        QueueFlowLog.error("SOCKET_ERROR", ex)
        LogUtil.d("onError : ${ex.message}")
        // Uses the same hiding rule as onClose, so an error and a close leave the ball in the same
        // state.
        if (FloatBallManager.isShowing) {
            if (!MyApp.inst.isAppInBackground()) {
                FloatHelper.setFloatBallVisible(false, true)
            }
        }
    }
}
