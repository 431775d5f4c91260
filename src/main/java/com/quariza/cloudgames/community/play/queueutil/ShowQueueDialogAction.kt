/*
 * Decides how a queue rank update reaches the user. showQueueDialog1 stores the rank in SPUtils
 * and QueueNumService.queuenum, then passes a chain of early exits: web-view suppression,
 * collapsed suppression, app in background, float ball showing, and a usable existing dialog. Each
 * exit updates the float ball text or the open dialog instead of creating one. Only when all of
 * them fall through and no exit is in progress does it post showQueueDialogOnActivity 300 ms later
 * on the main thread, and that function alone assigns a new dialog to
 * QueueNumService.showQueueDialog.
 */
package com.quariza.cloudgames.community.play.queueutil

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.core.lib.utils.SPUtils
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.ext.isAppInBackground
import com.quariza.cloudgames.community.floatview.window.FloatBall
import com.quariza.cloudgames.community.floatview.window.FloatBallManager
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.DialogUtil

/**
 * Applies a queue rank update to the float ball or the queue dialog,
 * creating the dialog when no usable one exists.
 */
internal fun QueueNumService.showQueueDialog1(
    rank: Int,
    data: VirtualQueue?,
    forceOpenForUserClick: Boolean,
    displayRank: Int,
    incomingRank: Int,
    respectCollapsedRank: Boolean
) {
    // A user click skips this suppression. While suppressed, the saved rank only moves down: with
    // 5 saved, a displayRank of 3 is stored and 7 is not, and a negative saved value is always
    // replaced.
    val suppressForUnreadGamePage = !forceOpenForUserClick && suppressQueueDialogForWebView(displayRank)
    if (suppressForUnreadGamePage) {
        val savedQueue = SPUtils.getQueueNum() as Int
        if (savedQueue < 0 || displayRank < savedQueue) {
            SPUtils.putQueueNum(displayRank)
            QueueNumService.queuenum = displayRank
            if (FloatBallManager.isShowing) {
                FloatBall.updateText()
            }
        }
        ProgressHelper.instance().stopLoad()
        return
    }

    SPUtils.putQueueNum(displayRank)
    QueueNumService.queuenum = displayRank
    ProgressHelper.instance().stopLoad()

    // Collapse suppression tests incomingRank, not displayRank, and applies only when the caller
    // asks for it; the rank is already stored above, so only the float ball text is refreshed.
    val suppressCollapsedPush = !forceOpenForUserClick &&
        respectCollapsedRank &&
        shouldSuppressQueuePush(incomingRank)
    if (suppressCollapsedPush) {
        if (FloatBallManager.isShowing) FloatBall.updateText()
        return
    }

    // In the background, a dialog that is already showing still gets the new number, but no dialog
    // is created.
    if (this.isAppInBackground() && !forceOpenForUserClick) {
        QueueNumService.queueLog("QUEUE_UI_BACKGROUND", "rank=$displayRank floatBallShowing=${FloatBallManager.isShowing}")
        if (FloatBallManager.isShowing) {
            FloatBall.updateText()
        }
        val existingDialog = QueueNumService.showQueueDialog
        val dialogIsShowing = existingDialog?.isShowing == true
        if (existingDialog != null && dialogIsShowing) {
            existingDialog.updateNumber(data)
            QueueNumService.queuenum = displayRank
        }
        return
    }

    // 状态已经更新到悬浮球，避免反复创建/销毁 Dialog。
    if (FloatBallManager.isShowing) {
        QueueNumService.queueLog("QUEUE_UI_FLOAT_BALL", "rank=$displayRank userClick=$forceOpenForUserClick")
        FloatBall.updateText()
        // With the float ball showing, a user click falls through to reuse or create the dialog;
        // otherwise only a dialog that is already showing is updated.
        if (!forceOpenForUserClick) {
            val existingDialog = QueueNumService.showQueueDialog
            val dialogIsShowing = existingDialog?.isShowing == true
            if (existingDialog != null && dialogIsShowing) {
                existingDialog.updateNumber(data)
                QueueNumService.queuenum = displayRank
            }
            return
        }
    }

    if (isQueueDialogUsable()) {
        QueueNumService.queueLog("QUEUE_DIALOG_UPDATE", "rank=$displayRank")
        QueueNumService.showQueueDialog?.updateNumber(data)
        QueueNumService.queuenum = displayRank
        return
    }

    // Any dialog that is no longer usable is cleared first; while a quit confirmation is pending,
    // no new dialog is created.
    clearStaleQueueDialog("queue_update")
    if (QueueNumService.isExiting) {
        QueueNumService.queueLog("QUEUE_DIALOG_IGNORED", "reason=exiting")
        return
    }

    MyApp.isOpen = true
    Handler(Looper.getMainLooper()).postDelayed({
        showQueueDialogOnActivity(rank, data, displayRank)
    }, 300)
}

private fun QueueNumService.showQueueDialogOnActivity(
    rank: Int,
    queue: VirtualQueue?,
    displayRank: Int
) {
    // showQueueDialog is set only here, 300 ms after the check above: a sheet an update posted in between has opened is
    // reused (it shows at once; it is attached to its window only at the next frame, so isQueueDialogUsable is no test here)
    if (QueueNumService.showQueueDialog?.isShowing == true) {
        QueueNumService.showQueueDialog?.updateNumber(queue)
        return
    }
    // Prefers the top activity and falls back to ActivityMgr's last one; a missing, finishing or
    // destroyed activity is logged and no dialog is shown.
    val activity = ActivityUtils.getTopActivity() ?: ActivityMgr.INST.lastActivity
    if (activity == null) {
        QueueNumService.queueLog("QUEUE_DIALOG_SHOW_FAILED", "reason=no_activity rank=$rank")
        return
    }
    val destroyed = activity.isDestroyed
    if (activity.isFinishing || destroyed) {
        QueueNumService.queueLog(
            "QUEUE_DIALOG_SHOW_FAILED",
            "reason=activity_unavailable rank=$rank finishing=${activity.isFinishing} destroyed=$destroyed"
        )
        return
    }

    try {
        // A null queue makes queue!! throw, and the catch below handles it like any other failure:
        // showQueueDialog is reset to null and the error is logged.
        QueueNumService.showQueueDialog = DialogUtil.showQueueDialog(
            activity,
            ShowDialogActionEvent(activity, this, displayRank, queue)
        ).setQueueNumber(queue!!)
        QueueNumService.showQueueDialog?.setCancelFalse()
        QueueNumService.showQueueDialog?.setOnShowListener {
            QueueNumService.queueLog("QUEUE_DIALOG_SHOWN", "rank=$displayRank")

            // The flag is captured before checkNotifyPermissionsEnabled runs, so that call cannot
            // change whether the float-permission request below is made.
            val isShowl = Contact.isShowFloatPermissionDlg
            checkNotifyPermissionsEnabled()
            if (isShowl) {
                ActivityUtils.getTopActivity()?.let { activity ->
                    FloatHelper.checkAndRequestFloatPermission(activity)
                }

                Contact.isShowFloatPermissionDlg = false
            }
        }
        // Clearing the field on dismiss lets the next update create a fresh dialog instead of
        // updating one that is gone.
        QueueNumService.showQueueDialog?.setOnDismissListener {
            QueueNumService.queueLog("QUEUE_DIALOG_DISMISSED", "rank=$displayRank")
            QueueNumService.showQueueDialog = null
        }
        QueueNumService.showQueueDialog?.show()
    } catch (e: Exception) {
        QueueNumService.showQueueDialog = null
        QueueNumService.queueError("QUEUE_DIALOG_SHOW_FAILED", e)
    }
}
