/*
 * Handles the reply to a start-game request and routes it by the exception code, with 200 as the
 * success case. On 200, an empty reply, or one that needs no virtual queue, goes straight to
 * ConnectGame.startGame2. A reply that does need one marks ConnectGame as virtually queuing and
 * hands the parsed VirtualQueue to QueueNumService through PollingUtil. Codes 409, 410 and 412
 * show MsgClearDialog prompts on the top activity, and every other code shows the error as a
 * toast.
 */
package com.quariza.cloudgames.community.play

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivity
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.MsgClearDialog
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import app.support.ComponentHolder
import app.util.ToastHelper

internal class StartGameSubscriber(
    private val gameId: Int,
    private val idcId: Int,
    private val sspcId: Int,
    private val isTrial: Boolean,
    private val force: Int,
) : CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, e: ApiException?) {
        super.requestComplete(data, e)
        // A null exception maps to 0 and so takes the else branch.
        when (e?.code ?: 0) {
            200 -> {
                ConnectGame.queueLog("VIRTUAL_QUEUE_RESPONSE", "success=true hasData=${data != null}")
                if (data == null) {
                    ConnectGame.queueLog("REAL_QUEUE_REQUEST", "reason=no_virtual_queue_data gameId=$gameId")
                    // With no data, the constructor ids and force value are reused unchanged.
                    ConnectGame.startGame2(gameId, idcId, sspcId, isTrial, force)
                    return
                }
                // The untyped reply is serialised and parsed again to get a typed VirtualQueue.
                // Its sspc_id is then replaced with the one this request was made with.
                val child = GsonUtils.toJson(data).run {
                    GsonUtils.fromJson(this, VirtualQueue::class.java)!!.apply { sspc_id = sspcId }
                }
                if (!child.virtual_queuing) {
                    ConnectGame.queueLog("REAL_QUEUE_REQUEST", "reason=virtual_queue_not_required gameId=$gameId")
                    // Here idc_id comes from the reply rather than the constructor, and force is
                    // not passed.
                    ConnectGame.startGame2(gameId, child.idc_id, child.sspc_id, isTrial)
                    return
                }
                // A missing virtual_queue_info is logged as rank 1.
                ConnectGame.queueLog(
                    "VIRTUAL_QUEUE_ENTER",
                    "gameId=$gameId rank=${child.virtual_queue_info?.rank ?: 1}",
                )
                // These flags are set before the polling service is started, and the parsed
                // VirtualQueue is passed to it as the last argument.
                ConnectGame.mIsVirtualQueue = true
                ConnectGame.persistQueueIcon()
                QueueNumService.isVisible = false
                LogUtil.d("需要假排队 : $gameId")
                LogUtil.d("需要假排队 : ${ConnectGame.game_id}")
                PollingUtil.startPollingService(
                    MyApp.inst, QueueNumService::class.java, null, null, child
                )
            }

            // A 409 asks twice. Confirming the first prompt opens a second one, and only
            // confirming that one notifies foreground state and calls ConnectGame.startGame with
            // the final argument true. Cancel has no handler here, and nothing happens if no
            // activity is on top.
            409 -> {
                ActivityMgr.INST.lastActivity?.let { act ->
                    if (ComponentHolder.instance == null) {
                        ComponentHolder.instance = ComponentHolder(15)
                    }
                    (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                    MsgClearDialog(act)
                        .setOnConfirmCallback {
                            MsgClearDialog(act)
                                .setOnConfirmCallback {
                                    if (ComponentHolder.instance == null) {
                                        ComponentHolder.instance = ComponentHolder(15)
                                    }
                                    (ComponentHolder.instance as ComponentHolder)
                                        .notifyForegroundState(ActivityMgr.INST.lastActivity)
                                    ConnectGame.startGame(idcId, sspcId, gameId, isTrial, force, true)
                                }.showDlg().setTitle(MyApp.inst.applicationContext.getString(R.string.switch_server_latency_warning))
                                .setLeftRightStr("Confirm", "Cancel")
                        }.showDlg().run {
                            setTitle(MyApp.inst.applicationContext.getString(R.string.default_server_missing_game))
                                .setLeftRightStr("Confirm", "Cancel")
                        }
                }
            }

            // A 410 dismisses the pending message even when no activity is available. It then
            // shows only a right-hand OK button, which opens server selection on the current top
            // activity.
            410 -> {
                if (ComponentHolder.instance == null) {
                    ComponentHolder.instance = ComponentHolder(15)
                }
                (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                ActivityMgr.INST.lastActivity?.let {
                    MsgClearDialog(it)
                        .setOnConfirmCallback {
                            ServerSelectionActivity.launch(ActivityMgr.INST.lastActivity)
                        }.showDlg().setLeftRightVis(View.GONE, View.VISIBLE).run {
                            setTitle(MyApp.inst.applicationContext.getString(R.string.no_server_for_game))
                                .setLeftRightStr("", "OK")
                        }
                }
            }

            // A 412 shows the unavailable-server notice with a black left text colour.
            412 -> {
                ActivityMgr.INST.lastActivity?.let {
                    if (ComponentHolder.instance == null) {
                        ComponentHolder.instance = ComponentHolder(15)
                    }
                    (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                    MsgClearDialog(it)
                        .setOnConfirmCallback {
                        }.showDlg().run {
                            setTitle(MyApp.inst.applicationContext.getString(R.string.selected_server_unavailable)).setLeftTextColor(
                                R.color.cl_000000
                            ).setLeftRightStr("Confirm", "Cancel")
                        }
                }
            }

            else -> {
                // Only the message length is logged. The toast shows the full message, or an empty
                // string when there is none.
                ConnectGame.queueLog(
                    "VIRTUAL_QUEUE_RESPONSE",
                    "success=false code=${e?.code ?: 0} messageLength=${e?.displayMessage?.length ?: 0}",
                )
                if (ComponentHolder.instance == null) {
                    ComponentHolder.instance = ComponentHolder(15)
                }
                (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                ToastHelper.showToast(e?.displayMessage.orEmpty())
            }
        }
    }
}
