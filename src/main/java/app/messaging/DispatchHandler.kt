/*
 * Routes the SDK's small message loops through one Handler subclass. The integer kind, fixed at
 * construction, picks the branch and the type target is cast to: 11 shows the game keyboard's
 * menu and skill circle, 16 hands WebSocket frames to their processing tasks, 17 drives touch
 * input on the stream view, 18 the long press of a game-view touch, 19 the loading dots, and any
 * other kind the delayed press and release of a text-keyboard key. The other loops the shrinker
 * merged in (media browser and media-router services, video player, codec, broadcast queue,
 * coroutine launch) were library internals that no project file calls; the kind-0 toast queue is
 * the instance role of app.toast.ToastQueue and the kind-14 loading dialog lives in
 * app.support.ComponentHolder.
 */
package app.messaging

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import app.core.StreamMouseController
import app.websocket.BaseWebSocketHandler
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.KeyboardDelay
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import message.task.ByteStringTask
import message.task.StringTask
import okio.ByteString
import streamcontrol.StreamControl
import touch.GameViewSubTask

/**
 * The primary constructor is private, so kind and target are always set together through one of
 * the secondary constructors. A null looper falls back to Looper.myLooper(), so the calling thread
 * must have a looper.
 */
@SuppressLint("StaticFieldLeak")
class DispatchHandler private constructor(val kind: Int, var target: Any?, looper: Looper?) : Handler(looper ?: Looper.myLooper()!!) {

    /**
     * target starts null. Every handleMessage branch casts target, so it has to be assigned
     * through the public var before the first message is handled.
     */
    constructor(kind: Int) : this(kind, null, null)

    /**
     * Binds to the creating thread's looper with the given target and kind.
     */
    constructor(obj: Any?, kind: Int) : this(kind, obj, null)

    /**
     * Same as above but runs on an explicit looper, so messages are handled on that looper's
     * thread whatever thread sends them.
     */
    constructor(obj: Any?, loop: Looper, kind: Int) : this(kind, obj, loop)

