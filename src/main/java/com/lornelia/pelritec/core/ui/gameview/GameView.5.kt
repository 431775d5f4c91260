/*
 * Hosts the game stream view and turns local key and gamepad input into messages for the remote
 * host. Key events enter through onKeyDown and onKeyUp. Gamepad buttons are folded into a bit mask
 * kept on a per-controller context, and the whole state is sent after each change; other keys go
 * through KeyboardTranslator to the input sender. Event-bus handlers and posted runnables bring
 * desktop, mouse and message notices onto the view, and OnGameViewListener carries panel and leave
 * requests outward. While mInputHelper is null, every key callback falls through to FrameLayout,
 * and the lateinit fields must be assigned before the methods that read them run.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import com.lornelia.base.components.AppInfo
import com.lornelia.base.io.data.BackgroundDataObserver
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.RetrofitClient
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.event.SendMouseEvent
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.RecordAudioPermission
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import gamepad.ChannelManager
import gamepad.ControllerTimerTask
import keyboard3.KeyboardApi
import resourceutil.ResourceIdHelper
import app.pelritec.task.ActionRunnable
import app.pelritec.task.StreamInputHandler
import stringutil.StringResourceHelper
import viewcontract.GameViewContract
import java.util.Timer

open class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), GameViewContract, SurfaceHolder.Callback, BackgroundDataObserver {

    /**
     * Used for string lookups in mouseEventSend and onRequestPermissionsResult, so it must be
     * assigned before either runs or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var mActivity: Activity

    private var mContentView: View? = null

    /**
     * Its keyboardHideStatus decides whether menuCloseCallback goes on to reset the hide status.
     */
    internal lateinit var mCustomGameboard: GameKeyboardPanel

    /**
     * Holds the input sender, listener, device watcher and lock/capture flags for all key
     * handling; null turns every key callback into a plain FrameLayout call.
     */
    var mInputHelper: StreamInputHandler? = null

    /**
     * When true, openControlPanel waits 300 ms before asking the listener to open the panel.
     */
    var mIsCustomkeyboardShowing: Boolean = false
    /**
     * Set by queryFloatingMneu so that a second call returns at once instead of sending another
     * request.
     */
    private var mIsQueryFloatingMenuRqeust: Boolean = false
    /**
     * When true, openControlPanel hides the word keyboard before it opens the panel.
     */
    internal var mIsWordkeyboardShowing: Boolean = false

    private var mOnGameListener: OnGameViewListener? = null

    /**
     * Counts right-mouse events from 0 to 2 and wraps, so the tip toast is shown once per three
     * events.
     */
    private var mRightMoustTipNum: Int = 0
    /**
     * When true, mouseEventSend shows no right-mouse tip at all.
     */
    private var mIsLeftMouseMode: Boolean = false

    /**
     * 加载布局。
     */
    fun initMyView() {
        // Because a non-null root is passed, inflate attaches the layout to this view and returns
        // the root, so mContentView ends up referring to this GameView.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_view_game, this)
    }

    /**
     * The event payload is ignored; the notice is only passed on to the listener, and nothing
     * happens if no listener is set.
     */
    @x6.j_2(threadMode = ThreadMode.POSTING)
    fun leaveDesktop(leaveDesktopBean: LeaveDesktopEvent) {
        mOnGameListener?.leaveDesktop()
    }

    /**
     * Outside watch mode 1 the status is reset only when it already equals 100; in watch mode 1 it
     * is always set to 100.
     */
    override fun menuCloseCallback() {
        if (Tool.getWatchMode() != 1) {
            if (mCustomGameboard.keyboardHideStatus != 100) {
                return
            }
        }
        setKeyboardHideStatus(100)
    }

    /**
     * Subscribed with ThreadMode.MAIN because it touches views and shows toasts; the hide status
     * is reset even when the event is null.
     */
    @x6.j_2(threadMode = ThreadMode.MAIN)
    fun mouseEventSend(mouseEvent: SendMouseEvent?) {
        setKeyboardHideStatus(100)
        if (mouseEvent != null) {
            onMouseEventSent()
        }
        // Trace: the counter starts at 0, so the tip shows on the first event; it then counts 1
        // and 2 and resets to 0 at 3, so the tip shows again on the fourth, seventh and later
        // events.
        if (!mIsLeftMouseMode && ConstantData.IS_TOUCH_MODE) {
            // Show the right mouse tip once every three events
            if (mRightMoustTipNum % 3 == 0) {
                showTopToast(mActivity.getString(R.string.dl_tap_is_right_mouse))
            }
            mRightMoustTipNum++
            if (mRightMoustTipNum == 3) {
                mRightMoustTipNum = 0
            }
        }
    }

    fun notifyDiscountPeriod(text: String?) {
        // Posting moves the work onto the UI thread; the 0 passed to GameViewStringRunnable
        // selects which text action it takes.
        post(GameViewStringRunnable(0, this, text))
    }

    override fun notifyMessage(type: Int, value: Int) {
        // The handling runs later on the UI thread, not in the caller's thread.
        post { handleNotifyMessage(this, type, value) }
    }

    fun onCallerWindowFocusChanged(hasFocus: Boolean) {
        val mInputHelper = this.mInputHelper
        if (mInputHelper != null) {
            // Works by reflection; any failure is logged and the focus handling goes on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Collapse the status bar panels through the hidden StatusBarManager API
                try {
                    val systemService =
                            mInputHelper.activity.getSystemService("statusbar")
                    val statusbarManager = Class.forName("android.app.StatusBarManager")
                    val collapse = statusbarManager.getMethod("collapsePanels")
                    collapse.isAccessible = true
                    collapse.invoke(systemService)
                } catch (e: Exception) {
                    GSLog.info("statusbar setting Exception: " + e.message)
                }

            }

            // On O and later, when focus comes back while mouse capture is enabled, ActionRunnable
            // runs after 500 ms on the looper of the calling thread, since Handler() binds to the
            // current thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mouseCapture = mInputHelper.mouseCapture
                if (mouseCapture != null) {
                    if (mouseCapture.isCaptureEnabled && hasFocus) {
                        Handler().postDelayed(ActionRunnable(mInputHelper, 1), 500)
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If hideKeyboardSendView reports true, the key is consumed and nothing reaches the host.
        if (hideKeyboardSendView()) return true

        val mInputHelper = this.mInputHelper
        if (mInputHelper == null) {
            return super.onKeyDown(keyCode, event)
        }
        var handled = false
        val source = event.source
        val eventKeyCode = event.keyCode
        val controller = mInputHelper.inputSender
        val listener = mInputHelper.gamesListener

        // In this branch handled stays false, so a back key also always reaches super.onKeyDown
        // after being forwarded.
        if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
            // Back events from a mouse are forwarded as a mouse button
            if (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                controller!!.sendMouseButtonDown(3, true)
            } else {
                // A back with scan code 0 opens no panel.
                if (event.scanCode != 0) {
                    listener!!.openControlPanel()
                }
            }
        } else {
            // Keeps the host in step with the local lock keys: cursorHidden mirrors caps lock and
            // inputPaused mirrors num lock. For example, with caps lock on and cursorHidden false,
            // cursorHidden becomes true and the state is sent.
            var inputDeviceChanged = false
            var capslock = 0
            if (event.isCapsLockOn) {
                capslock = 1
            }
            var numlock = 0
            if (event.isNumLockOn) {
                numlock = 1
            }

            // When relativeMode is false, the sync also runs and sets it true, so one send follows
            // even when the lock state already matches.
            if ((if (mInputHelper.cursorHidden) 1 else 0) != capslock || !mInputHelper.relativeMode) {
                mInputHelper.relativeMode = true
                mInputHelper.cursorHidden = capslock != 0
                inputDeviceChanged = true
            }

            if ((if (mInputHelper.inputPaused) 1 else 0) != numlock || !mInputHelper.pointerCaptured) {
                mInputHelper.pointerCaptured = true
                mInputHelper.inputPaused = numlock != 0
                inputDeviceChanged = true
            }

            if (inputDeviceChanged) {
                // Send keyboard state to the host
                controller!!.sendSpecialOperate(13, numlock, capslock)
            }

            // Skip virtual hard keys and fallback key events
            val isFnDown = event.flags and 0x40 != 0
            val hasNoUnicode = event.flags and 0x400 != 0
            if (!isFnDown && !hasNoUnicode) {
                var controllerHandled = false

                // controllerHandled starts true and only the else branch of the key mapping clears
                // it, so a gamepad key with no context, a skipped event or a mapped code of 0 is
                // still consumed and never reaches the keyboard path.
                if (ChannelManager.isGamepadDevice(event.device)) {
                    controllerHandled = true
                    val watcher = mInputHelper.inputDeviceWatcher
                    GSLog.info("ControllerHandler  handleButtonDown: " + event.keyCode)
                    val controllerContext = watcher.getContextForEvent(event)
                    if (controllerContext != null && !ChannelManager.shouldSkipEvent(event)) {
                        val mappedKeyCode = ChannelManager.remapKeyCode(controllerContext, event)
                        // Each recognised button sets its own bit in buttonFlags; the value is
                        // widened to Int for the OR and narrowed back to Short.
                        if (mappedKeyCode != 0) {
                            when (mappedKeyCode) {
                                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_SELECT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x20).toShort()
                                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BUTTON_START -> {
                                    if (event.repeatCount == 0) {
                                        // Only the first down, not auto-repeats, records the time,
                                        // so onKeyUp measures a long press from the real start of
                                        // the press.
                                        controllerContext.startDownTime = SystemClock.uptimeMillis()
                                    }
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x10).toShort()
                                }
                                KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x1000).toShort()
                                KeyEvent.KEYCODE_BUTTON_B ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x2000).toShort()
                                KeyEvent.KEYCODE_BUTTON_X ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x4000).toShort()
                                KeyEvent.KEYCODE_BUTTON_Y ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x8000).toShort()
                                KeyEvent.KEYCODE_DPAD_UP ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 1).toShort()
                                KeyEvent.KEYCODE_DPAD_DOWN ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 2).toShort()
                                KeyEvent.KEYCODE_DPAD_LEFT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 4).toShort()
                                KeyEvent.KEYCODE_DPAD_RIGHT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 8).toShort()
                                KeyEvent.KEYCODE_BUTTON_L1 ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x100).toShort()
                                KeyEvent.KEYCODE_BUTTON_R1 ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x200).toShort()
                                // Triggers are driven as digital values here: -1 on press, and
                                // onKeyUp resets them to 0.
                                KeyEvent.KEYCODE_BUTTON_L2 -> controllerContext.leftTrigger = -1
                                KeyEvent.KEYCODE_BUTTON_R2 -> controllerContext.rightTrigger = -1
                                KeyEvent.KEYCODE_BUTTON_THUMBL ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x40).toShort()
                                KeyEvent.KEYCODE_BUTTON_THUMBR ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x80).toShort()
                                KeyEvent.KEYCODE_BUTTON_MODE ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x400).toShort()
                                else -> controllerHandled = false
                            }

                            // Example: start pressed while L1 is held gives flags 0x110, which
                            // become 0x20 with both bits cleared and pending bit 2 set. The same
                            // happens when L1 was released no more than 100 ms before start.
                            if (controllerHandled) {
                                // Start together with (or shortly after) the left bumper acts as back
                                val pressedFlags = controllerContext.buttonFlags.toInt()
                                if (pressedFlags and 0x10 != 0 &&
                                    (pressedFlags and 0x100 != 0 || SystemClock.uptimeMillis() - controllerContext.lastLeftBumperUpTime <= 100L)) {
                                    controllerContext.buttonFlags = ((pressedFlags and 0x110.inv()) or 0x20).toShort()
                                    controllerContext.pendingComboFlags = controllerContext.pendingComboFlags or 2
                                }
                                // Start together with the right bumper or back acts as the mode button
                                if (controllerContext.buttonFlags.toInt() and 0x200 != 0 ||
                                    SystemClock.uptimeMillis() - controllerContext.lastRightBumperUpTime <= 100L ||
                                    controllerContext.buttonFlags.toInt() and 0x20 != 0) {
                                    val comboFlags = controllerContext.buttonFlags.toInt()
                                    if (comboFlags and 0x10 != 0) {
                                        controllerContext.buttonFlags = ((comboFlags and 0x230.inv()) or 0x400).toShort()
                                        controllerContext.pendingComboFlags = controllerContext.pendingComboFlags or 1
                                    }
                                }
                                // The whole context is sent after every handled press, not just
                                // the changed button.
                                watcher.sendControllerState(controllerContext)
                            }
                        }
                    }
                }

                if (!controllerHandled) {
                    // A translated value of 0 means the key has no mapping; handled stays false
                    // and the key goes to super.onKeyDown.
                    val translatedKey = KeyboardTranslator.translate(event.keyCode)
                    if (translatedKey.toInt() != 0) {
                        // A key taken by handleModifierKey is consumed without a separate keyboard
                        // event. Otherwise the key is sent only when edgeScrollEnabled is true;
                        // when it is false the key falls to super.
                        handled = if (mInputHelper.handleModifierKey(translatedKey, true)) {
                            true
                        } else if (!mInputHelper.edgeScrollEnabled) {
                            false
                        } else {
                            controller!!.sendKeyboardEvent(
                                    translatedKey,
                                    3,
                                    StreamInputHandler.modifierFlags(event),
                                    true
                            )
                            listener!!.showInputMethodTip()
                            true
                        }
                    }
                } else {
                    // Every gamepad key event reaches this branch and is consumed, whether or not
                    // a state was sent.
                    listener!!.showInputMethodTip()
                    handled = true
                }
            }
        }

        if (!handled){
            return super.onKeyDown(keyCode, event)
        }else {
            return true
        }
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        // Without an input helper the call goes to the framework as is.
        if (mInputHelper == null) {
            return super.onKeyMultiple(keyCode, repeatCount, event)
        }
        // The event must not be null here, or the !! throws.
        val characters = event!!.characters
        if (TextUtils.isEmpty(characters)) {
            // Empty characters defer to super, and a false from super is returned; any non-empty
            // string is reported as consumed.
            if (!super.onKeyMultiple(keyCode, repeatCount, event)) {
                return false
            }
        } else {
            for (c in characters) {
            }
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val mInputHelper = this.mInputHelper
        if (mInputHelper == null) {
            return super.onKeyUp(keyCode, event)
        }
        val source = event.source
        val eventKeyCode = event.keyCode
        var handled = false
        val controller = mInputHelper.inputSender

        // Back is always consumed on release, whatever device it came from.
        if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
            // Back events from a mouse are forwarded as a mouse button
            if (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                controller!!.sendMouseButtonUp(3, false)
            }
            handled = true
        } else {
            // Skip virtual hard keys and fallback key events
            val isFnDown = event.flags and 0x40 != 0
            val hasNoUnicode = event.flags and 0x400 != 0
            if (!isFnDown && !hasNoUnicode) {
                var controllerHandled = false

                if (ChannelManager.isGamepadDevice(event.device)) {
                    controllerHandled = true
                    val watcher = mInputHelper.inputDeviceWatcher
                    GSLog.info("ControllerHandler  handleButtonUp: " + event.keyCode)
                    val controllerContext = watcher.getContextForEvent(event)
                    if (controllerContext != null && !ChannelManager.shouldSkipEvent(event)) {
                        val mappedKeyCode = ChannelManager.remapKeyCode(controllerContext, event)
                        if (mappedKeyCode != 0) {
                            // Keep very short presses down long enough to be seen
                            if (SystemClock.uptimeMillis() - event.downTime < 25L) {
                                try {
                                    Thread.sleep(25L)
                                } catch (e: InterruptedException) {
                                }
                            }

                            when (mappedKeyCode) {
                                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_SELECT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x20.inv()).toShort()
                                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BUTTON_START -> {
                                    // A long press on start toggles mouse emulation
                                    if (controllerContext.buttonFlags.toInt() and 0x10 != 0 &&
                                        SystemClock.uptimeMillis() - controllerContext.startDownTime > 750L) {
                                        // Any previous emulation timer is cancelled before the
                                        // toggle, so at most one timer runs per controller
                                        // context.
                                        val oldTimer = controllerContext.mouseEmulationTimer
                                        if (oldTimer != null) {
                                            oldTimer.cancel()
                                            controllerContext.mouseEmulationTimer = null
                                        }
                                        controllerContext.mouseEmulationActive = !controllerContext.mouseEmulationActive
                                        // The toast text is the emulation label followed by the
                                        // open or close string, each looked up by resource name;
                                        // nothing is shown when there is no app context.
                                        if (AppInfo.getContext() != null) {
                                            val toastText = AppInfo.getContext().resources
                                                    .getString(ResourceIdHelper.getStringId(AppInfo.getContext(), "dl_emultaion_mouse")) +
                                                    (if (controllerContext.mouseEmulationActive)
                                                        StringResourceHelper.getString("dl_open", AppInfo.getContext().resources)
                                                    else
                                                        StringResourceHelper.getString("dl_close", AppInfo.getContext().resources))
                                            watcher.gameListener.showToast(toastText)
                                        }
                                        if (controllerContext.mouseEmulationActive) {
                                            // While emulation is on, ControllerTimerTask runs
                                            // every 50 ms, starting 50 ms after the release.
                                            val mouseTimer = Timer()
                                            controllerContext.mouseEmulationTimer = mouseTimer
                                            mouseTimer.schedule(ControllerTimerTask(watcher, controllerContext, 0), 50L, 50L)
                                        }
                                    }
                                    // The start bit is cleared on every release, whether or not it
                                    // was a long press.
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x10.inv()).toShort()
                                }
                                KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x1000.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_B ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x2000.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_X ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x4000.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_Y ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x7fff).toShort()
                                KeyEvent.KEYCODE_DPAD_UP ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 1.inv()).toShort()
                                KeyEvent.KEYCODE_DPAD_DOWN ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 2.inv()).toShort()
                                KeyEvent.KEYCODE_DPAD_LEFT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 4.inv()).toShort()
                                KeyEvent.KEYCODE_DPAD_RIGHT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 8.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_L1 -> {
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x100.inv()).toShort()
                                    controllerContext.lastLeftBumperUpTime = SystemClock.uptimeMillis()
                                }
                                KeyEvent.KEYCODE_BUTTON_R1 -> {
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x200.inv()).toShort()
                                    controllerContext.lastRightBumperUpTime = SystemClock.uptimeMillis()
                                }
                                KeyEvent.KEYCODE_BUTTON_L2 -> controllerContext.leftTrigger = 0
                                KeyEvent.KEYCODE_BUTTON_R2 -> controllerContext.rightTrigger = 0
                                KeyEvent.KEYCODE_BUTTON_THUMBL ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x40.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_THUMBR ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x80.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_MODE ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x400.inv()).toShort()
                                else -> controllerHandled = false
                            }

                            if (controllerHandled) {
                                // Release the emulated back button once the combo is over
                                val pendingBack = controllerContext.pendingComboFlags
                                if (pendingBack and 2 != 0) {
                                    val currentFlags = controllerContext.buttonFlags.toInt()
                                    if (currentFlags and 0x10 == 0 || currentFlags and 0x100 == 0) {
                                        controllerContext.buttonFlags = (currentFlags and 0x20.inv()).toShort()
                                        controllerContext.pendingComboFlags = pendingBack and 2.inv()
                                        try {
                                            Thread.sleep(30L)
                                        } catch (e: InterruptedException) {
                                        }
                                    }
                                }
                                // Release the emulated mode button once the combo is over
                                val pendingMode = controllerContext.pendingComboFlags
                                if (pendingMode and 1 != 0) {
                                    val currentFlags = controllerContext.buttonFlags.toInt()
                                    if (currentFlags and 0x10 == 0 || currentFlags and 0x20 == 0 && currentFlags and 0x200 == 0) {
                                        controllerContext.buttonFlags = (currentFlags and 0x400.inv()).toShort()
                                        controllerContext.pendingComboFlags = pendingMode and 1.inv()
                                        try {
                                            Thread.sleep(100L)
                                        } catch (e: InterruptedException) {
                                        }
                                    }
                                }
                                // As on press, the full context goes out once per handled release,
                                // after any combo sleeps.
                                watcher.sendControllerState(controllerContext)
                            }
                        }
                    }
                }

                if (!controllerHandled) {
                    val translatedKey = KeyboardTranslator.translate(event.keyCode)
                    if (translatedKey.toInt() != 0) {
                        // The release goes out as a keyboard event only when the modifier helper
                        // did not take it and edgeScrollEnabled is true; otherwise handled stays
                        // false and super.onKeyUp runs.
                        if (!mInputHelper.handleModifierKey(translatedKey, false)) {
                            if (mInputHelper.edgeScrollEnabled) {
                                controller!!.sendKeyboardEvent(
                                        translatedKey,
                                        4,
                                        StreamInputHandler.modifierFlags(event),
                                        true
                                )
                                handled = true
                            }
                        } else {
                            // Handled modified key
                            handled = true
                        }
                    }
                } else {
                    // A gamepad release is consumed even when no state was sent.
                    handled = true
                }
            }
        }
        return if (handled) {
            handled
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, as from a cancelled request, counts as a refusal; only the first
        // result is checked.
        if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToast(mActivity.getString(R.string.dl_permission_refused))
            return
        }
        // Only request code 100 has a follow-up, which posts a RecordAudioPermission event; other
        // granted codes do nothing more.
        when (requestCode) {
            100 -> x6.d.b().f(RecordAudioPermission())
        }
    }

    /**
     * 打开游戏设置面板
     */
    fun openControlPanel(){
        // The word keyboard is hidden first so that it does not stay over the panel.
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        // The listener is read when the delayed task runs, not when it is posted, and a null
        // listener makes the task do nothing. The delay is 300 ms if the custom keyboard is
        // showing, otherwise 0.
        HandlerHelper.getInstance().postDelayed({
            mOnGameListener?.openControlPanel()
        }, if (mIsCustomkeyboardShowing) 300L else 0L)
    }

    /**
     * 查询悬浮菜单配置
     */
    fun queryFloatingMneu(status: Int){
        // The flag is set before the request goes out, so repeated calls do nothing while it stays
        // true.
        if (mIsQueryFloatingMenuRqeust) return
        mIsQueryFloatingMenuRqeust = true
        val mGStreamApp = Tool.mGStreamApp
        // If mGStreamApp is null, the safe call yields null and toString() sends the text "null"
        // as the game id; FloatingMenuCallback is given this view and the status.
        RetrofitClient.createBusiness(KeyboardApi::class.java)
            .getGameMenu(mGStreamApp?.gameId.toString())
            .t(FloatingMenuCallback(this,status))
    }
}
