/*
 * Turns a list of combo keys into a queue of press and release steps and plays them one at a time
 * on the main looper. startCombo fills pendingSteps under lock and calls sendNextStep.
 * sendNextStep sends the head step through keySender, posts progress over EventBus and schedules
 * notifyQueueState after the step's interval. notifyQueueState then sends message 16 to continue
 * or 17 to report completion. Scroll keys (type 3) also repeat through scrollTask every 30 ms
 * while held. register must supply a keySender first, or sendNextStep returns without sending
 * anything.
 */
package app.combo

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.config.DisplayConfig
import app.pelritec.keyicon.KeyCodeUtil
import app.input.KeySender
import app.keyboard.event.ComboResponseBean
import app.keyboard.event2.Slot
import app.keyboard.ui.KeyLabelUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey

object ComboKeySender {
    private var keySender: KeySender? = null
    private var currentStep: ComboKeyStep? = null
    private var handler: Handler? = null
    private var scrollTask: Runnable? = null
    private var scrolling = false
    private var comboKeyCount: Int = 0
    /**
     * Mode passed to startCombo. A startCombo call with a different mode cancels the combo that is
     * running.
     */
    @Volatile private var activeMode = 0

    /**
     * Mode of the previously sent step. When it differs from activeMode, a stop response is posted
     * for the old mode before continuing.
     */
    @Volatile
    private var lastMode = 0
    private var keyType = 1
    private var currentKeyCode: String? = null
    /**
     * -100 means no scroll key is active, and scrollTick then sends nothing.
     */
    private var lastKeyCode = -100
    private val mainHandler = ComboMessageHandler(Looper.getMainLooper())
    /**
     * Alternating press and release steps, two per valid key, read and changed only under lock.
     */
    private val pendingSteps: MutableList<ComboKeyStep> = ArrayList()
    private val lock = Any()

    // 16: send the next queued step, 17: the queue has run out
    private class ComboMessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                16 -> {
                    ComboKeySender.sendNextStep()
                }

