/*
 * Wraps a deferred call as a Runnable: the constructor stores an owner, a payload and a taskId,
 * and run() later picks one of thirty branches by taskId, casting owner and payload to the types
 * that branch expects. Most branches forward straight to a static or instance method. A few carry
 * their own logic: re-queuing a runnable, dropping a media route entry, handling a stale reconnect
 * timer, showing a game-over prompt, building a date-format error, or completing a
 * TaskCompletionSource.
 */
package app.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.text.TextUtils
import android.util.LongSparseArray
import android.widget.FrameLayout
import androidx.appcompat.app.s_2
import androidx.compose.ui.contentcapture.e_2
import androidx.compose.ui.contentcapture.g_2
import androidx.lifecycle.i_2
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.mediarouter.media.MediaRouteProviderService
import androidx.mediarouter.media.f0_2
import com.applovin.exoplayer2.l.w_2
import com.applovin.exoplayer2.m.n_2
import com.applovin.exoplayer2.m.o_2
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.ui.gameview.AutoRepairTimerTask
import com.lornelia.pelritec.core.ui.gameview.GameViewClickListener
import com.lornelia.pelritec.core.ui.gameview.GameViewManager
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController
import com.lornelia.pelritec.core.utils.GSDialog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.datepicker.e0_2
import com.google.common.collect.ImmutableCollection
import com.google.common.util.concurrent.p0_2
import com.google.common.util.concurrent.z_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.j_2
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.fragment.home.adapter.HomeModelAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.LoadAdWhenVisibleListener
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.kochava.tracker.deviceid.internal.JobRetrieveDeviceId
import com.kochava.tracker.init.InitApi
import com.kochava.tracker.init.internal.JobInitCompleted
import java.util.ArrayDeque
import java.util.Date
import app.adapter.CallbackAdapter
import app.dispatch3.MultiDispatcher
import consumer.ListConsumer
import app.session.dialog.ConfirmPromptDialog
import dialog.DialogConfirmListener
import dialog.ModifierReleaseTask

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
        // taskId outside 0 to 28, including negatives, reaches the QueueNumService branch at the
        // end.
        when (taskId) {
            0 -> JobRetrieveDeviceId.j(owner as JobRetrieveDeviceId, payload as String)
            // The finally block makes token.a() run after action whether action returns or throws;
            // an exception from action still leaves run() once that call has happened.
            1 -> {
                val action = payload as Runnable
                val token = owner as s_2
                try {
                    action.run()
                } finally {
                    token.a()
                }
            }
            2 -> e_2.a(owner as g_2, payload as LongSparseArray<*>)
            3 -> {
                val itemHelper = owner as i_2
                val runnable = payload as Runnable
                // itemHelper.a() is called only after the payload has been accepted by the deque
                // in itemHelper.f; a rejected offer becomes an IllegalStateException instead of a
                // silent drop.
                if ((itemHelper.f as ArrayDeque<Runnable>).offer(runnable)) {
                    itemHelper.a()
                } else {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
            }
            4 -> SimpleBasePlayer.g0(owner as SimpleBasePlayer, payload as p0_2)
            5 -> AudioManagerCompat.a(owner as Context, payload as ConditionVariable)
            // Cases 6 to 10 each pass one android.media.metrics event type to its own static
            // method of MediaMetricsListener, so the payload class must match the taskId exactly.
            6 -> MediaMetricsListener.d(owner as MediaMetricsListener, payload as TrackChangeEvent)
            7 -> MediaMetricsListener.c(owner as MediaMetricsListener, payload as NetworkEvent)
            8 -> MediaMetricsListener.a(owner as MediaMetricsListener, payload as PlaybackErrorEvent)
            9 -> MediaMetricsListener.b(owner as MediaMetricsListener, payload as PlaybackMetrics)
            10 -> MediaMetricsListener.e(owner as MediaMetricsListener, payload as PlaybackStateEvent)
            11 -> SphericalGLSurfaceView.b(owner as SphericalGLSurfaceView, payload as SurfaceTexture)
            12 -> PlayerView.a(owner as PlayerView, payload as Bitmap)
            13 -> {
                val providerProxy = owner as f0_2
                // Nothing is sent unless the key was actually present in providerProxy.k and the
                // service's info is non-null, so running the task twice with the same key sends at
                // most one update.
                if (providerProxy.k.remove(payload as String) != null) {
                    val info = (providerProxy.l.d as MediaRouteProviderService).f.i
                    if (info != null) {
                        val descriptor = providerProxy.a(info)
                        MediaRouteProviderService.e(providerProxy.a, 5, 0, 0, descriptor, null)
                    }
                }
            }
            14 -> (owner as ListConsumer).accept(payload as ArrayList<*>)
            15 -> JobInitCompleted.j(owner as JobInitCompleted, payload as InitApi)
            16 -> ((owner as CallbackAdapter).target as FloatMenuLayout).onlineDurationView.setText(payload as String)
            17 -> com.applovin.exoplayer2.b.g_2.a_2.a(owner as com.applovin.exoplayer2.b.g_2.a_2, payload as String)
            18 -> w_2.a(owner as w_2, payload as w_2.b_2)
            19 -> n_2.a_2.j(owner as n_2.a_2, payload as String)
            20 -> n_2.a_2.f(owner as n_2.a_2, payload as o_2)
            21 -> n_2.a_2.g(owner as n_2.a_2, payload as Exception)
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
                val app = manager.mGStreamApp
                // When productType is 1 and isVIP is 0, the task shows the ModifierReleaseTask
                // dialog, unless the activity is finishing, and returns without creating or
                // touching confirmDialog.
                if (app.productType == 1 && app.isVIP == 0) {
                    val vipDialog = ModifierReleaseTask(manager.mActivity, MultiDispatcher(manager, 15))
                    if (!manager.mActivity.isFinishing) vipDialog.show()
                    return
                }
                // confirmDialog is created once and reused; its GameViewClickListener is attached
                // only on creation, not on every showing.
                if (manager.confirmDialog == null) {
                    manager.confirmDialog = ConfirmPromptDialog(manager.mActivity)
                    manager.confirmDialog!!.setOnConfirmClickListener(GameViewClickListener(manager, 1))
                }
                // A dialog that is already showing is left as it is, so the title, content and
                // buttons are not reset by a repeated call.
                if (!manager.confirmDialog!!.isShowing && !manager.mActivity.isFinishing) {
                    manager.confirmDialog!!.setTitleText(manager.confirmDialog!!.context.resources.getString(R.string.dl_game_over))
                    val msg = payload as String
                    manager.confirmDialog!!.setContentText(
                        if (TextUtils.isEmpty(msg))
                            manager.confirmDialog!!.context.resources.getString(R.string.dl_tip_stop_using) else msg
                    )
                    manager.confirmDialog!!.setConfirmText(manager.confirmDialog!!.context.getString(R.string.dl_exit))
                    manager.confirmDialog!!.setCanceledOnTouchOutside(false)
                    manager.confirmDialog!!.setCancelable(false)
                    manager.confirmDialog!!.show()
                    // Each showing installs a new DialogConfirmListener, and this happens after
                    // show() rather than before it.
                    manager.confirmDialog!!.setConfirmListener(DialogConfirmListener(manager.confirmDialog!!))
                }
            }
            24 -> {
                val picker = owner as com.google.android.material.datepicker.g_2
                val textField = picker.c
                val ctx = textField.context
                val invalidFormat = ctx.getString(com.google.android.material.R.string.mtrl_picker_invalid_format)
                // Replacing spaces with U+00A0 no-break spaces keeps the expected pattern and the
                // example date from wrapping mid-way inside the error text.
                val fixed = String.format(ctx.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use), (payload as String).replace(' ', '\u00a0'))
                val example = String.format(ctx.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example), picker.e.format(Date(e0_2.h().timeInMillis)).replace(' ', '\u00a0'))
                // The error is three lines: the invalid-format notice, the pattern to use taken
                // from payload, and an example built from the date of e0_2.h() formatted with
                // picker.e.
                textField.error = "$invalidFormat\n$fixed\n$example"
                picker.a()
            }
            25 -> (owner as z_2).j(payload as ImmutableCollection<*>)
            26 -> {
                val tcs = payload as TaskCompletionSource<Any>
                FirebaseMessaging.l
                val messaging = owner as FirebaseMessaging
                try {
                    // Any Exception thrown by messaging.a() fails the task through setException
                    // instead of escaping run(); Errors are not caught and still propagate.
                    tcs.setResult(messaging.a())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
            27 -> {
                val tcs = payload as TaskCompletionSource<Any>
                val service = owner as j_2
                try {
                    // Same completion pattern as case 26: service.a() either supplies the result
                    // or its Exception fails the task.
                    tcs.setResult(service.a())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
            28 -> HomeModelAdapter.notifyScrolledIfCurrent(owner as FrameLayout, payload as LoadAdWhenVisibleListener)
            else -> QueueNumService.showQueueDialogForService(owner as QueueNumService, payload as VirtualQueue)
        }
    }
}
