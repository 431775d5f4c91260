/*
 * Shows the deputy-control menu: four tappable children share one click handler. The leave child
 * goes to TaskHost. The other three swap the floating menu's content in place: they take the
 * FloatMenuLayout from the CallbackAdapter target, clear the current menus, add the chosen page,
 * notify the change, pass the page its source label and record a tracking event. The setting-menu
 * listener is accepted but not stored.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import app.adapter.CallbackAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener
import app.shared.TaskHost

/**
 *
 * 副控菜单
 *
 */
class DeputyControlMenu(context: Context,
                        private val viewLogicJumpListener: CallbackAdapter,
                        private val buttonClickListener: TaskHost)
    : FrameLayout(context), View.OnClickListener {


    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    private val relayLeaveView: View by lazy {
        findViewById<View>(R.id.relay_leave)
    }

    private val pressVibrationView: View by lazy {
        findViewById<View>(R.id.press_vibration)
    }

    private val realtimeMonitorView: View by lazy {
        findViewById<View>(R.id.realtime_monitor)
    }

    private val fullscreenDisplayView: View by lazy {
        findViewById<View>(R.id.fullscreen_display)
    }

    init {
        // With a non-null root and no attachToRoot argument, inflate attaches the layout to this
        // FrameLayout, so the lazy lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_deputy_control, this)
        relayLeave.setOnClickListener(this)
        pressVibration.setOnClickListener(this)
        realtimeMonitor.setOnClickListener(this)
        fullscreenDisplay.setOnClickListener(this)
    }
    /**
     * View does not override equals, so each branch is an identity check against one of the four
     * inflated children, and a null or unknown view falls through with no effect.
     */
    override fun onClick(v: View?) {
        when {
            v == null -> return
            v.equals(relayLeave) -> {
                buttonClickListener.onLeaveClicked()
            }

            v.equals(pressVibration) -> {
                // The adapter's target must be a FloatMenuLayout, or this cast throws a
                // ClassCastException.
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_function)
                // The order matters: the flip animations are cleared before the new page is added, and
                // markSecondLevel runs only once the new page is in the flipper. setFrom comes
                // last and refreshes the page state.
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.pressVibrationView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.pressVibrationView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "114")
            }

            v.equals(realtimeMonitor) -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_function)
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.realTimeMonitorView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.realTimeMonitorView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "107")
            }

            v.equals(fullscreenDisplay) -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                // The fullscreen branch takes its source label from dl_menu_frame rather than
                // dl_menu_function.
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_frame)
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.frameScaleView)
                floatMenuLayout.markSecondLevel()
                // FrameScaleView.setFrom reads key_frame_scale, which defaults to true, and sets
                // the switch from it. That call is not a press, so it does not persist or track
                // anything.
                floatMenuLayout.frameScaleView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "115")
            }
        }
    }

    private val relayLeave
        get() = relayLeaveView
    private val pressVibration
        get() = pressVibrationView
    private val realtimeMonitor
        get() = realtimeMonitorView
    private val fullscreenDisplay
        get() = fullscreenDisplayView

    /**
     * 空实现
     */
    fun setOnSettingMenuListener(listener: SettingMenuListener?) {
    }
}
