/*
 * Shows the master-control menu: eight tappable children share one click handler. Leave goes to
 * TaskHost, and the game keyboard goes to the optional SettingMenuListener. Point mode is
 * delegated to FloatMenuLayout.showMouseMode. Each remaining child swaps the floating menu's
 * content in place: it clears the current menus, adds the chosen page, notifies the change, passes
 * the page its source label and records a tracking event. The FloatMenuLayout is always taken from
 * the CallbackAdapter target.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import app.adapter.CallbackAdapter
import android.annotation.SuppressLint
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
 * 主控菜单
 *
 */
@SuppressLint("ViewConstructor")
class MasterControlMenu(context: Context,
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

    private val gameKeyboardView: View by lazy {
        findViewById<View>(R.id.game_keyboard)
    }

    private val mouseSpeedView: View by lazy {
        findViewById<View>(R.id.mouse_speed)
    }

    private val pointModeView: View by lazy {
        findViewById<View>(R.id.point_mode)
    }

    private val pressVibrationView: View by lazy {
        findViewById<View>(R.id.press_vibration)
    }

    private val realtimeMonitorView: View by lazy {
        findViewById<View>(R.id.realtime_monitor)
    }

    private val smartKeyboardView: View by lazy {
        findViewById<View>(R.id.smart_keyboard)
    }

    private val fullscreenDisplayView: View by lazy {
        findViewById<View>(R.id.fullscreen_display)
    }

    init {
        // Inflating first is required, because each lazy lookup below runs its findViewById when
        // the listener is attached.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_master_control, this)

        relayLeave.setOnClickListener(this)
        gameKeyboard.setOnClickListener(this)
        mouseSpeed.setOnClickListener(this)
        pointMode.setOnClickListener(this)
        pressVibration.setOnClickListener(this)
        realtimeMonitor.setOnClickListener(this)
        smartKeyboard.setOnClickListener(this)
        fullscreenDisplay.setOnClickListener(this)
    }

    /**
     * Every branch compares the clicked view with a specific inflated child, whether through
     * equals or ==, and both end in View's identity equality. A null or unknown view falls through
     * with no effect.
     */
    override fun onClick(v: View?) {
        when {
            v == null -> return
            v.equals(relayLeave) -> {
                buttonClickListener.onLeaveClicked()
            }

            v == gameKeyboard -> {
                // When no listener has been set, this tap does nothing.
                settingMenuListener?.showMainKeyboard()
            }

            v == mouseSpeed -> {
                // The adapter's target must be a FloatMenuLayout, or this cast throws a
                // ClassCastException.
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_function)
                // The order matters: the flip animations are cleared before the new page is added, and
                // markSecondLevel shows it once the flipper holds it. setFrom is called last so the
                // page can refresh its state with the source label.
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.mouseSpeedView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.mouseSpeedView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "105")
            }

            v == pointMode -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                // Point mode does not clear or add pages here; FloatMenuLayout.showMouseMode does
                // that work, and its source label is dl_menu_operation instead of
                // dl_menu_function.
                floatMenuLayout.showMouseMode(floatMenuLayout.resources.getString(R.string.dl_menu_operation))
            }

            v == pressVibration -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_function)
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.pressVibrationView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.pressVibrationView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "114")
            }

            v == realtimeMonitor -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_function)
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.realTimeMonitorView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.realTimeMonitorView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "107")
            }

            // This repeats the page-swap sequence for the smart keyboard, with its own tracking
            // code.
            v == smartKeyboard -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_function)
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.smartKeyboardView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.smartKeyboardView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "119")
            }

            v == fullscreenDisplay -> {
                val floatMenuLayout = viewLogicJumpListener.target as FloatMenuLayout
                // The fullscreen branch labels its source with dl_menu_frame.
                // FrameScaleView.setFrom then loads key_frame_scale, which defaults to true, into
                // the switch without counting it as a user press.
                val from = floatMenuLayout.resources.getString(R.string.dl_menu_frame)
                floatMenuLayout.stopAnimation()
                floatMenuLayout.viewFlipper.addView(floatMenuLayout.frameScaleView)
                floatMenuLayout.markSecondLevel()
                floatMenuLayout.frameScaleView.setFrom(from)
                TrackUtil.trackControlPannel(from, "", "115")
            }
        }
    }

    /**
     * Each of these getters forwards to a lazy view, so the first read performs the findViewById
     * lookup.
     */
    private val relayLeave get() = relayLeaveView
    private val gameKeyboard get() = gameKeyboardView
    private val mouseSpeed get() = mouseSpeedView
    private val pointMode get() = pointModeView
    private val pressVibration get() = pressVibrationView
    private val realtimeMonitor get() = realtimeMonitorView
    private val smartKeyboard get() = smartKeyboardView
    private val fullscreenDisplay get() = fullscreenDisplayView
    /**
     * This listener is nullable, and only the game keyboard branch reads it.
     */
    private var settingMenuListener: SettingMenuListener? = null

    /**
     * 设置设置菜单的监听器
     */
    fun setOnSettingMenuListener(listener: SettingMenuListener?) {
        // Passing null is allowed, and it turns the game keyboard click into a no-op.
        this.settingMenuListener = listener
    }
}
