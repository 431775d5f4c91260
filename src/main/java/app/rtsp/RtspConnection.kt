/*
 * Manages one WebSocket control connection. connect builds a ws URL from host, port and session
 * key, opens the socket on a client configured with three 2-second settings, and moves to stage 1.
 * onStageChanged reports each stage to the stream controller's on-screen log and resets the stage
 * timer. Messages leave as JSON through sendRequest and sendMessage. Two timer and task pairs
 * exist, one for connecting and one for the heartbeat; startReconnect cancels both, closes the
 * socket and restarts the heartbeat every second, unless a disconnect is under way.
 */
package app.rtsp

import android.app.Activity
import android.text.TextUtils
import bn.e1_2
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.components.AppInfo
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspCommonReq
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.io.log.ConnectionInfo
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.ui.gameview.StatsRefreshTask
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.GsonUtil
import com.lornelia.pelritec.core.utils.LogToFile
import app.stream.connection.StreamConfiguration
import app.stream.connection.StreamConnection
import app.util2.GeneralUtils
import okhttp3.f0_2
import okhttp3.g0_2
import okhttp3.i0_2
import okhttp3.internal.connection.l_2
import okhttp3.internal.ws.g_2
import qp.j_2
import v4.IndexedAction
import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit

class RtspConnection {
    var retryIndex = 0

    /**
     * 心跳请求
     */
    var heartbeatRequest: RtspCommonReq? = null

    /**
     * connectTask pairs with timer and heartbeatTask pairs with heartbeatTimer; each pair is
     * cancelled and cleared together.
     */
    var connectTask: RtspTimerTask? = null
    var heartbeatTask: RtspTimerTask? = null

    var timer: Timer? = null

    var heartbeatTimer: Timer? = null

    /**
     * WebSocket 连接的回调
     */
    var connectTimeoutTask: BinarySearchHelper? = null

    /**
     * 错误码，按当前连接阶段设置
     */
    var errorCode = 0

    /**
     * connect sets this to 1; onStageChanged branches on 1 and 6, and updateErrorCode maps 1 to 6
     * onto error codes.
     */
    var currentStage = 0

    /**
     * Volatile so a change on one thread is visible on others; while it is null, sendMessage sends
     * nothing.
     */
    @Volatile var socket: g_2? = null
    var lastRetryTime: Long = 0
    var connecting = false
    var connected = false
    var pendingFlag = false
    var connectionConfig: StreamConfiguration? = null
    val stateLock: IndexedAction = IndexedAction(7)
    var listener: RtspConnectionListener? = null
    var disconnecting = false
    var gStreamApp: GStreamApp? = null
    var connectTimestamp: Long = 0
    @Volatile var statusText: String? = null
    var host: String? = null
    var sessionKey: String? = null
    var clientId = 0

