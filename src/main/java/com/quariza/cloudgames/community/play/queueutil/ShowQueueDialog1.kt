/*
 * Turns each queue rank update into a UI action: it shows or refreshes the queue dialog, refreshes
 * only the float ball, or does nothing. The extension on QueueNumService runs a chain of
 * early-return checks on the main thread. When no existing dialog can be reused, it posts
 * showQueueDialogOnActivity, which builds the dialog on the top activity and wires its QueueEvent
 * callbacks back to the service. All steps share static state on QueueNumService (showQueueDialog,
 * cutDialog, queuenum, isExiting) and MyApp.isOpen, which the exit callbacks reset.
 */
package com.quariza.cloudgames.community.play.queueutil

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.ext.isAppInBackground
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1
import com.quariza.cloudgames.community.floatview.window.FloatBall
import com.quariza.cloudgames.community.floatview.window.FloatBallManager
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.DialogUtil
import com.quariza.cloudgames.community.websocket.WebSocketHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.ComponentHolder

/**
 * forceOpenForUserClick skips every suppression branch. displayRank is the number stored and
 * shown, incomingRank feeds the collapsed-rank check, and rank appears only in failure logs.
 */
internal fun QueueNumService.showQueueDialog1(
    forceOpenForUserClick: Boolean,
    displayRank: Int,
    respectCollapsedRank: Boolean,
    incomingRank: Int,
    data: VirtualQueue?,
    rank: Int
) {
    // All dialog and float ball calls below touch views, so the whole decision runs on
    // Dispatchers.Main.
    CoroutineScope(Dispatchers.Main).launch {
        if (!forceOpenForUserClick && suppressQueueDialogForWebView(displayRank)) {
            // 仅在没有已保存排队号或排名前进时更新
            val savedQueueNum = SPUtils.getQueueNum() as Int
            if (savedQueueNum < 0 || displayRank < savedQueueNum) {
                SPUtils.putQueueNum(displayRank)
                QueueNumService.queuenum = displayRank
                if (FloatBallManager.isShowing) {
                    FloatBall.updateText()
                }
            }
            // The shared ComponentHolder is created lazily so that sendDismissMessage can always
            // be called. The same block repeats on the normal path below.
            if (ComponentHolder.cachedInstance == null) {
                ComponentHolder.cachedInstance = ComponentHolder(15)
            }
            ComponentHolder.cachedInstance!!.sendDismissMessage()
            return@launch
        }
        // Unlike the web-view branch, the rank is stored unconditionally here, even when it is
        // higher than before.
        SPUtils.putQueueNum(displayRank)
        QueueNumService.queuenum = displayRank
        if (ComponentHolder.cachedInstance == null) {
            ComponentHolder.cachedInstance = ComponentHolder(15)
        }
        ComponentHolder.cachedInstance!!.sendDismissMessage()
        // A collapsed queue suppresses pushes only when the caller asks and the user did not
        // click. The float ball still gets the new text, but the dialog is left untouched.
        if (!forceOpenForUserClick && respectCollapsedRank && shouldSuppressQueuePush(incomingRank)) {
            if (FloatBallManager.isShowing) {
                FloatBall.updateText()
            }
            return@launch
        }
        // In the background a dialog is never created. Only UI that is already visible gets
        // refreshed, unless the user clicked.
        if (this@showQueueDialog1.isAppInBackground() && !forceOpenForUserClick) {
            QueueNumService.queueLog(
                "QUEUE_UI_BACKGROUND",
                "rank=$displayRank floatBallShowing=${FloatBallManager.isShowing}"
            )
            // 后台不弹窗
            if (FloatBallManager.isShowing) {
                FloatBall.updateText()
            }
            if (QueueNumService.showQueueDialog?.isShowing == true) {
                QueueNumService.showQueueDialog?.updateNumber(data)
                QueueNumService.queuenum = displayRank
            }
            return@launch
        }

        // While the float ball is showing, automatic updates only refresh the ball and any open
        // dialog, then stop. A user click falls through to reuse or open the dialog.
        if (FloatBallManager.isShowing) {
            QueueNumService.queueLog(
                "QUEUE_UI_FLOAT_BALL",
                "rank=$displayRank userClick=$forceOpenForUserClick"
            )
            FloatBall.updateText()
            if (!forceOpenForUserClick) {
                if (QueueNumService.showQueueDialog?.isShowing == true) {
                    QueueNumService.showQueueDialog?.updateNumber(data)
                    QueueNumService.queuenum = displayRank
                }
                return@launch
            }
        }

        // An existing usable dialog is updated in place, so a second dialog is never stacked on
        // top of it.
        if (isQueueDialogUsable()) {
            QueueNumService.queueLog(
                "QUEUE_DIALOG_UPDATE",
                "rank=$displayRank"
            )
            QueueNumService.showQueueDialog?.updateNumber(data)
            QueueNumService.queuenum = displayRank
            return@launch
        }

        // isExiting is set by the dialog's exit callback. It keeps automatic updates from
        // reopening the queue dialog while the quit confirmation is pending.
        clearStaleQueueDialog("queue_update")
        if (QueueNumService.isExiting) {
            QueueNumService.queueLog("QUEUE_DIALOG_IGNORED", "reason=exiting")
            return@launch
        }

        // The exit callback sets MyApp.isOpen to false and the cancel callback sets it back to true.
        MyApp.isOpen = true

        // 延迟 300ms 后再弹出排队弹窗
        Handler(Looper.getMainLooper()).postDelayed( {
            // The target activity is looked up when this runs after the 300 ms delay, not when the
            // update arrived.
            showQueueDialogOnActivity(rank, data, this@showQueueDialog1, displayRank)
        }, 300)
    }
}

