/*
 * A FrameLayout game-stream screen that reacts to pushed server messages, feeds three live
 * performance charts and tears down the whole streaming session on exit. Pushed messages arrive
 * through refresh and are forwarded as tips to mGameViewSub, while AppFlags.expireType records the
 * last expiry-related event. The refreshFps, refreshHwLatency and refreshPacketLossRate methods
 * each append one sample to their own chart in mMonitorView. releaseResourse is the single
 * shutdown path and expects mGameViewSub, mPresenter, mCustomGameboard and mActivity to be
 * assigned beforehand, because it reads them without initialization checks.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.SurfaceHolder
import android.widget.FrameLayout
import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder
import com.lornelia.base.components.AppInfo
import com.lornelia.base.communication.websocketg.business.WebSocketHandler
import com.lornelia.base.communication.websocketg.business.WebSocketManager
import com.lornelia.base.io.data.BackgroundDataObserver
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.games.communication.jni.DLStreamBridge
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.websocket.DataBean
import com.lornelia.pelritec.core.widget.MonitorView
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.github.mikephil.chart.data.Entry
import qa.ChartLineDataSet
import androidx.work.impl.constraints.trackers.h_2
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket
import app.pelritec.input.EventBus
import app.pelritec.input.Subscribe2
import app.pelritec.task.AccountAssistant
import app.pelritec.task.GyroscopeHandler
import app.pelritec.task.MediaHelper
import app.pelritec.task.StreamInputHandler
import app.messaging.ToastDispatcher
import app.util.ToastHelper
import app.messaging.ToastItem
import app.util2.GeneralUtils
import jp.AppFlags
import keyboard.model.KeyboardEditStateEvent
import s8.GameViewContract
import java.util.LinkedList

/**
 * Acts as the view side of GameViewContract, receives surface callbacks, and observes background
 * data pushes through refresh; the context passed in must be non-null, since the constructor
 * asserts it with !!.
 */
