/*
 * Two queues under one name. An instance is a main-looper Handler that shows XToasts one at a
 * time: the head of the queue is the toast on screen or the next one to show, and it stays there
 * until its hide animation starts. Messages: 291 shows, 1110 means the time is up, 1929 means the
 * hide finished. The companion plays a queue of combo-key steps one at a time under a shared
 * lock: each press or release goes out through bridge, and ComboResponseBean progress is posted
 * on the EventBus. showNext pops the head item and schedules the next one on the main looper
 * after that item's duration. interruptAll is also reached through an InterruptComboKeyEvent on
 * the main thread; it releases a held key, empties the queue and cancels the pending resend task
 * and next step.
 */
package app.toast

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import app.combo.AngleCallback
import app.keyboard.event.ComboResponseBean
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent
import com.lornelia.pelritec.core.utils.GSLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList
import java.util.Queue

class ToastQueue(looper: Looper) : Handler(looper) {

    @JvmField
    val toasts: Queue<XToast> = LinkedList()

    // Number of toasts whose hide animation is still running
    private var hidingCount = 0

    fun showToast(toast: XToast) {
        if (toast.isShowing) {
            return
        }
        // A reused view may still sit in an earlier container, and addView throws
        // IllegalStateException for a view that already has a parent.
        val view = toast.toastView
        if (view != null && view.parent != null) {
            GSLog.info("toast toast parent = " + view.parent.toString())
            (view.parent as ViewGroup).removeView(view)
        }
        toast.container.addView(view)
        toast.showAnimator.start()

        // The timer starts together with the 100 ms show animation, so duration includes it.
        val msg = Message.obtain()
        msg.what = 1110
        msg.obj = toast
        sendMessageDelayed(msg, toast.duration.toLong())
    }

    fun enqueue(toast: XToast) {
        toasts.offer(toast)
        // Only the head is shown, so a toast added behind a showing one waits for message 1929.
        showNextToast()
    }

    fun dismissAll() {
        if (isEmpty()) {
            return
        }
        // Each dismissNow removes the head, so this loop ends. A showing head starts its hide, and
        // the rest are dropped unshown.
        while (!toasts.isEmpty()) {
            dismissNow(toasts.peek())
        }
    }

    fun dismissNow(toast: XToast?) {
        if (toast == null) {
            return
        }
        if (!toast.isShowing) {
            // Toast not yet shown; remove it from the queue and drop its pending show
            toasts.remove(toast)
            removeMessages(291, toast)
            return
        }
        // After the poll below, the 1110 timer of a manually dismissed toast lands here and
        // returns, so no second listener or animation is added.
        if (!toasts.contains(toast)) {
            return
        }
        val animation = toast.hideAnimator
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                toast.parentView.removeView(toast.container)
                hidingCount--
                toast.dismissCallback?.onDismiss(toast)
                // The next toast starts only after this container is gone, so two toasts never
                // overlap.
                sendEmptyMessage(1929)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        hidingCount++
        animation.start()
        // This removes the head, relying on the showing toast being the head of the queue.
        toasts.poll()
    }

    @Synchronized
    fun isEmpty(): Boolean = toasts.isEmpty()