    /**
     * Branches first on kind and then on msgs.what. Each branch treats target as a different
     * concrete type, so a message sent to a handler of the wrong kind fails with
     * ClassCastException.
     */
    override fun handleMessage(msgs: Message) {
        when (kind) {
            11 ->{
                super.handleMessage(msgs)
                // Kind 11: what 100 shows the menu and what 101 shows the skill circle; this
                // branch only ever sets them visible.
                val keyboard = target as GameKeyboardPanel
                when (msgs.what) {
                    100 -> {
                        keyboard.setMenuVisible(true)
                    }
                    101 -> {
                        keyboard.setSkillCircleVisible(true)
                    }
                }
            }
            16 -> {
                // Kind 16: each frame starts a new task. what 0 hands a ByteString to a
                // ByteStringTask with the binary listener, and what 1 hands a String to a
                // StringTask with the text listener.
                super.handleMessage(msgs)
                when (msgs.what) {
                    0 -> {
                        val binaryOrRawTask = ByteStringTask((target as BaseWebSocketHandler).mOnProcessBinaryOrRawListener)
                        binaryOrRawTask.execute(msgs.obj as ByteString)
                    }
                    1 -> {
                        val task = (target as BaseWebSocketHandler).mOnProcesssTextTaskListener
                        val processTextTask = StringTask(task)
                        processTextTask.execute(msgs.obj as String)
                    }
                }
            }
            17 ->{
                super.handleMessage(msgs)
                // Kind 17 takes touch messages whose data holds x, y, a down flag and the
                // MotionEvent, and forwards them to the view's StreamMouseController.
                val view = target as StreamView
                when(msgs.what){
                    100->{
                        // In game mode, a what-100 touch is mapped into stream coordinates, stored
                        // as the controller's last position and turned into a press or release of
                        // mouse button 1. Outside game mode it goes to the right-touch handler.
                        if(view.gameMode){
                            val controller = view.touchListener as StreamMouseController
                            val eventX = msgs.data.getFloat("x")
                            val entY = msgs.data.getFloat("y")
                            val down = msgs.data.getBoolean("down")
                            val event: MotionEvent? = msgs.data.getParcelable("event")
                            GSLog.info("scale scale 50 onStreamViewLeftTouch")
                            val showCustomKeyboard = ConstantData.IS_SHOW_CUSTOM_KEYBOARD
                            val control = controller.streamControl as StreamControl
                            // shift by the scroll position and centering offset while the custom keyboard is shown
                            val x = control.convertCoordinate(
                                eventX + (if (showCustomKeyboard)
                                    control.scrollLayout.scrollX -
                                        (if (!control.displayState.stretched && control.viewWidth < ConstantData.DL_CONTENT_WIDTH) control.offsetX else 0)
                                else 0),
                                true
                            )
                            val y = control.convertCoordinate(
                                entY + (if (ConstantData.IS_SHOW_CUSTOM_KEYBOARD)
                                    control.scrollLayout.scrollY -
                                        (if (!control.displayState.stretched && control.viewHeight < ConstantData.DL_CONTENT_HEIGHT) control.offsetY else 0)
                                else 0),
                                false
                            )
                            // The converted floats are truncated toward zero when stored, so 380.9
                            // becomes 380.
                            controller.lastX = x.toInt()
                            controller.lastY = y.toInt()
                            val mouseSender = control.mouseSender
                            // A press also asks gamesListener to show the mouse effect, which is
                            // skipped when that listener is null. A release sends the button up
                            // with false as the second argument.
                            if (down) {
                                control.gamesListener?.showMouseEffect(true)
                                mouseSender.pressButton(1.toByte(), true)
                            } else {
                                mouseSender.releaseButton(1.toByte(), false)
                            }
                        }else{
                            val controller = view.touchListener as StreamMouseController
                            val eventX = msgs.data.getFloat("x")
                            val entY = msgs.data.getFloat("y")
                            val down = msgs.data.getBoolean("down")
                            val event: MotionEvent? = msgs.data.getParcelable("event")
                            controller.onStreamViewRightTouch(eventX,entY,down)
                        }
                    }
                    101->{
                        // what 101 always goes to the right-touch handler, whatever the game mode.
                        val controller = view.touchListener as StreamMouseController
                        val eventX = msgs.data.getFloat("x")
                        val entY = msgs.data.getFloat("y")
                        val down = msgs.data.getBoolean("down")
                        val event: MotionEvent? = msgs.data.getParcelable("event")
                        controller.onStreamViewRightTouch(eventX,entY,down)
                    }
                    102->{
                        // what 102 reports a move to the controller with the same x, y and down
                        // fields.
                        val controller = view.touchListener as StreamMouseController
                        val eventX = msgs.data.getFloat("x")
                        val entY = msgs.data.getFloat("y")
                        val down = msgs.data.getBoolean("down")
                        controller.onStreamViewMove(eventX,entY,down)
                    }
                }
            }
            18->{
                // Kind 18, what 1: reports state 1 at the press point to host.n, marks the task
                // long-pressed, turns off scrolling and moves to the last event. It then sends a
                // what-100 down at that point through StreamView.sendTouchMessage, so the press
                // reaches the left-touch path of kind 17.
                val task = target as GameViewSubTask
                when(msgs.what){
                    1 -> {
                        GSLog.info("touch touch 长按开始")
                        val downEventX = task.pressX
                        val downEventY = task.pressY
                        val host = task.host
                        host.n(1, downEventX, downEventY)
                        task.longPressed = true
                        val event = task.lastEvent
                        GSLog.info("scale scale 60 onLongPress")
                        val streamView = host.f as StreamView
                        val controller = streamView.touchListener as StreamMouseController
                        GSLog.info("scale scale 50 onStreamViewBeginTouch")
                        (controller.streamControl as StreamControl).scrollLayout.setScrollEnabled(false)
                        (streamView.touchListener as StreamMouseController).onStreamViewMove(event.x, event.y, true)
                        StreamView.sendTouchMessage(host.f as StreamView, 100, event.x, event.y, true, event, 35)
                        streamView.longPressing = true
                    }
                    2 -> {
                        // what 2 reports state 4 at the stored press point; when host is null
                        // nothing happens. Any other what throws.
                        task.host?.n(4, task.pressX, task.pressY)
                    }

                    else ->
                        throw RuntimeException("Unknown message " + msgs);
                }
            }
            19 -> {
                super.handleMessage(msgs)
                // Kind 19 picks the dot text from unusedCounter % 3. Counters 0, 3 and 6 give one
                // dot, 1 and 4 give two, and 2 and 5 give three. A negative counter leaves the
                // text unchanged, because Kotlin's % keeps the sign and none of the branches
                // match.
                if (msgs.what == 4097) {
                    val dotDance = target as SLoadingProgress
                    if (dotDance.unusedCounter % 3 == 0) {
                        dotDance.dotDanceView.text = " ."
                    } else if (dotDance.unusedCounter % 3 == 1) {
                        dotDance.dotDanceView.text = " . ."
                    } else if (dotDance.unusedCounter % 3 == 2) {
                        dotDance.dotDanceView.text = " . . ."
                    }
                }
            }
            else ->{
                // Any kind without its own branch treats target as a KeyboardDelay key: what 10 is
                // the delayed press and what 20 the release.
                when (msgs.what) {
                    10 -> {
                        val scrollY = (target as KeyboardDelay).scrollView.scrollY
                        // If the view scrolled since the touch, the press is cancelled by clearing
                        // pending. Otherwise the key is marked pressed and, when a listener
                        // exists, a preview is shown.
                        if ((target as KeyboardDelay).scrolled) {
                            (target as KeyboardDelay).pending = false
                        } else {
                            (target as KeyboardDelay).pending = true
                            (target as KeyboardDelay).setPressed(true)
                            if ((target as KeyboardDelay).listener != null) {
                                val keyCode = (target as KeyboardDelay).keyCode
                                ((target as KeyboardDelay).listener as DLKeyboardView).showPreview(
                                    target as KeyboardDelay,
                                    keyCode
                                )
                            }
                        }

                    }
                    20 -> {
                        // The key-up is sent only after a what-10 message set pending, so a press
                        // cancelled by scrolling sends nothing. pending is cleared first, so a
                        // duplicate what 20 is ignored.
                        if ((target as KeyboardDelay).pending) {
                            (target as KeyboardDelay).pending = false
                            if ((target as KeyboardDelay).listener != null) {
                                val keyCode = (target as KeyboardDelay).keyCode
                                ((target as KeyboardDelay).listener as DLKeyboardView).dispatchKeyUp(keyCode)
                            }
                            (target as KeyboardDelay).setPressed(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the runnable immediately when called on this handler's looper thread, which keeps it in
     * order with the caller. From any other thread it is queued and runs later.
     */
    fun runOrPost(runnable: Runnable) {
        if (Thread.currentThread() === this.looper.thread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }
}
