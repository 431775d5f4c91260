/*
 * Handles the result of starting a game stream. Both callbacks set the shared callbackReceived
 * flag, log the time since the stream started, stop the loading indicator, close the queue dialog,
 * leave the queue, hide the float ball and stop the queue polling service. Success also closes the
 * queue hint dialog and stops AutoSize on the most recent activity. Failure passes the error code
 * and message to ConnectGame.customA.
 */
package com.quariza.cloudgames.community.play

import android.os.SystemClock
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import me.jessyan.autosize.AutoSizeConfig
import java.util.concurrent.atomic.AtomicBoolean

class PlayStreamListener(
    private val callbackReceived: AtomicBoolean,
    private val gameId: Int,
    private val streamStartedAt: Long
) : IPelriTecListener<Any> {
    override fun onPelriTecSuccess(p0: Any) {
        // The flag is set first on both paths, so whoever shares this AtomicBoolean can tell that
        // some callback arrived, whether success or failure.
        callbackReceived.set(true)
        ConnectGame.queueLog(
            "STREAM_SUCCESS_CALLBACK",
            "gameId=$gameId elapsedMs=${SystemClock.elapsedRealtime() - streamStartedAt}"
        )
        Contact.isShowFloatPermissionDlg = true
        if (QueueNumService.queueHintDialog != null && QueueNumService.queueHintDialog!!.isShowing) {
            QueueNumService.queueHintDialog?.dismiss()
        }
        ProgressHelper.instance().stopLoad()
        // AutoSize is stopped only for the last tracked activity. If there is none, this step is
        // skipped.
        ActivityMgr.INST.lastActivity?.let {
            AutoSizeConfig.getInstance().stop(it)
        }
        if (QueueNumService.showQueueDialog != null && QueueNumService.showQueueDialog!!.isShowing) {
            QueueNumService.showQueueDialog!!.dismis("startGameSSSSSdismis")
        }


        // The queue teardown on both paths runs in the same order: clear the queue state, hide the
        // float ball, then stop polling.
        QueueNumService.setQueue(false)
        FloatHelper.setFloatBallVisible(false, true)
        PollingUtil.stopPollingService(ConnectGame.context, QueueNumService::class.java)
    }

    override fun onPelriTecFailure(code: Int, msg: String) {
        callbackReceived.set(true)
        ConnectGame.queueLog(
            "STREAM_FAILURE_CALLBACK",
            "gameId=$gameId code=$code messageLength=${msg.length} elapsedMs=${SystemClock.elapsedRealtime() - streamStartedAt}"
        )
        ProgressHelper.instance().stopLoad()
        Contact.isShowFloatPermissionDlg = true
        if (QueueNumService.showQueueDialog != null && QueueNumService.showQueueDialog!!.isShowing) {
            QueueNumService.showQueueDialog!!.dismis("startGameFFFFFdismis")
        }
        ConnectGame.customA(gameId, code, msg)

        QueueNumService.setQueue(false)
        FloatHelper.setFloatBallVisible(false, true)
        PollingUtil.stopPollingService(ConnectGame.context, QueueNumService::class.java)
    }
}
