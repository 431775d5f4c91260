/*
 * Wraps a deferred call as a Runnable: the constructor stores an owner, a payload and a taskId,
 * and run() later picks a branch by taskId, casting owner and payload to the types that branch
 * expects: the floating menu's online-time text (16), a stale reconnect timer of the stream
 * controller (22) and the game-over prompt (23). The home ad-visibility and queue-dialog
 * roles, which HomeModelAdapter and QueueNumService now do inline, and the library branches the shrinker merged in (Kochava jobs, media3 and
 * ExoPlayer callbacks, media-route updates, date-picker errors, Firebase task completions) are
 * not part of the project and were left out.
 */
package app.tasks

import android.text.TextUtils
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.ui.gameview.AutoRepairTimerTask
import com.lornelia.pelritec.core.ui.gameview.GameViewClickListener
import com.lornelia.pelritec.core.ui.gameview.GameViewManager
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController
import com.lornelia.pelritec.core.utils.GSDialog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import app.adapter.CallbackAdapter
import app.dispatch3.MultiDispatcher
import app.session.dialog.ConfirmPromptDialog
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import org.greenrobot.eventbus.EventBus
import com.lornelia.pelritec.core.ui.dialog.ExperienceOverDialog

/**
 * Runs a deferred call, selected by taskId, on owner with payload.
 */
class DispatchTask(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val taskId: Int,
) : Runnable {
    override fun run() {
        // Each branch casts both owner and payload, so a taskId paired with the wrong objects
        // fails with a cast exception only when run() executes, not when the task is built. Any
        // other taskId does nothing.
        when (taskId) {
            16 -> ((owner as CallbackAdapter).target as FloatMenuLayout).tvOnLineView.setText(payload as String)
            22 -> {
                val streamCtrl = owner as StreamConnectionController
                val task = payload as AutoRepairTimerTask
                // The identity check drops a timer task that is no longer the controller's current
                // reconnectTask, and the other checks skip all work while quitting or once the
                // activity is finishing or destroyed.
                if (streamCtrl.reconnectTask === task && !streamCtrl.isQuitting &&
                    !streamCtrl.activity.isFinishing && !streamCtrl.activity.isDestroyed
                ) {
                    streamCtrl.stopConnection(false)
                    TrackUtil.doConnectAnalysis(false)
                    if (!streamCtrl.isDisconnecting && !streamCtrl.activity.isFinishing) {
                        // isDisconnecting is set before the dialog is built, so a later firing
                        // that passes the checks above still stops the connection but shows no
                        // second dialog.
                        streamCtrl.isDisconnecting = true
                        // The message joins the text looked up for lastErrorCode with the same
                        // code formatted through errorFormat.
                        GSDialog.displayDialog(
                            streamCtrl.activity,
                            streamCtrl.activity.resources.getString(R.string.dl_conn_terminated_title),
                            NvExceptionMsgHelper.getExceptionMsg(streamCtrl.lastErrorCode) +
                                String.format(streamCtrl.errorFormat, streamCtrl.lastErrorCode),
                            0, true,
                        )
                    }
                }
            }
            23 -> {
                val manager = owner as GameViewManager
                val app = manager.app
                // When productType is 1 and isVIP is 0, the task shows the experience-over dialog,
                // unless the activity is finishing, and returns without creating or touching
                // confirmPromptDialog.
                if (app.productType == 1 && app.isVIP == 0) {
                    val vipDialog = ExperienceOverDialog(manager.activity, MultiDispatcher(manager, 15))
                    if (!manager.activity.isFinishing) vipDialog.show()
                    return
                }
                // confirmPromptDialog is created once and reused; its GameViewClickListener is
                // attached only on creation, not on every showing.
                if (manager.confirmPromptDialog == null) {
                    manager.confirmPromptDialog = ConfirmPromptDialog(manager.activity)
                    manager.confirmPromptDialog!!.setOnConfirmClickListener(GameViewClickListener(manager, 1))
                }
                val dialog = manager.confirmPromptDialog!!
                // A dialog that is already showing is left as it is, so the title, content and
                // buttons are not reset by a repeated call.
                if (!dialog.isShowing && !manager.activity.isFinishing) {
                    dialog.setTitleText(dialog.context.resources.getString(R.string.dl_game_over))
                    val msg = payload as String
                    dialog.setContentText(
                        if (TextUtils.isEmpty(msg))
                            dialog.context.resources.getString(R.string.dl_tip_stop_using) else msg
                    )
                    dialog.setConfirmText(dialog.context.getString(R.string.dl_exit))
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                    // Each showing installs a new confirm listener, and this happens after show()
                    // rather than before it. As in StopUsingDialog, the exit button closes the
                    // dialog and leaves the desktop.
                    dialog.setConfirmListener(PromptDialog.OnPromptClickListener {
                        dialog.dismissWithAnimation()
                        EventBus.getDefault().post(LeaveDesktopEvent(true))
                    })
                }
            }
            // The home ad-visibility and queue-dialog roles the shrinker merged in here are
            // inline lambdas in HomeModelAdapter and QueueNumService now; nothing builds them.
            else -> {}
        }
    }
}
