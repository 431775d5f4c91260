/*
 * Routes many unrelated callback interfaces through one class, each forwarding to a static
 * handler. Two untyped payloads, first and second, are cast only when a callback fires, so a
 * payload of the wrong type fails at that moment with a ClassCastException and not at
 * construction. Interfaces that serve more than one caller read the type tag to choose a branch.
 * ListenerSet invocations pass first as the event time and second as the event payload. The other
 * interfaces treat first and second as the objects that own the click, dialog or task.
 */
package androidx.media3.exoplayer.analytics

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.KeyRequestInfo

import cancellation.OnCancelCallback
import app.floatingmenu.FloatingMenuAdapter
import listadapter.ItemAdapter
import listadapter.OnItemSelectListener
import listadapter.OnItemViewClickListener

import com.applovin.exoplayer2.ac_2
import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.am_2
import com.applovin.exoplayer2.an_2
import com.lornelia.dlbaselib.recyclerview.OnItemClickListener
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.ui.gameview.GameViewManager
import com.lornelia.pelritec.core.ui.gameview.PermissionRequest
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.AliasListFragment
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingDialog
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivity
import com.quariza.cloudgames.community.activity.server.ServerSelectionAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.RecommendGameAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.RecommendGameAdapter1

/**
 * Shared callback object; [type] selects which action the listener methods perform.
 */
