/*
 * Handles the reply to a request about the user's current queue entry and decides what a game
 * launch does next. A reply counts as success only when it carries an ApiException whose code is
 * 200. Any other reply dismisses the pending UI and shows the message. On success the data is
 * re-serialized into PlayingGameData. With no queue entry on a start request, it asks ConnectGame
 * for trial time. With an entry for the same game, it starts queue polling. With an entry for
 * another game, it registers the queue broadcast receiver and shows a queue dialog. The state it
 * sets lives on ConnectGame.
 */
package com.quariza.cloudgames.community.play

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.os.Build
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.ResourceExtension
import app.support.ComponentHolder

/**
 * isStartGame limits the trial request and the other-game dialog to launches. gameId is compared
 * with the queued entry, and trialDuration is only passed on to PlayingGameQueueCallBack.
 */
class PlayingGameSubscriber(
    private val isStartGame: Boolean,
    private val gameId: Int,
    private val trialDuration: Int
) : CommonSubscriber<Any>() {
    @SuppressLint("NewApi")
    override fun requestComplete(data: Any?, e: ApiException?) {
        super.requestComplete(data, e)
        // A null exception also counts as failure, and in that case the toast receives a null
        // message.
        if (e == null || e.code != 200) {
            ComponentHolder.getsInstance().sendDismissMessage()
            with(ResourceExtension) { e?.displayMessage.toast() }
            return
        }

        // The JSON round trip turns whatever object the network layer produced into the typed
        // bean; a parse failure dismisses the pending UI and stops.
        val bean: PlayingGameData? = try {
            GsonUtils.fromJson(GsonUtils.toJson(data), PlayingGameData::class.java)
        } catch (ex: Exception) {
            LogUtil.d("getPlayingGame parse error: ${ex.message}")
            ComponentHolder.getsInstance().sendDismissMessage()
            return
        }

        if (bean == null) {
            return
        }

        // Both this check and the next one run; with no queue entry and isStartGame false, nothing
        // happens at all.
        if (bean.queueing == null && isStartGame) {
            ConnectGame.getTrail(ConnectGame.idc_id, ConnectGame.sspc_id, gameId)
        }

        if (bean.queueing != null) {
            if (bean.queueing!!.game_id == gameId) {
                // For the same game, statuses other than these two fall through and do nothing.
                if (bean.queueing!!.status == "queueing" || bean.queueing!!.status == "free_queueing") {
                    // A queue entry with trial time left is not a trial start
                    if (bean.queueing!!.trial_duration != 0) {
                        ConnectGame.is_trial = false
                    } else {
                        ConnectGame.is_trial = true
                    }

                    // The game!! dereference throws if the queue entry carries no game object.
                    SPUtils.putQueueIcon(bean.queueing!!.game!!.game_icon)
                    // The whole bean goes to QueueNumService as JSON, together with isStartGame.
                    PollingUtil.startPollingService(
                        MyApp.inst,
                        QueueNumService::class.java, null,
                        Gson().toJson(bean), null, fromPlayClick = isStartGame
                    )
                }
            } else {
                if (isStartGame) {
                    // The receiver and filter are stored on ConnectGame, replacing any earlier
                    // ones. From API 26 registration passes Context.RECEIVER_EXPORTED (as
                    // CompatUtils.registerQueueReceiver does); older versions call
                    // registerReceiver directly.
                    ConnectGame.receiver?.let {
                        try {
                            ConnectGame.context.unregisterReceiver(it)
                        } catch (ex: IllegalArgumentException) {
                            LogUtil.d("queue receiver not registered: ${ex.message}")
                        }
                    }
                    ConnectGame.receiver = ConnectGame.QueueBroadcastReceiver()
                    ConnectGame.intentFilter = IntentFilter(ConnectGame.intentAction)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ConnectGame.context.registerReceiver(
                            ConnectGame.receiver, ConnectGame.intentFilter, Context.RECEIVER_EXPORTED
                        )
                    } else {
                        ConnectGame.context.registerReceiver(
                            ConnectGame.receiver,
                            ConnectGame.intentFilter
                        )
                    }
                    LogUtil.d("启动 id : $gameId")

                    // The pending UI is dismissed before the dialog appears. Its strings come from
                    // the context returned by MultiLanguageUtils.attachBaseContext.
                    ComponentHolder.getsInstance().sendDismissMessage()
                    // The dialog is kept in ConnectGame.onQueueCallBack. QueueCallback gets the
                    // bean, trialDuration and gameId to act on the user's choice.
                    ConnectGame.onQueueCallBack =
                        QueueHintDialog(ConnectGame.context).setTitle(
                            MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                .getString(R.string.WaitingQueue)
                        )
                            .setCancel(
                                MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                    .getString(R.string.no)
                            )
                            .setConfirm(
                                MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                    .getString(R.string.yes)
                            )
                            .setOnQueueCallBack(
                                PlayingGameQueueCallBack(
                                    bean,
                                    trialDuration,
                                    gameId
                                )
                            )
                    ConnectGame.onQueueCallBack?.show()
                }
            }
        }
    }
}
