/*
 * Plays a queue of combo-key steps one at a time under a shared lock. Each press or release goes
 * out through bridge, and ComboKeyProgressBean progress is posted on the EventBus. showNext pops
 * the head item and schedules a follow-up task on the main looper after that item's duration.
 * interruptAll is also reached through an InterruptComboKeyEvent on the main thread; it releases a
 * held key, empties the queue and cancels the pending timeout task.
 */
package app.toast

import android.os.Handler
import android.os.Looper
import androidx.mediarouter.media.j1_2
import com.applovin.impl.sdk.a0_2
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.bean.ComboKeyProgressBean
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent
import app.pelritec.input.EventBus
import app.pelritec.input.ListenerAdapter
import app.pelritec.input.Subscribe2
import app.combo.AngleCallback

object ToastQueue {
    @JvmField
    var bridge: AngleCallback? = null
    @JvmField
    var current: QueueItem? = null
    @JvmField
    var state = 1
    @JvmField
    var handler: Handler? = null
    @JvmField
    var timeoutTask: a0_2? = null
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
    val uiHandler = j1_2(Looper.getMainLooper(), 5, false)
    @JvmField
    val queue = ArrayList<QueueItem>()
    @JvmField
    val lock = Any()

    init {
        EventBus.getDefault().register(this)
    }

    @JvmStatic
    fun interruptAll() {
        synchronized(lock) {
            val cur = current
            // A key left pressed is released with a false send, so it does not stay held after the
            // queue is dropped.
            if (cur != null && cur.pressed) {
                bridge?.let { (it as ListenerAdapter).sendComboKey(cur.keyName, cur.keyCode, false, cur.keyType) }
            }
            if (queue.isNotEmpty()) queue.clear()
            EventBus.getDefault().post(ComboKeyProgressBean(false, 0, 0, counter))
            paused = false
            handler?.let { h ->
                timeoutTask?.let { h.removeCallbacks(it) }
            }
            currentId = -100
        }
    }

    @JvmStatic
    fun showNext() {
        synchronized(lock) {
            if (queue.isEmpty()) return
            val bridge = bridge ?: return
            // When counter has moved on since the last item, the old run gets a finished progress
            // event before the new run starts.
            if (lastCounter == 0) lastCounter = counter
            if (lastCounter != counter) {
                EventBus.getDefault().post(ComboKeyProgressBean(false, 0, 0, lastCounter))
                lastCounter = counter
            }
            val entity = queue[0]
            // Progress is computed before removal: with total 5 and 5 queued, the first item
            // reports 0 done and the second reports 1.
            EventBus.getDefault().post(ComboKeyProgressBean(true, total, total - queue.size, counter))
            queue.removeAt(0)
            if (entity.keyType == 3) {
                currentId = entity.keyCode
                if (entity.pressed) {
                    // The main-thread handler and timeout task are created on the first type-3
                    // press only, and paused is set only then.
                    if (handler == null) {
                        if (handler == null) {
                            handler = Handler(Looper.getMainLooper())
                        }
                        paused = true
                        if (timeoutTask == null) {
                            timeoutTask = a0_2(6)
                        }
                    }
                    (bridge as ListenerAdapter).sendComboKey(entity.keyName, entity.keyCode, entity.pressed, entity.keyType)
                    // Only presses lasting at least 30 ms arm the timeout task, which runs 30 ms
                    // later; a type-3 release cancels it.
                    if (entity.duration >= 30L) {
                        val h = handler!!
                        h.postDelayed(timeoutTask!!, 30)
                    }
                } else {
                    handler?.let { h ->
                        h.removeCallbacks(timeoutTask!!)
                    }
                }
            } else {
                (bridge as ListenerAdapter).sendComboKey(entity.keyName, entity.keyCode, entity.pressed, entity.keyType)
            }
            current = entity
            uiHandler.postDelayed(a0_2(5), entity.duration)
        }
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun interruptCombo(interruptBean: InterruptComboKeyEvent) {
        if (interruptBean.isInterrupt) {
            interruptAll()
        }
    }

}