class AnalyticsEventDispatcher(
    val first: Any?,
    val second: Any?,
    val type: Int,
) : ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>, OnCancelCallback,
    com.applovin.exoplayer2.l.p_2.a_2<Any>, com.applovin.exoplayer2.l.p_2.b_2<Any>, PromptDialog.OnPromptClickListener,
    OnItemViewClickListener, OnItemSelectListener, OnCompleteListener<Any?>, Continuation<Any?, Any?>,
    OnItemClickListener {

    /**
     * First must be a FloatingMenuAdapter and second the PopFloatingWindowUtils. The static
     * handler receives both, together with the adapter, view and position of the click.
     */
    override fun onItemViewClick(adapter: ItemAdapter<*>, view: View, position: Int) {
        val utils = second as PopFloatingWindowUtils
        PopFloatingWindowUtils.handleFloatingItemClick(first as FloatingMenuAdapter, utils, adapter, view, position)
    }

    /**
     * Keeps a single selection in the alias adapter. When the fragment has a listener and an alias
     * kind is set, it then writes the chosen alias into the dialog's key controller and refreshes
     * one dialog page.
     */
    override fun onItemSelect(adapter: ItemAdapter<*>, position: Int) {
        val fragment = first as AliasListFragment
        val aliasAdapter = fragment.aliasAdapter!!
        val selectedPosition = aliasAdapter.selectedPosition
        val noSelected = aliasAdapter.noSelected
        // Selecting the current row again only redraws that row. Selecting a new row redraws the
        // old one, records the new position, then redraws the new one; with row 2 selected, a tap
        // on row 5 notifies 2 and then 5. The noSelected value is never passed to
        // notifyItemChanged.
        if (position == selectedPosition) {
            if (position != noSelected) {
                aliasAdapter.notifyItemChanged(position)
            }
        } else {
            if (selectedPosition != noSelected) {
                aliasAdapter.notifyItemChanged(selectedPosition)
            }
            aliasAdapter.selectedPosition = position
            if (position != noSelected) {
                aliasAdapter.notifyItemChanged(position)
            }
        }

        val itemSelectedListener = fragment.itemSelectedListener
        if (itemSelectedListener != null) {
            // Second holds the alias kind as a nullable Int. A null kind, or any kind other than 0
            // or 1, skips both the controller update and the page refresh.
            val aliasType = second as Int?
            if (aliasType != null) {
                // The name is read before the branch, so getItem must return a String even for row
                // 0, whose branch ignores it.
                val name = adapter.getItem(position) as String
                val dialog = itemSelectedListener as BaseKeySettingDialog
                // Kind 0 calls updateAlias with 1 and the name, then refreshes page 1. Kind 1
                // calls it with 2 and refreshes page 0. In both kinds row 0 calls updateAlias(0,
                // "") instead. A null keyController skips the update, but the page refresh still
                // runs.
                if (aliasType == 0) {
                    val keyController = dialog.keyController
                    if (keyController != null) {
                        if (position == 0) {
                            keyController.updateAlias(0, "")
                        } else {
                            keyController.updateAlias(1, name)
                        }
                    }
                    dialog.refreshPage(1)
                } else if (aliasType == 1) {
                    val keyController = dialog.keyController
                    if (keyController != null) {
                        if (position == 0) {
                            keyController.updateAlias(0, "")
                        } else {
                            keyController.updateAlias(2, name)
                        }
                    }
                    dialog.refreshPage(0)
                }
            }
        }
    }

    /**
     * ListenerSet calls this once for each registered listener. Type picks the helper, which gets
     * first as the event time, second as the payload and the listener. Types 0 to 11 cast the
     * listener to AnalyticsListener. Types 13 to 18, and any tag without its own branch, cast it
     * to b_2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Any) {
        when (type) {
            0 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.H(first as AnalyticsListener.EventTime, second as PlaybackParameters, analyticsListener)
            }
            1 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.a(first as AnalyticsListener.EventTime, second as TrackSelectionParameters, analyticsListener)
            }
            2 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.c0(first as AnalyticsListener.EventTime, second as Player.Commands, analyticsListener)
            }
            4 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.g(first as AnalyticsListener.EventTime, second as AudioAttributes, analyticsListener)
            }
            5 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.D(first as AnalyticsListener.EventTime, second as Metadata, analyticsListener)
            }
            6 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.w(first as AnalyticsListener.EventTime, second as Tracks, analyticsListener)
            }
            7 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.e0(first as AnalyticsListener.EventTime, second as KeyRequestInfo, analyticsListener)
            }
            8 -> {
                val analyticsListener = listener as AnalyticsListener
                // The cast checks only that second is a List; the unchecked element type is not
                // verified.
                DefaultAnalyticsCollector.L(first as AnalyticsListener.EventTime, second as List<Nothing>, analyticsListener)
            }
            9 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.z(first as AnalyticsListener.EventTime, second as DeviceInfo, analyticsListener)
            }
            10 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.p(first as AnalyticsListener.EventTime, second as VideoSize, analyticsListener)
            }
            11 -> {
                val analyticsListener = listener as AnalyticsListener
                DefaultAnalyticsCollector.j0(first as AnalyticsListener.EventTime, second as CueGroup, analyticsListener)
            }
            // From here on the listener, event time and payload use the b_2 and a_2 types, and
            // each branch calls a static on a_2.
            13 -> {
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.g(first as com.applovin.exoplayer2.a.b_2.a_2, second as ak_2, applovinListener)
            }
            14 -> {
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.L(first as com.applovin.exoplayer2.a.b_2.a_2,
                    second as com.applovin.exoplayer2.m.o_2, applovinListener)
            }
            15 -> {
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.W(first as com.applovin.exoplayer2.a.b_2.a_2, second as am_2, applovinListener)
            }
            16 -> {
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.V(first as com.applovin.exoplayer2.a.b_2.a_2,
                    second as com.applovin.exoplayer2.h.m_2, applovinListener)
            }
            17 -> {
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.S(first as com.applovin.exoplayer2.a.b_2.a_2,
                    second as com.applovin.exoplayer2.g.a_2, applovinListener)
            }
            18 -> {
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.B(first as com.applovin.exoplayer2.a.b_2.a_2, second as ac_2, applovinListener)
            }
            else -> {
                // Every tag not matched above ends up here. A tag meant for the AnalyticsListener
                // branches would therefore fail on this cast and would not be silently ignored.
                val applovinListener = listener as com.applovin.exoplayer2.a.b_2
                com.applovin.exoplayer2.a.a_2.u(first as com.applovin.exoplayer2.a.b_2.a_2, second as an_2.a_2, applovinListener)
            }
        }
    }

    /**
     * Cancels the r_2 held in first, then calls run on the g_2 held in second directly, so it runs
     * synchronously on the thread that cancelled.
     */
    override fun onCancel() {
        (first as androidx.transition.r_2).cancel()
        (second as androidx.fragment.app.g_2).run()
    }

    /**
     * Type 21 confirms through the game controller, if there is one, and then dismisses the dialog
     * held in second instead of the one passed in. Every other type first dismisses the clicked
     * dialog and then asks the Activity in first for the permissions in second. It passes 100 as
     * the request code, which the permission result callback must match.
     */
    override fun onClick(dialog: PromptDialog) {
        when (type) {
            21 -> {
                val gameController = (first as GameViewManager).gameController
                if (gameController != null) {
                    gameController.handleConfirm()
                }
                (second as PromptDialog).dismiss()
            }
            else -> {
                dialog.dismiss()
                val permissions = (second as PermissionRequest).permissions
                ActivityCompat.requestPermissions(first as Activity, permissions, 100)
            }
        }
    }

    /**
     * The task is not inspected, so success, failure and cancellation all hand the Intent in
     * second to the service's a method.
     */
    override fun onComplete(task: Task<Any?>) {
        (first as EnhancedIntentService).a(second as Intent)
    }

    /**
     * Type 28 goes to the server-list handler and every other type to the recommendation handler.
     * First and second are the objects that own each list.
     */
    override fun onItemClick(adapter: QuickAdapter<*>, view: View, position: Int) {
        when (type) {
            28 -> ServerSelectionActivity.onServerItemClick(first as ServerSelectionActivity, second as ServerSelectionAdapter, adapter, view, position)
            else -> RecommendGameAdapter.onRecommendItemClick(first as RecommendGameAdapter, second as RecommendGameAdapter1, adapter, view, position)
        }
    }

    /**
     * Removes the key from the map in field b while holding a lock on the object in first, so
     * callers that lock the same object never see the map halfway through a change. The task is
     * returned unchanged and is not inspected, so the key is removed whether the task succeeded or
     * failed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        val deduplicator = first as com.google.firebase.messaging.g_2
        val key = second as String
        synchronized(deduplicator) {
            (deduplicator.b as androidx.collection.f_2<String, Any?>).remove(key)
            return task
        }
    }

    /**
     * ListenerSet calls this after an iteration ends, with the accumulated flags. First must be
     * the DefaultAnalyticsCollector itself and second the Player.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        val player = second as Player
        val analyticsListener = listener as AnalyticsListener
        DefaultAnalyticsCollector.A(first as DefaultAnalyticsCollector, player, analyticsListener, flags)
    }

    /**
     * Fills the same end-of-iteration role for the b_2 listeners, whose flags come as m_2 and
     * whose owner in first is an a_2.
     */
    override fun invoke(listener: Any, flags: com.applovin.exoplayer2.l.m_2) {
        val applovinListener = listener as com.applovin.exoplayer2.a.b_2
        com.applovin.exoplayer2.a.a_2.q(first as com.applovin.exoplayer2.a.a_2, second as an_2, applovinListener, flags)
    }
}