/**
 * Builds and shows the queue dialog on the current top activity. On any failure it logs and leaves
 * QueueNumService.showQueueDialog null.
 */
private fun showQueueDialogOnActivity(
    rank: Int,
    data: VirtualQueue?,
    service: QueueNumService,
    displayRank: Int
) {
    // Falls back to the activity tracked by ActivityMgr when ActivityUtils reports no top
    // activity.
    val activity = ActivityUtils.getTopActivity() ?: ActivityMgr.INST.lastActivity
    if (activity != null) {
        val activityDestroyed = activity.isDestroyed
        // A finishing or destroyed activity cannot host a new window, so the dialog is skipped.
        if (activity.isFinishing || activityDestroyed) {
            QueueNumService.queueLog(
                "QUEUE_DIALOG_SHOW_FAILED",
                "reason=activity_unavailable rank=$rank finishing=${activity.isFinishing} destroyed=$activityDestroyed"
            )
            return
        }

        // If construction or show throws, the catch clears the reference, so a half-built dialog
        // is never kept.
        try {
            QueueNumService.showQueueDialog = DialogUtil.showQueueDialog(
                activity,
                object : BaseQueueDialog1.QueueEvent {
                    // data is captured when the dialog is built, so fast pass uses the queue info
                    // from that moment, not from later updates.
                    override fun FastPass() {
                        val queue = data
                        if (queue == null) {
                            QueueNumService.queueLog(
                                "FAST_PASS_IGNORED",
                                "reason=no_queue_data"
                            )
                            return
                        }
                        val idc_id = queue.idc_id
                        val sspc_id = queue.sspc_id
                        val game_id = queue.game_id
                        QueueNumService.queueLog(
                            "FAST_PASS_REQUEST",
                            "gameId=$game_id paid=${ConnectGame.paidDuration != 0}"
                        )
                        ConnectGame.getAccounts()
                        // The float ball is hidden before leaving the queue either way.
                        FloatHelper.setFloatBallVisible(false, true)

                        // A nonzero paidDuration starts the game directly with the captured ids.
                        // Otherwise the checkout page opens on the last activity, and nothing
                        // happens if there is none.
                        if (ConnectGame.paidDuration != 0) {
                            ConnectGame.startGame2(
                                game_id,
                                idc_id,
                                sspc_id,
                                false
                            )
                        } else {
                            ActivityMgr.INST.lastActivity?.let {
                                CheckoutCounterTools.launchPage(
                                    it,
                                    true
                                )
                            }
                        }
                    }

                    // Flags are set before the confirmation appears, so updates arriving meanwhile
                    // stop at the isExiting check.
                    override fun exit(gameId: Int) {
                        QueueNumService.queueLog(
                            "EXIT_DIALOG_OPEN",
                            "gameId=$gameId"
                        )
                        QueueNumService.isExiting = true
                        MyApp.isOpen = false
                        FloatHelper.setFloatBallVisible(true, false)

                        // The dialog is stored on QueueNumService so both callbacks can dismiss it
                        // and null it out. Strings come from a context wrapped by
                        // MultiLanguageUtils, so they follow the app's chosen language.
                        QueueNumService.cutDialog =
                            QueueHintDialog(activity)
                                .setConfirm(
                                    MultiLanguageUtils.attachBaseContext(activity)
                                        .getString(R.string.quit)
                                )
                                .setCancel(
                                    MultiLanguageUtils.attachBaseContext(activity)
                                        .getString(R.string.waiting)
                                )
                                .setTitle(
                                    MultiLanguageUtils.attachBaseContext(activity)
                                        .getString(R.string.quitQueue)
                                )
                                .setOnQueueCallBack(object : QueueHintDialog.QueueCallBack {
                                    // Undoes exit(): clears the confirmation and restores
                                    // isExiting and MyApp.isOpen so queue updates resume.
                                    override fun onCancel() {
                                        QueueNumService.queueLog("EXIT_CANCELLED")
                                        QueueNumService.cutDialog?.dismiss()
                                        QueueNumService.cutDialog = null
                                        QueueNumService.isExiting = false
                                        MyApp.isOpen = true
                                    }

                                    // Local queue state is torn down first: polling stops, the
                                    // float ball hides and queuenum resets to 0. isExiting stays
                                    // true after confirming.
                                    override fun onConfirm() {
                                        QueueNumService.queueLog(
                                            "EXIT_CONFIRMED",
                                            "socketOpen=${WebSocketHelper.instance.isOpen()}"
                                        )
                                        PollingUtil.stopPollingService(
                                            MyApp.inst,
                                            QueueNumService::class.java
                                        )
                                        FloatHelper.setFloatBallVisible(false, true)
                                        QueueNumService.queuenum = 0
                                        QueueNumService.cutDialog?.dismiss()
                                        QueueNumService.cutDialog = null

                                        if (WebSocketHelper.instance.isOpen()) {
                                            // The token comes from startGameData on a first queue
                                            // and from playingGameData.queueing otherwise. A null
                                            // token sends no request, though the local state is
                                            // already cleared.
                                            val token =
                                                if (QueueNumService.isFirstQueue) QueueNumService.startGameData?.queue_token else
                                                    QueueNumService.playingGameData?.queueing?.queue_token
                                            QueueNumService.queueLog(
                                                "EXIT_REQUEST",
                                                "transport=websocket tokenPresent=${token?.isNotEmpty() == true}"
                                            )
                                            if (token != null) {
                                                WebSocketHelper.sendExit(token)
                                            }
                                        } else {
                                            // Same token choice as the WebSocket branch, but the
                                            // exit goes through ConnectGame.endQueue over HTTP
                                            // because the socket is closed.
                                            val token =
                                                if (QueueNumService.isFirstQueue) QueueNumService.startGameData?.queue_token else
                                                    QueueNumService.playingGameData?.queueing?.queue_token
                                            QueueNumService.queueLog(
                                                "EXIT_REQUEST",
                                                "transport=http tokenPresent=${token?.isNotEmpty() == true}"
                                            )
                                            if (token != null) {
                                                ConnectGame.endQueue(
                                                    token
                                                )
                                            }
                                        }
                                    }
                                })
                        // Outside touches and cancel settings are applied to the confirmation
                        // right after it is shown.
                        QueueNumService.cutDialog?.show()
                        QueueNumService.cutDialog?.setCanceledOnTouchOutside(false)
                        QueueNumService.cutDialog?.setCancelSetting(
                            false,
                            false
                        )
                    }

                    // Delegates the refresh request to the service that owns this dialog.
                    override fun getVirtualQueueInfo() {
                        service.loadVirtualQueueInfo()
                    }

                    override fun hide() {
                        // Records the displayRank captured when this dialog was built, not any
                        // rank set by later updateNumber calls.
                        service.rememberCollapsedQueue(displayRank)
                    }
                }).setQueueNumber(data!!)
            QueueNumService.showQueueDialog?.setCancelFalse()
            // The float permission flag is read before the notification check. The float
            // permission request then happens at most once, because the flag is cleared
            // afterwards.
            QueueNumService.showQueueDialog?.setOnShowListener {
                QueueNumService.queueLog("QUEUE_DIALOG_SHOWN", "rank=$displayRank")
                val flag = Contact.isShowFloatPermissionDlg
                service.checkNotifyPermissionsEnabled()
                if (flag) {
                    val currentActivity = ActivityUtils.getTopActivity()
                    currentActivity?.let {
                        FloatHelper.checkAndRequestFloatPermission(it)
                    }
                    Contact.isShowFloatPermissionDlg = false
                }
            }
            // Clearing the reference on dismiss makes the next update take the create path again
            // instead of updating a dead dialog.
            QueueNumService.showQueueDialog?.setOnDismissListener {
                QueueNumService.queueLog("QUEUE_DIALOG_DISMISSED", "rank=$displayRank")
                QueueNumService.showQueueDialog = null
            }
            QueueNumService.showQueueDialog?.let {
                it.show()
            }
        } catch (e: Exception) {
            // Drops the reference so no broken dialog is reused, and logs the exception instead of
            // letting it escape.
            QueueNumService.showQueueDialog = null
            QueueNumService.queueError("QUEUE_DIALOG_SHOW_FAILED", e)
        }
    } else {
        // No activity is available to host the dialog, so the update is logged and dropped.
        QueueNumService.queueLog(
            "QUEUE_DIALOG_SHOW_FAILED",
            "reason=no_activity rank=$rank"
        )
    }
}