    fun showNextToast() {
        if (isEmpty() || hidingCount > 0) {
            return
        }
        val toast = toasts.peek()
        if (!toast!!.isShowing) {
            val msg = Message.obtain()
            msg.what = 291
            msg.obj = toast
            sendMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        val toast = msg.obj as XToast?
        when (msg.what) {
            291 -> showToast(toast!!)
            1110 -> dismissNow(toast)
            1929 -> showNextToast()
        }
    }

    companion object {
        @JvmField
        var instance: ToastQueue? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ToastQueue {
            instance?.let { return it }
            val queue = ToastQueue(Looper.getMainLooper())
            instance = queue
            return queue
        }

        @JvmField
        var bridge: AngleCallback? = null
        @JvmField
        var current: QueueItem? = null
        @JvmField
        var state = 1
        @JvmField
        var handler: Handler? = null
        @JvmField
        var timeoutTask: Runnable? = null
        @JvmField
        var paused = false
        /**
         * -100 marks that no type-3 key is current; showNext sets it to that key's code and
         * interruptAll restores it.
         */
        @JvmField
        var currentId = -100
        @JvmField
        var total = 0
        @JvmField
        var label: String? = null

        @Volatile
        @JvmField
        var counter = 0

        /**
         * Counter of the run last announced by showNext; 0 means none yet, so the first call adopts
         * counter.
         */
        @Volatile
        @JvmField
        var lastCounter = 0

        @JvmField
        val uiHandler = Handler(Looper.getMainLooper())
        @JvmField
        val queue = ArrayList<QueueItem>()
        @JvmField
        val lock = Any()

        /** Plays the next queued step once the current one's duration has passed. */
        private val nextStep = Runnable { showNext() }

        init {
            EventBus.getDefault().register(this)
        }

        @JvmStatic
        fun interruptAll() {
            synchronized(lock) {
                val cur = current
                // A key left pressed is released with a false send, so it does not stay held after
                // the queue is dropped.
                if (cur != null && cur.pressed) {
                    bridge?.sendComboKey(cur.keyName, cur.keyCode, false, cur.keyType)
                }
                if (queue.isNotEmpty()) queue.clear()
                EventBus.getDefault().post(ComboResponseBean(false, 0, 0, counter))
                paused = false
                handler?.let { h ->
                    timeoutTask?.let { h.removeCallbacks(it) }
                }
                uiHandler.removeCallbacks(nextStep)
                currentId = -100
            }
        }

        @JvmStatic
        fun showNext() {
            synchronized(lock) {
                if (queue.isEmpty()) return
                val bridge = bridge ?: return
                // When counter has moved on since the last item, the old run gets a finished
                // progress event before the new run starts.
                if (lastCounter == 0) lastCounter = counter
                if (lastCounter != counter) {
                    EventBus.getDefault().post(ComboResponseBean(false, 0, 0, lastCounter))
                    lastCounter = counter
                }
                val entity = queue[0]
                // Progress is computed before removal: with total 5 and 5 queued, the first item
                // reports 0 done and the second reports 1.
                EventBus.getDefault().post(ComboResponseBean(true, total, total - queue.size, counter))
                queue.removeAt(0)
                if (entity.keyType == 3) {
                    currentId = entity.keyCode
                    if (entity.pressed) {
                        // The main-thread handler and resend task are created on the first type-3
                        // press only; paused is set on every press, as interruptAll clears it.
                        if (handler == null) {
                            handler = Handler(Looper.getMainLooper())
                            if (timeoutTask == null) {
                                timeoutTask = Runnable { resendHeldScroll() }
                            }
                        }
                        paused = true
                        bridge.sendComboKey(entity.keyName, entity.keyCode, entity.pressed, entity.keyType)
                        // Only presses lasting at least 30 ms arm the resend task, which runs 30
                        // ms later; a type-3 release cancels it.
                        if (entity.duration >= 30L) {
                            handler!!.postDelayed(timeoutTask!!, 30)
                        }
                    } else {
                        handler?.let { h ->
                            timeoutTask?.let { h.removeCallbacks(it) }
                        }
                    }
                } else {
                    bridge.sendComboKey(entity.keyName, entity.keyCode, entity.pressed, entity.keyType)
                }
                current = entity
                uiHandler.postDelayed(nextStep, entity.duration)
            }
        }

        /**
         * While a scroll key is held (paused and currentId set), sends it again every 30 ms until
         * its release or interruptAll cancels the task.
         */
        private fun resendHeldScroll() {
            if (!paused) return
            val bridge = bridge ?: return
            if (currentId != -100) {
                bridge.sendComboKey("scroller", currentId, true, 3)
                handler?.postDelayed(timeoutTask!!, 30L)
            }
        }

        @JvmStatic
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun interruptCombo(interruptBean: InterruptComboKeyEvent) {
            if (interruptBean.isInterrupt) {
                interruptAll()
            }
        }
    }
}

/**
 * One combo step: a key pressed or released, then a wait of duration ms before the next step.
 */
class QueueItem(
    @JvmField val keyCode: Int,
    @JvmField val keyType: Int,
    @JvmField val duration: Long,
    @JvmField val keyName: String?,
    @JvmField val pressed: Boolean
)