open class GameView(context: Context?) : FrameLayout(context!!), GameViewContract, SurfaceHolder.Callback,
    BackgroundDataObserver {

    /**
     * The millisecond suffix makes the tag distinct per instance, and releaseResourse removes the
     * websocket observer registered under this key, so each view removes only its own observer.
     */
    private val TAG = "GameView" + System.currentTimeMillis()

    /**
     * Must be assigned before releaseResourse runs, because that method calls release2 on it
     * without checking.
     */
    lateinit var mPresenter: GamePresenter
    /**
     * refresh checks whether this is initialized before use, but releaseResourse and the tip paths
     * reach its dialogs directly, so it must be set before shutdown.
     */
    protected lateinit var mGameViewSub: GameViewSub
    /**
     * Read only by setEditState, which swaps its background image while keyboard editing is
     * active.
     */
    protected lateinit var mNetworkSpeedView: NetworkSpeedViewNew

    /**
     * Nullable helpers are each null-checked in releaseResourse, so any of them may be left unset
     * when the stream never fully started.
     */
    private var mStreamView: StreamView? = null
    internal var mConnectHelper: AccountAssistant? = null
    var mInputHelper: StreamInputHandler? = null
    internal var mMediaHelper: MediaHelper? = null
    private var mWebSocketHandle: WebSocketHandler? = null
    /**
     * Used at shutdown only when the cached last-used keyboard has type 0 or 3, to snapshot its
     * current key layout.
     */
    protected lateinit var mCustomGameboard: GameKeyboardPanel
    /**
     * Null or hidden means the three refresh methods return without touching any chart.
     */
    internal var mMonitorView: MonitorView? = null
    private var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null
    /**
     * releaseResourse removes this activity from the gyroscope handler's registered activities, so
     * it must be set before shutdown.
     */
    lateinit var mActivity: Activity

    // 网络请求的回调
    override fun refresh(code: Int, value: HashMap<String, Any>?) {
        // Only code 2 is handled; any other code, an empty map or an uninitialized mGameViewSub
        // returns without doing anything.
        when (code) {
            2 -> { // websocket 返回message，用于提示弹窗
                if (::mGameViewSub.isInitialized) {
                    val sub = mGameViewSub
                    // Each key in the map is handled independently, so one push can both show
                    // several tips and set expireType several times, with the last matching key
                    // winning.
                    if (value != null && !value.isEmpty()) {
                        value.toString()
                        for ((key, entryValue) in value) {
                            when (key) {
                                "insufficient_balance_message" -> {
                                    // The value is cast to the DataBean type this key is expected
                                    // to carry, and its data is then treated as a MsgBean; a null
                                    // message is shown as an empty string.
                                    val bean = entryValue as DataBean?
                                    if (bean != null && bean.data != null) {
                                        // When abPage equals "a" the balance tip is suppressed,
                                        // but expireType is still set to 3 as long as the bean has
                                        // data.
                                        if (!TextUtils.equals("a", sub.mGStreamApp.abPage)) {
                                            val data = bean.data!!
                                            val message = (data as DataBean.MsgBean).message
                                            sub.showBalanceTip(message ?: "")
                                        }
                                        AppFlags.expireType = 3
                                    }
                                }
                                "push-radio" -> {
                                    // Keys carrying RadioMsgHelper.MessagBean values are shown
                                    // only when the bean and its data are non-null; otherwise the
                                    // key is skipped silently.
                                    val bean = entryValue as RadioMsgHelper.MessagBean?
                                    if (bean != null && bean.data != null) {
                                        sub.mMarqueeView.showMarqueeLayout(bean)
                                    }
                                }
                                "recharge_guide" -> {
                                    val bean = entryValue as RadioMsgHelper.MessagBean?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showRechargeGuide(data.content, true, false)
                                    }
                                }
                                "push_endtimeslot" -> {
                                    // The time-slot tip uses mode 1 here and mode 2 for
                                    // push_starttimeslot, and only this end-slot key also sets
                                    // expireType to 4, even when the bean is missing.
                                    val bean = entryValue as RadioMsgHelper.MessagBean?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showTimeSlotTip(data.content, 1)
                                    }
                                    AppFlags.expireType = 4
                                }
                                "free_expired" -> AppFlags.expireType = 1
                                "vip_expired" -> AppFlags.expireType = 2
                                "used_will_become_due" -> {
                                    // Unlike insufficient_balance_message, this key shows the
                                    // balance tip with an empty text and sets expireType 3
                                    // regardless of any payload.
                                    if (!TextUtils.equals("a", sub.mGStreamApp.abPage)) {
                                        sub.showBalanceTip("")
                                    }
                                    AppFlags.expireType = 3
                                }
                                "last_min_recharge" -> {
                                    // Opens the recharge dialog through the shared
                                    // DLInteractiveApp instance, using mGameViewSub's activity as
                                    // the host.
                                    DLInteractiveApp.getInstance().showRechargeDialog(sub.mActivity, 1)
                                    AppFlags.expireType = 5
                                }
                                "push_starttimeslot" -> {
                                    val bean = entryValue as RadioMsgHelper.MessagBean?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showTimeSlotTip(data.content, 2)
                                    }
                                }
                                "push_youthModel" -> {
                                    val bean = entryValue as RadioMsgHelper.MessagBean?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showYouthModeTip(data.content)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the FPS label when the text is non-empty, then appends value as the newest point of
     * the FPS chart; it does nothing when the monitor is absent or hidden, or when the chart has
     * no line data.
     */
    override fun refreshFps(fps: String?, value: Int) {
        // fps
        if (mMonitorView != null && mMonitorView!!.showing) {
            if (!TextUtils.isEmpty(fps)) {
                mMonitorView!!.fpsText.setText(fps)
            }
            val dataFps =
                mMonitorView!!.fpsChart.getLineData() ?: return
            var dataSetPing =
                dataFps.getDataSetByIndex(0) as ChartLineDataSet?
            if (dataSetPing == null) {
                dataSetPing = MonitorView.createDataSet(
                    mMonitorView!!.getContext().getResources().getColor(R.color.dl_monitor_fps),
                    "fpsLineChar"
                )
                dataFps.addDataSet(dataSetPing)
            }
            // Pads the set with zero samples up to 60 points so the visible window starts full;
            // for example, on the first call x 0..59 are zeros and the real sample lands at x 60.
            // The loop depends on each addEntry growing this data set.
            while (dataSetPing.entries.size < 60) {
                dataFps.addEntry(Entry(dataSetPing.entries.size.toFloat(), 0F))
            }
            // The x of each new point is the current entry count, so samples stay evenly spaced
            // and strictly increasing.
            dataFps.addEntry(Entry(dataSetPing.entries.size.toFloat(), value.toFloat()))
            mMonitorView!!.fpsChart.notifyDataSetChanged()
            // 刷新后,再次设置视图宽度显示
            mMonitorView!!.fpsChart.setVisibleXRangeMaximum(60f)
            // 将坐标移动到最后
            mMonitorView!!.fpsChart.moveViewToX(dataFps.getEntryCount())
        }
    }

    /**
     * Same sequence as refreshFps, but for the hardware-latency label and chart with their own
     * colour; value is plotted unchanged.
     */
    override fun refreshHwLatency(hwLatency: String?, value: Int) {
        // hw latency
        if (mMonitorView != null && mMonitorView!!.showing) {
            if (!TextUtils.isEmpty(hwLatency)) {
                mMonitorView!!.hwLatencyText.setText(hwLatency)
            }
            val dataHwLatency =
                mMonitorView!!.hwLatencyChart.getLineData() ?: return
            var dataSetHwLatency =
                dataHwLatency.getDataSetByIndex(0) as ChartLineDataSet?
            if (dataSetHwLatency == null) {
                dataSetHwLatency = MonitorView.createDataSet(
                    mMonitorView!!.getContext().getResources()
                        .getColor(R.color.dl_monitor_hw_latency), "hwLatencyLineChar"
                )
                dataHwLatency.addDataSet(dataSetHwLatency)
            }
            while (dataSetHwLatency.entries.size < 60) {
                dataHwLatency.addEntry(Entry(dataSetHwLatency.entries.size.toFloat(), 0F))
            }
            dataHwLatency.addEntry(Entry(dataSetHwLatency.entries.size.toFloat(), value.toFloat()))
            mMonitorView!!.hwLatencyChart.notifyDataSetChanged()
            // 刷新后,再次设置视图宽度显示
            mMonitorView!!.hwLatencyChart.setVisibleXRangeMaximum(60f)
            // 将坐标移动到最后
            mMonitorView!!.hwLatencyChart.moveViewToX(dataHwLatency.getEntryCount())
        }
    }

    /**
     * Same sequence as refreshFps for packet loss, except the plotted value is capped at 100 while
     * the label shows the text as received.
     */
    override fun refreshPacketLossRate(packetLossRate: String?, value: Int) {
        // packet loss rate
        if (mMonitorView != null && mMonitorView!!.showing) {
            if (!TextUtils.isEmpty(packetLossRate)) {
                mMonitorView!!.packetLossRateText.setText(packetLossRate)
            }
            // Caps the plotted point at 100, so a reported 130 is drawn as 100.
            val showValue = if (value > 100) 100f else value.toFloat()
            val dataPacketLossChart =
                mMonitorView!!.packetLossRateChart.getLineData() ?: return
            var dataSetPacketLossPing =
                dataPacketLossChart.getDataSetByIndex(0) as ChartLineDataSet?
            if (dataSetPacketLossPing == null) {
                dataSetPacketLossPing = MonitorView.createDataSet(
                    mMonitorView!!.getContext().getResources()
                        .getColor(R.color.dl_monitor_packet_loss_rate), "packetLossRate"
                )
                dataPacketLossChart.addDataSet(dataSetPacketLossPing)
            }
            while (dataSetPacketLossPing.entries.size < 60) {
                dataPacketLossChart.addEntry(Entry(dataSetPacketLossPing.entries.size.toFloat(), 0F))
            }
            dataPacketLossChart.addEntry(Entry(dataSetPacketLossPing.entries.size.toFloat(), showValue))
            mMonitorView!!.packetLossRateChart.notifyDataSetChanged()
            // 刷新后,再次设置视图宽度显示
            mMonitorView!!.packetLossRateChart.setVisibleXRangeMaximum(60f)
            // 将坐标移动到最后
            mMonitorView!!.packetLossRateChart.moveViewToX(dataPacketLossChart.getEntryCount())
        }
    }

    /**
     * Releases the floating-window helper only when the feature flag is on; the reference is kept,
     * so a second call releases it again.
     */
    fun relasePopFloatingWindow() {
        if (AppFlags.popFloatingWindowEnabled) {
            if (mPopFloatingWindowUtils != null) {
                mPopFloatingWindowUtils!!.release()
            }
        }
    }

    /**
     * Tears down the session step by step: posted view task, event bus, gyroscope, pending toasts,
     * handler callbacks, keyboard cache, websocket, stream view timers, dialogs, presenter, input,
     * network locks and media, and finally logs latency statistics.
     */
    fun releaseResourse() {
        // Posted rather than run directly, so GameViewActionTask executes later on the view's
        // message queue, after the cleanup below has finished.
        post(GameViewActionTask(this, 8))
        EventBus.getDefault().unregister(this)
        // Removing the activity and unregistering the sensor listener stops gyroscope events;
        // clearing sensorManager tells the shared handler that no listener is registered.
        val gyroscopeHandler = GyroscopeHandler.getInstance()
        gyroscopeHandler.activities.remove(mActivity)
        val sensorManager = gyroscopeHandler.sensorManager
        if (sensorManager != null) {
            sensorManager.unregisterListener(gyroscopeHandler)
            gyroscopeHandler.sensorManager = null
        }
        // 清除未显示的提示
        ToastHelper.getInstance()
        // The emptiness check holds the dispatcher's lock, and each queued toast is then dismissed
        // from the head of the queue until none are left.
        val toastDispatcher = ToastDispatcher.getInstance()
        val empty = synchronized(toastDispatcher) {
            (toastDispatcher.queue as LinkedList<*>).isEmpty()
        }
        if (!empty) {
            while (!(toastDispatcher.queue as LinkedList<*>).isEmpty()) {
                toastDispatcher.dismiss((toastDispatcher.queue as LinkedList<*>).peek() as ToastItem)
            }
        }
        // A null token removes every pending callback and message on the shared handler, including
        // ones posted by other helpers.
        HandlerHelper.getInstance().removeCallbacksAndMessages(null)
        // Only keyboards of type 0 or 3 get their current key layout written back to the cache,
        // keyed by the app's product code.
        val lastUsedKeydesc = GSCache.getLastUsedKeyboard(mGStreamApp.productCode)
        GSLog.info(
            "vkvkvk getLastUsed keyboardType: " +
                    if (lastUsedKeydesc == null) "null" else lastUsedKeydesc.keyboard_type
        )
        if (lastUsedKeydesc != null &&
            (lastUsedKeydesc.keyboard_type == 0 || lastUsedKeydesc.keyboard_type == 3)
        ) {
            val keyInfo =
                mCustomGameboard.buildKeysInfo(mCustomGameboard.keyboardType)
            if (keyInfo != null) {
                // Stores the layout in landscape terms: width is the larger and height the smaller
                // content dimension, so 1080 by 2340 is saved as 2340 wide and 1080 high.
                val w = ConstantData.DL_CONTENT_WIDTH
                keyInfo.width = if (w < ConstantData.DL_CONTENT_HEIGHT) {
                    ConstantData.DL_CONTENT_HEIGHT
                } else {
                    w
                }
                keyInfo.height = ConstantData.DL_CONTENT_WIDTH
                    .coerceAtMost(ConstantData.DL_CONTENT_HEIGHT)

                GSCache.addLastUsedKeyboard(lastUsedKeydesc, keyInfo)
            }
        }
        // 断开websocket
        val webSocketHandle = mWebSocketHandle
        if (webSocketHandle != null) {
            // The observer is removed first so that no further messages reach this view during the
            // disconnect.
            webSocketHandle.manager.observers.removeObserver(TAG)
            GSLog.info("websocketHandle websocket disconnect")
            val manager = webSocketHandle.manager
            val connection = manager.connection
            if (connection != null) {
                // Closes the underlying OkHttp websocket with status 1000, the normal-closure
                // code, then drops the tracker reference so the connection cannot be reused.
                val tracker = connection.f as h_2?
                if (tracker != null) {
                    val webSocket = tracker.e as WebSocket?
                    if (webSocket != null) {
                        (webSocket as RealWebSocket).close(1000, "Anormalclosure")
                    }
                    connection.f = null
                }
            }
            // Resetting these flags and the heartbeat timestamp lets a later session start the
            // manager and its heartbeat from a clean state.
            manager.connected = false
            WebSocketManager.running = false
            webSocketHandle.lastHeartbeatTime = 0L
            webSocketHandle.heartbeatStarted = false
            val heartbeatThread = webSocketHandle.heartbeatThread
            if (heartbeatThread != null) {
                // Interrupting the thread wakes it out of any sleep or wait; the field is cleared
                // afterwards so a new heartbeat thread can be created.
                heartbeatThread.interrupt()
            }
            webSocketHandle.heartbeatThread = null
        }
        // Pending messages 100, 101 and 102 are removed before the handler is cleared, so none of
        // them fires on the released view.
        if (mStreamView != null) {
            if (mStreamView!!.visibilityHandler != null) {
                mStreamView!!.visibilityHandler!!.removeMessages(100)
                mStreamView!!.visibilityHandler!!.removeMessages(101)
                mStreamView!!.visibilityHandler!!.removeMessages(102)
                mStreamView!!.visibilityHandler = null
            }
        }
        // gameViewSub
        if (mGameViewSub.tipDialog != null && mGameViewSub.tipDialog!!.isShowing) {
            mGameViewSub.tipDialog!!.dismiss()
        }
        if (mGameViewSub.consumeDialog != null && mGameViewSub.consumeDialog!!.isShowing) {
            mGameViewSub.consumeDialog!!.dismiss()
        }
        if (mGameViewSub.rechargeDialog != null && mGameViewSub.rechargeDialog!!.isShowing) {
            mGameViewSub.rechargeDialog!!.dismiss()
        }
        if (mGameViewSub.knownDialog != null && mGameViewSub.knownDialog!!.isShowing) {
            mGameViewSub.knownDialog!!.dismiss()
        }
        if (mGameViewSub.zswkDialog != null && mGameViewSub.zswkDialog!!.isShowing) {
            mGameViewSub.zswkDialog!!.dismiss()
        }
        if (mGameViewSub.operateDialog != null && mGameViewSub.operateDialog!!.isShowing) {
            mGameViewSub.operateDialog!!.dismiss()
        }
        if (mGameViewSub.pendingDialog != null && mGameViewSub.pendingDialog!!.isShowing) {
            mGameViewSub.pendingDialog!!.dismiss()
        }
        if (mGameViewSub.inputMethodDialog != null && mGameViewSub.inputMethodDialog!!.isShowing) {
            mGameViewSub.inputMethodDialog!!.dismiss()
        }
        if (mGameViewSub.adDialog != null && mGameViewSub.adDialog!!.isShowing) {
            mGameViewSub.adDialog!!.dismiss()
        }
        // Resets the shared custom-keyboard flag so that the next session starts with the keyboard
        // hidden.
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
        // presenter
        mPresenter.release2()
        // Undoes the input helper's registrations: event bus, input-device listener and bound
        // service; an exception from unbindService, such as one thrown when the service is no
        // longer bound, is ignored.
        val inputHelper = mInputHelper
        if (inputHelper != null) {
            if (EventBus.getDefault().isRegistered(inputHelper)) {
                EventBus.getDefault().unregister(inputHelper)
            }
            val deviceListener = inputHelper.inputDeviceListener
            if (deviceListener != null) {
                val inputManager = inputHelper.inputManager
                if (inputManager != null) {
                    inputManager.unregisterInputDeviceListener(deviceListener)
                }
            }
            if (inputHelper.serviceBound) {
                try {
                    inputHelper.context.unbindService(inputHelper.serviceConnection)
                } catch (e: Exception) {
                }
            }
        }
        // Both Wi-Fi locks are released when present, the periodic check is removed and the
        // connection listener is cleared, so stream callbacks no longer reach the helper.
        val connectHelper = mConnectHelper
        if (connectHelper != null) {
            val wifiLock = connectHelper.wifiLock
            if (wifiLock != null) {
                wifiLock.release()
            }
            val lowLatencyWifiLock = connectHelper.lowLatencyWifiLock
            if (lowLatencyWifiLock != null) {
                lowLatencyWifiLock.release()
            }
            HandlerHelper.getInstance().removeCallbacks(connectHelper.checkRunnable)
            val streamConnection = connectHelper.streamConnection
            if (streamConnection != null) {
                val connectionContext = streamConnection.connectionContext
                if (connectionContext != null) {
                    connectionContext.listener = null
                }
            }
        }
        val mediaHelper = mMediaHelper
        if (mediaHelper != null) {
            // When no crash was reported but a crash count is stored, both counters are reset to
            // 0.
            if (!mediaHelper.reportedCrash && mediaHelper.crashPrefs.getInt("CrashCount", 0) != 0) {
                mediaHelper.crashPrefs.edit().putInt("CrashCount", 0).putInt("LastNotifyCrashCount", 0).apply()
            }
            // The Opus PCM state is destroyed only when an audio encoder exists, right after that
            // encoder is released.
            val audioEncoder = mediaHelper.audioEncoder
            if (audioEncoder != null) {
                audioEncoder.release()
                OpusDecoder.pcm_endestroy()
            }
            // 输出连接延迟统计
            if (mediaHelper.streamBridge != null) {
                val streamConfig = mediaHelper.streamConfig
                val videoFormat = streamConfig.videoFormat
                val frameCount = streamConfig.frameCount
                // Per-frame averages come from the totals divided by frameCount, with a zero
                // guard; 4500 ms over 300 frames gives 15 ms.
                val clientLatency = if (frameCount == 0) {
                    0
                } else {
                    (streamConfig.totalClientLatency / frameCount).toInt()
                }
                var hardwareLatency = 0
                if (frameCount != 0) {
                    hardwareLatency = (streamConfig.totalHardwareLatency / frameCount).toInt()
                }
                val builder = StringBuilder()
                val context = mediaHelper.context
                // The hardware line appears under the client line only when client latency is
                // positive; otherwise it stands alone with a separate label, and zero values are
                // left out.
                if (clientLatency > 0) {
                    builder.append(context.getString(GeneralUtils.getStringId(AppInfo.getContext(), "dl_conn_client_latency")))
                    builder.append(" ")
                    builder.append(clientLatency)
                    builder.append(" ms\n")
                    if (hardwareLatency > 0) {
                        builder.append(context.getString(GeneralUtils.getStringId(AppInfo.getContext(), "dl_conn_client_latency_hw")))
                        builder.append(" ")
                        builder.append(hardwareLatency)
                        builder.append(" ms\n")
                    }
                } else if (hardwareLatency > 0) {
                    builder.append(context.getString(GeneralUtils.getStringId(AppInfo.getContext(), "dl_conn_hardware_latency")))
                    builder.append(" ")
                    builder.append(hardwareLatency)
                    builder.append(" ms\n")
                }
                // The native average network latency is read twice, once for the check and once
                // for the text, and is added only when it is non-zero.
                if (DLStreamBridge.getAverageNetworkLatency() != 0) {
                    builder.append(context.getString(GeneralUtils.getStringId(AppInfo.getContext(), "dl_conn_network_latency")))
                    builder.append(" ")
                    builder.append(DLStreamBridge.getAverageNetworkLatency())
                    builder.append(" ms\n")
                }
                // Appends a codec tag: 512 gives H.265 HDR, 256 gives H.265, 1 gives H.264, and
                // any other format adds nothing.
                if (videoFormat == 512) {
                    builder.append(" [H.265 HDR]")
                } else if (videoFormat == 256) {
                    builder.append(" [H.265]")
                } else if (videoFormat == 1) {
                    builder.append(" [H.264]")
                }
                // The summary is shown as a toast only in develop mode, but it is always logged
                // when it is non-empty.
                if (!TextUtils.isEmpty(builder.toString())) {
                    if (AppInfo.isDevelopMode()) {
                        mediaHelper.callback.showToast(builder.toString())
                        GSLog.info("------> " + builder.toString())
                    }
                    GSLog.info("----disconnect---->" + builder.toString())
                }
            }
        }
    }

    // 键盘编辑模式的事件`
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun setEditState(event: KeyboardEditStateEvent) {
        // Runs on the main thread; when editing starts, the speed view background switches to a
        // transparent image chosen by HEVC support, and nothing happens when editing ends.
        if (event.editing) {
            DLImageLoader.getInstance().displayImage(
                mNetworkSpeedView.bgImage,
                if (mNetworkSpeedView.supportHevc) {
                    mNetworkSpeedView.normalTransparentRes
                } else {
                    mNetworkSpeedView.normalTransparentNewRes
                }
            )
        }
    }
}