    /**
     * Cancels each task before its timer and nulls both fields, so a second call does nothing.
     */
    fun cancelConnectTimer() {
        if (connectTask != null) {
            connectTask?.cancel()
            connectTask = null
        }
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Synchronized on this instance, the same monitor startReconnect locks, so the call from
     * inside that block re-enters without blocking.
     */
    @Synchronized
    fun cancelHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask?.cancel()
            heartbeatTask = null
        }
        if (heartbeatTimer != null) {
            heartbeatTimer?.cancel()
            heartbeatTimer = null
        }
    }

    /**
     * Closes the connection by cancelling the call held in g; clearing socket afterwards stops
     * sendMessage from writing to it.
     */
    fun closeSocket() {
        if (socket != null) {
            GSLog.info("conn conn pelritec-common-c111 主动closeSocket")
            val call: l_2? = socket?.g
            call!!.cancel()
            socket = null
        }
    }

    /**
     * Returns at once while connected or connecting, so a repeated call does not open a second
     * socket; connecting stays true after this method returns.
     */
    fun connect(
        host: String,
        port: Int,
        sessionKey: String,
        context: StreamConfiguration,
        gStreamApp: GStreamApp
    ) {
        GSLog.info("RtspConnection conn conn connect $host")
        if (connected || connecting) {
            GSLog.info("RtspConnection conn conn 状态判断： connected = $connected ,connecting = $connecting")
            return
        }

        this.connectionConfig = context
        this.gStreamApp = gStreamApp
        this.host = String.format(Locale.ENGLISH, "ws://%s:%d/?sessionKey=%s", host, port, sessionKey)
        LogToFile.d("RtspConnection ", "mHost " + this.host)

        // Runs before currentStage is set to 1, so this report carries whatever stage was left
        // from before (0 on a fresh instance).
        onStageChanged("mHost = " + this.host)
        GSLog.info("RtspConnection -connect -> mHost " + this.host)
        GSLog.info("RtspConnection conn conn connect host: $host")
        GSLog.info("RtspConnection configuration: $context")
        GSLog.info("RtspConnection GStreamAppSub: $gStreamApp")
        // Built once per connect with type heartbeat; sendMessage keeps any text containing
        // heartbeat out of the file log.
        heartbeatRequest = RtspCommonReq().apply {
            type = "heartbeat"
        }
        disconnecting = false
        connecting = true
        GSLog.info("RtspConnection conn conn connecting = $connecting")
        connectTimeoutTask = BinarySearchHelper(this, 0)
        // Starting point for the elapsed time that onStageChanged measures.
        connectTimestamp = System.currentTimeMillis()
        val okClient = f0_2().apply {
            b(2, TimeUnit.SECONDS)
            c(2, TimeUnit.SECONDS)
            d(2, TimeUnit.SECONDS)
            f = false
        }
        GSLog.info("conn conn pelritec-common-c111 socket 打开链接")
        val requestBuilder = e1_2()
        requestBuilder.I(this.host)
        val request = i0_2(requestBuilder)
        // The socket is stored before currentStage becomes 1, so the stage-1 report below runs
        // with the socket already set.
        socket = g0_2(okClient).b(request, connectTimeoutTask)
        this.currentStage = 1
        onStageChanged(
            AppInfo.getContext().getString(
                GeneralUtils.getStringResourceId(
                    AppInfo.getContext(), "dl_connect"
                )
            )
        )
    }

    /**
     * Does nothing without a listener, and requires the listener to be a StreamConnection,
     * otherwise the cast throws. When connectionContext or its listener is null, the UI work is
     * skipped but the timestamp is still reset.
     */
    fun onStageChanged(message: String) {
        if (listener == null) {
            return
        }

        val currentStage = this.currentStage
        val timeInterval =
            (System.currentTimeMillis() - this.connectTimestamp).toInt()
        val connectionContext = (listener as StreamConnection).connectionContext
        val streamConnection = connectionContext?.listener
        if (streamConnection != null) {
            (streamConnection as StreamConnectionController).run {
                // Posts a stats refresh carrying the current stage.
                HandlerHelper.getInstance().post(StatsRefreshTask(this, currentStage, 1))

                logBuffer.append(" [").append(message).append("] ").append("\n")

                val mousePort = gStreamApp.getMousePort()

                // A nonzero mouse port means the wait hint follows a message mentioning mouse;
                // otherwise it follows one mentioning input.
                if (mousePort != 0) {
                    if (message.contains("mouse")) {
                        logBuffer.append(activity.getString(R.string.dl_conn_please_wait))
                    }
                } else {
                    if (message.contains("input")) {
                        logBuffer.append(activity.getString(R.string.dl_conn_please_wait))
                    }
                }
                gameView.setStartConnectedInfo(logBuffer.toString())

                GSLog.info("-onStage-> stage = $message , stageIndex = $currentStage ,timeInterval = $timeInterval ms")

                DlLiveChat.getInstance().updateConnectState(message, currentStage)

                when (currentStage) {
                    1 -> {
                        // The loading view appears only on a first attempt when canRetry was
                        // already true; setting canRetry below means a later stage-1 report on a
                        // first attempt shows it.
                        if (reconnectAttempts == 0) {
                            if (canRetry) {
                                gameView.showLoadingView()
                            }
                        }
                        canRetry = true
                        logBuffer.append(" [").append(message).append("] ")
                        logBuffer.append("\n")
                        gameView.setStartConnectedInfo(logBuffer.toString())
                        // Records the stage-1 time, which stage 6 pairs with its own time in
                        // ConnectionInfo.
                        connectionTag = DateTimeUtil.getCurrentDate()
                    }
                    6 -> {
                        val connectTime = DateTimeUtil.getCurrentDate()
                        ConnectionInfo(
                            connectionTag, connectTime, 0, 0, 0, 0, 0, 0
                        )
                        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 0")
                        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 1")
                    }
                }
            }
        }
        GSLog.info("RtspConnection -----------mConnectTimestamp:$connectTimestamp")
        GSLog.info("RtspConnection -----------mConnectTimestamp:" + (System.currentTimeMillis() - connectTimestamp))
        // Reset so each report measures only the time since the previous one.
        connectTimestamp = System.currentTimeMillis()
    }

    /**
     * Packs clientId, the type and two integers into a request, serialises it through the shared
     * Gson instance and sends it.
     */
    fun sendRequest(value1: Int, value2: Int, type: String) {
        val scaleSelectRequest = RtspCommonReq().apply {
            clientId = this@RtspConnection.clientId
            this.type = type
            val1 = value1
            val2 = value2
        }

        val request = GsonUtil.getGson().k(scaleSelectRequest)
        sendMessage(request)
    }

    fun sendMessage(text: String) {
        // Empty text is neither logged nor sent; heartbeat text is kept out of the file log but is
        // still sent.
        if (!TextUtils.isEmpty(text) && !text.contains("heartbeat")) {
            LogToFile.d("RtspConnection ", "sendMessage $text")
        }
        if (socket != null && !TextUtils.isEmpty(text)) {
            val ret = socket?.i(j_2.c(text), 1)
            GSLog.info("RtspConnection sendMessage $text ,ret = $ret")
        }
    }

    /**
     * Does nothing unless every link from gStreamApp to room is non-null.
     */
    fun setRelay(isRelay: Boolean) {
        val app: GStreamAppSub? = gStreamApp
        if (app != null && app.multiRoomBean != null && app.multiRoomBean.multiBean != null
            && app.multiRoomBean.multiBean.room != null
        ) {
            app.multiRoomBean.multiBean.room.setIsRelay(isRelay)
            app.multiRoomBean.multiBean.room.setIsRelay(isRelay)
        }
    }

    fun setRtspConnectionListener(listener: RtspConnectionListener?) {
        this.listener = listener
    }


    companion object {
        @JvmField
        var currentActivity: Activity? = null

        /**
         * Maps the stage where a failure happened to an error code; failing in stage 3 gives 1004,
         * and stage 0 or any stage above 6 gives 1012.
         */
        @JvmStatic
        fun updateErrorCode(rtspConnection: RtspConnection) {
            GSLog.info("-doSetErrorCode-> mCurrentStage = ${rtspConnection.currentStage}")

            when (rtspConnection.currentStage) {
                1 -> rtspConnection.errorCode = 1001
                2 -> rtspConnection.errorCode = 1002
                3 -> rtspConnection.errorCode = 1004
                4 -> rtspConnection.errorCode = 1006
                5 -> rtspConnection.errorCode = 1008
                6 -> rtspConnection.errorCode = 1015
                else -> rtspConnection.errorCode = 1012
            }
        }

        @JvmStatic
        fun startReconnect(rtspConnection: RtspConnection) {
            // Locks on the instance so it cannot interleave with cancelHeartbeat; returns without
            // changes while a disconnect is under way.
            synchronized(rtspConnection) {
                if (rtspConnection.disconnecting) {
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连 return doDisconnect = " + rtspConnection.disconnecting)
                    return
                }
                // Both timers are stopped before the socket closes, so no old task runs against a
                // closed socket.
                rtspConnection.cancelConnectTimer()
                rtspConnection.cancelHeartbeat()

                rtspConnection.closeSocket()
                // A new Timer is created because a cancelled one cannot be reused; Timer(true) is
                // a daemon, so it does not keep the process alive.
                rtspConnection.heartbeatTask = RtspTimerTask(rtspConnection, 1)
                rtspConnection.heartbeatTimer = Timer(true)
                // First run is immediate, then once every 1000 ms until cancelHeartbeat stops it.
                rtspConnection.heartbeatTimer?.schedule(rtspConnection.heartbeatTask, 0, 1000)
            }
        }

    }
}
