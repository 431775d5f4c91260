/*
 * Routes the SDK's small message loops through one Handler subclass. The integer kind, fixed at
 * construction, picks the branch and the type target is cast to: 11 shows the game keyboard's
 * menu and skill circle, 16 hands WebSocket frames to their processing tasks, 17 drives touch
 * input on the stream view, 18 the long press of a stream gesture, 19 the loading dots, and any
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
import app.websocket.BaseWebSocketHandler
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.streamview.StreamViewGestureDetector
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.KeyboardDelay
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import message.task.ByteStringTask
import message.task.StringTask
import okio.ByteString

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
                // Kind 17 takes a stream view's touch messages, whose data holds x, y, a down flag
                // and the MotionEvent, and hands them to the view's StreamViewListener, as the
                // view's own TouchHandler does: what 100 is a left touch in left-button mode and a
                // right touch otherwise, 101 a right touch and 102 a move.
                val view = target as StreamView
                val x = msgs.data.getFloat("x")
                val y = msgs.data.getFloat("y")
                val down = msgs.data.getBoolean("down")
                val event: MotionEvent? = msgs.data.getParcelable("event")
                when(msgs.what){
                    100->{
                        if(view.mIsLeftMouseMode){
                            GSLog.info("scale scale 50 onStreamViewLeftTouch")
                            view.mStreamViewListener.onStreamViewLeftTouch(x, y, down, event)
                        }else{
                            view.mStreamViewListener.onStreamViewRightTouch(x, y, down, event)
                        }
                    }
                    101-> view.mStreamViewListener.onStreamViewRightTouch(x, y, down, event)
                    102-> view.mStreamViewListener.onStreamViewMove(x, y, down)
                }
            }
            18->{
                // Kind 18 is a stream gesture detector's long-press loop: what 1 starts the long
                // press (state 1 at the last raw point, then onLongPress with the down event),
                // what 2 reports state 4 at that point; any other what throws.
                val detector = target as StreamViewGestureDetector
                when(msgs.what){
                    1 -> detector.dispatchLongpress()
                    2 -> detector.mListener?.onState(4, detector.mLastRawx, detector.mLastRawY)
                    else ->
                        throw RuntimeException("Unknown message " + msgs);
                }
            }
            19 -> {
                super.handleMessage(msgs)
                // Kind 19 picks the dot text from tickCount % 3. Counters 0, 3 and 6 give one
                // dot, 1 and 4 give two, and 2 and 5 give three. A negative counter leaves the
                // text unchanged, because Kotlin's % keeps the sign and none of the branches
                // match.
                if (msgs.what == 4097) {
                    val dotDance = target as SLoadingProgress
                    if (dotDance.tickCount % 3 == 0) {
                        dotDance.dotDanceView.text = " ."
                    } else if (dotDance.tickCount % 3 == 1) {
                        dotDance.dotDanceView.text = " . ."
                    } else if (dotDance.tickCount % 3 == 2) {
                        dotDance.dotDanceView.text = " . . ."
                    }
                }
            }
            else ->{
                // Any kind without its own branch treats target as a KeyboardDelay key: what 10 is
                // the delayed press and what 20 the release.
                when (msgs.what) {
                    10 -> {
                        val scrollY = (target as KeyboardDelay).scrollView?.scrollY
                        // If the view scrolled since the touch, the press is cancelled by clearing
                        // pending. Otherwise the key is marked pressed and, when a listener
                        // exists, a preview is shown.
                        if ((target as KeyboardDelay).scrolled) {
                            (target as KeyboardDelay).pending = false
                        } else {
                            (target as KeyboardDelay).pending = true
                            (target as KeyboardDelay).setPressed(true)
                            if ((target as KeyboardDelay).listener != null) {
                                val keyCode = (target as KeyboardDelay).code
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
                                val keyCode = (target as KeyboardDelay).code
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
