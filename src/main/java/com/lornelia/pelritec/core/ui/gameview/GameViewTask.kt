/*
 * Runs one deferred presenter job chosen by taskType: a plain auto-repair, a guarded reconnect
 * that restarts the existing connection, a stats-delay check that either reconnects through live
 * chat or reports the loss, or a refresh of the accelerate meter flag. Any other type shows the
 * accelerate tip toast. Each branch reads shared presenter flags, so its guard depends on the
 * presenter keeping its quitting, disconnecting, connected and pending flags current.
 */
package com.lornelia.pelritec.core.ui.gameview

import app.accelerate.AccelerateHolder
import com.lornelia.base.communication.accelerate.AccelerateTools
import com.lornelia.games.binding.audio.AndroidAudioRenderer
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.QueueFlowLog

/**
 * 异步任务线程
 */
class GameViewTask(
    private val presenter: GamePresenter,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_AUTO_REPAIR -> presenter.autoRepair()
            TASK_AUTO_REPAIR2 -> {
                // Reconnects only when a reconnect is wanted, nothing is connected or pending, and
                // the activity is still alive. isConnectPending is set below before the start, so
                // a second run queued in the meantime does nothing.
                if (!presenter.isQuitting && presenter.shouldReconnect && !presenter.isDisconnecting &&
                    !presenter.activity.isFinishing && !presenter.activity.isDestroyed && !presenter.isConnected &&
                    !presenter.isConnectPending
                ) {
                    GSLog.info("-------diff------> " + (System.currentTimeMillis() - presenter.lastRepairTime))
                    // lastRepairTime is read before it is overwritten, so the log line shows the
                    // gap since the previous attempt.
                    presenter.lastRepairTime = System.currentTimeMillis()
                    presenter.reconnectAttempts++
                    GSLog.info("----> showReconnection doConnectionRunnable 2 : " + presenter.reconnectAttempts)
                    // The attempt count is pushed to the view before the connection starts, and
                    // the log buffer is emptied so it holds only this attempt's output.
                    presenter.gameViewInterface.setReconnectionCount(presenter.reconnectAttempts)
                    presenter.logBuffer.setLength(0)
                    val connector = presenter.connector
                    if (connector != null) {
                        GSLog.info("conn conn \u91cd\u8fde\u7ebf\u7a0b pelritec-common-c111 conn start")
                        presenter.isConnecting = true
                        presenter.isConnectPending = true
                        val connection = connector.conn
                        val audioRenderer = AndroidAudioRenderer(presenter.gamesListener)
                        connection.start(audioRenderer, presenter.deviceHelper!!.videoDecoder)
                        connector.mIsHasAutoReconnected = true
                    }
                }
            }
            TASK_STATS_DELAY -> {
                if (!presenter.isQuitting && !presenter.activity.isFinishing &&
                    !presenter.activity.isDestroyed && !presenter.isDisconnecting && (presenter.isConnecting || presenter.isConnected)
                ) {
                    // This branch runs only while a connection is in progress or up. With no
                    // live-chat delegate, the loss is reported as 1014 so the presenter's normal
                    // lost-connection handling takes over.
                    if (DlLiveChat.getInstance()!!.hasDelegate()) {
                        DlLiveChat.getInstance()!!.reconnect(presenter.streamApp)
                    } else {
                        QueueFlowLog.event("STREAM_RECONNECT_FALLBACK")
                        presenter.onConnectionLost(1014)
                    }
                }
            }
            TASK_ACCELERATE_TOOLS -> {
                AccelerateHolder.state.tipShown = CommonUtils.needAccelerate(presenter.activity)
                AccelerateTools.getInstance().setIsMeter(AccelerateHolder.state.tipShown)
                GSLog.info("AccelerateTools setIsMeter = " + AccelerateHolder.state.tipShown)
            }
            else -> presenter.gameViewInterface.showToast(
                AppInfo.getContext().getString(R.string.dl_accelerate_tip),
                3500
            )
        }
    }

    companion object {

        //断流重连
        const val TASK_AUTO_REPAIR = 0x00

        //断流重连 2
        const val TASK_AUTO_REPAIR2 = 0x01


        //断流重连后游戏还有回复
        const val TASK_STATS_DELAY = 0x02

        //加速 流量提示
        const val TASK_ACCELERATE_TOOLS = 0x03

        /**
         * This type has no branch of its own, so it falls to the else path and shows the
         * accelerate tip.
         */
        const val TASK_ACCELERATE_END = 0x04

    }
}