                17 -> {
                    EventBus.getDefault().post(Slot(if (DisplayConfig.useAlternateCode) 102 else 100))
                    EventBus.getDefault().post(
                        ComboResponseBean(
                            false,
                            ComboKeySender.comboKeyCount,
                            0,
                            ComboKeySender.activeMode
                        )
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * A getter with side effects. Each read resends lastKeyCode as a scroll press and reposts
     * scrollTask after 30 ms. It repeats until scrolling is false or the callbacks are removed.
     */
    private val scrollTick: Unit
        get() {
            if (!scrolling) {
                return
            }
            if (keySender != null && lastKeyCode != -100) {
                keySender!!.sendKey("scroller", lastKeyCode, true, 3)
                handler!!.postDelayed(scrollTask!!, 30L)
            }
        }

    private fun notifyQueueState() {
        if (pendingSteps.size > 0) {
            mainHandler.sendEmptyMessage(16)
        } else {
            mainHandler.sendEmptyMessage(17)
        }
    }

    private fun startScrolling() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        scrolling = true
        if (scrollTask == null) {
            scrollTask = Runnable { this.scrollTick }
        }
    }

    /**
     * A release is sent only if the last sent step was a press, so no key is left held. Clearing
     * mainHandler drops the pending continue and completion messages, so the stop response is
     * posted here instead.
     */
    fun cancelCombo() {
        synchronized(lock) {
            if (currentStep != null && currentStep!!.down && keySender != null) {
                keySender!!.sendKey(
                    currentStep!!.keyName,
                    currentStep!!.keyCode,
                    false,
                    currentStep!!.keyType
                )
            }
            if (pendingSteps.isNotEmpty()) {
                pendingSteps.clear()
            }
            mainHandler.removeCallbacksAndMessages(null)
            EventBus.getDefault().post(ComboResponseBean(false, 0, 0, activeMode))
            scrolling = false
            if (handler != null && scrollTask != null) {
                handler!!.removeCallbacks(scrollTask!!)
            }
            lastKeyCode = -100
        }
    }

    private fun sendNextStep() {
        synchronized(lock) {
            if (pendingSteps.isEmpty()) {
                return
            }

            if (keySender == null) {
                return
            }

            if (lastMode == 0) {
                lastMode = activeMode
            }

            if (lastMode != activeMode) {
                EventBus.getDefault().post(ComboResponseBean(false, 0, 0, lastMode))
                lastMode = activeMode
            }

            val step = pendingSteps[0]
            // Example with 3 keys (6 steps): as the queue shrinks from 6 to 1, received goes 0, 1,
            // 1, 2, 2, 3.
            val received = comboKeyCount - pendingSteps.size / 2
            EventBus.getDefault().post(
                ComboResponseBean(
                    true,
                    comboKeyCount,
                    received,
                    activeMode
                )
            )
            pendingSteps.removeAt(0)
            if (keySender == null) {
                return
            }

            // A scroll press starts the 30 ms repeat, but only if its interval is at least 30 ms.
            // A scroll release removes the pending repeat.
            if (step.keyType == 3) {
                lastKeyCode = step.keyCode
                if (step.down) {
                    if (handler == null || !scrolling) {
                        startScrolling()
                    }
                    keySender!!.sendKey(step.keyName, step.keyCode, step.down, step.keyType)
                    if (step.interval >= 30L) {
                        handler!!.postDelayed(scrollTask!!, 30L)
                    }
                } else if (handler != null) {
                    handler!!.removeCallbacks(scrollTask!!)
                }
            } else {
                keySender!!.sendKey(step.keyName, step.keyCode, step.down, step.keyType)
            }

            currentStep = step
            // The next step waits this step's interval. The last release has interval 0, so
            // completion follows at once.
            mainHandler.postDelayed({ this.notifyQueueState() }, step.interval)
        }
    }

    /**
     * Runs on the main thread when an InterruptComboKeyEvent is posted. Only an event with
     * isInterrupt set cancels the combo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun interruptCombo(interruptBean: InterruptComboKeyEvent) {
        if (interruptBean.isInterrupt) {
            cancelCombo()
        }
    }

    /**
     * After unregistering, register must be called again to receive interrupt events.
     */
    fun release() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        mainHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * A repeat call with the same mode while steps remain is ignored. At most 10 keys with a
     * resolvable key code are queued.
     */
    fun startCombo(comboKeys: List<ComboKey>, n: Int) {
        if (comboKeys.isEmpty()) {
            return
        }

        synchronized(lock) {
            if (n == activeMode && !pendingSteps.isEmpty()) {
                return
            }

            if (n != activeMode && !pendingSteps.isEmpty()) {
                cancelCombo()
            }

            activeMode = n
            var validKeyCount = 0
            val maxCount = 10
            for (key in comboKeys) {
                if (validKeyCount >= maxCount) {
                    break
                }

                // 2 for stick labels, 3 for scroll labels, 1 for all others.
                this.keyType =
                    if (KeyLabelUtils.isStickKeyLabel(key.keyName)) {
                        2
                    } else if (KeyLabelUtils.isScrollKeyLabel(key.keyName)) {
                        3
                    } else {
                        1
                    }
                currentKeyCode = KeyCodeUtil.getKeyCode(key.keyName)
                // Keys without a key code are skipped and do not count toward the limit of 10.
                if (!TextUtils.isEmpty(currentKeyCode)) {
                    ++validKeyCount
                    pendingSteps.add(
                        ComboKeyStep(
                            key.keyName,
                            currentKeyCode!!.toInt(),
                            keyType,
                            true,
                            key.holdInterval
                        )
                    )
                    pendingSteps.add(
                        ComboKeyStep(
                            key.keyName,
                            currentKeyCode!!.toInt(),
                            keyType,
                            false,
                            if (validKeyCount != 10 && validKeyCount != comboKeys.size) key.interval else 0L
                        )
                    )
                }
            }

            comboKeyCount = validKeyCount
            sendNextStep()
        }
    }

    /**
     * Keeps the first sender set and ignores later ones. Registers for EventBus events if not
     * already registered.
     */
    fun register(sender: KeySender?) {
        if (keySender == null) {
            keySender = sender
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Registers for interrupt events as soon as the object is first used.
     */
    init {
        EventBus.getDefault().register(this)
    }
}
