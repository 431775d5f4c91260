/*
 * Reports the outcome of a stream start back to the queue flow. Either callback first sets the
 * shared flag and logs the time since the start, then tears down queue state: it dismisses the
 * pending message through the ComponentHolder (created on first use), closes the queue dialog,
 * clears QueueNumService.isQueue, hides the float ball and stops the polling service. On success it
 * also closes the hint dialog and stops AutoSize on the top activity. On failure it hands the code
 * and message to ConnectGame.customA.
 */
package com.quariza.cloudgames.community.play

import android.os.SystemClock
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import me.jessyan.autosize.AutoSizeConfig
import app.support.ComponentHolder
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * callbackReceived is shared with whoever built this listener. streamStartedAt must be read from
 * SystemClock.elapsedRealtime for the elapsed figure to mean anything.
 */
internal class PlayStreamGameCallback(
    private val callbackReceived: AtomicBoolean,
    private val gameId: Int,
    private val streamStartedAt: Long,
) : IPelriTecListener<Any> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        // The flag is set before anything else, so it is already true even if a later step throws.
        callbackReceived.set(true)
        val elapsedMs = SystemClock.elapsedRealtime() - streamStartedAt
        // Only the message length is logged, not its text. For example, a start at 1000 ms and a
        // failure at 4500 ms logs elapsedMs=3500.
        ConnectGame.queueLog(
            "STREAM_FAILURE_CALLBACK",
            "gameId=$gameId code=$code messageLength=${msg.length} elapsedMs=$elapsedMs",
        )
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        Contact.isShowFloatPermissionDlg = true
        QueueNumService.showQueueDialog.let {
            // showQueueDialog may be null, and the dialog is only closed while it is showing.
            if (it?.isShowing == true) {
                it.dismis("startGameFFFFFdismis")
            }
        }
        ConnectGame.customA(gameId, code, msg)
        QueueNumService.isQueue = false
        FloatHelper.setFloatBallVisible(false, true)
        PollingUtil.stopPollingService(ConnectGame.context, QueueNumService::class.java)
    }

    override fun onPelriTecSuccess(result: Any) {
        callbackReceived.set(true)
        val elapsedMs = SystemClock.elapsedRealtime() - streamStartedAt
        ConnectGame.queueLog(
            "STREAM_SUCCESS_CALLBACK",
            "gameId=$gameId elapsedMs=$elapsedMs",
        )
        Contact.isShowFloatPermissionDlg = true
        QueueNumService.queueHintDialog.let {
            if (it?.isShowing == true) {
                it.dismiss()
            }
        }
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        // AutoSize is stopped only when an activity is tracked.
        ActivityMgr.INST.lastActivity?.let {
            AutoSizeConfig.getInstance().stop(it)
        }
        QueueNumService.showQueueDialog.let {
            if (it?.isShowing == true) {
                it.dismis("startGameSSSSSdismis")
            }
        }
        QueueNumService.isQueue = false
        FloatHelper.setFloatBallVisible(false, true)
        PollingUtil.stopPollingService(ConnectGame.context, QueueNumService::class.java)
        Objects.toString(result)
    }
}
