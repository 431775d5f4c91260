/*
 * Writes INFO log lines under one tag, each numbered by a process-wide counter and stamped with
 * elapsed realtime and thread name, so events from different threads can be put in order; error
 * logs the exception and cause class names, then up to 16 stack frames as separate numbered lines.
 */
package com.lornelia.pelritec.core.utils

import android.os.SystemClock
import android.util.Log

import java.util.concurrent.atomic.AtomicLong

internal object QueueFlowLog {
    private const val TAG = "QueueFlow"
    private const val MAX_STACK_LINES = 16
    private val sequence = AtomicLong()

    @JvmStatic
    @JvmOverloads
    fun event(step: String, detail: String = "") {
        val n = sequence.incrementAndGet()
        Log.println(Log.INFO, TAG, "#$n t=${SystemClock.elapsedRealtime()} thread=${Thread.currentThread().name} [$step] $detail")
    }

    @JvmStatic
    fun error(step: String, error: Throwable) {
        event(
            step,
            "exception=${error::class.java.name} cause=${error.cause?.javaClass?.name}",
        )
        error.stackTrace
            .take(MAX_STACK_LINES)
            .forEach { frame -> event("STACK", "$step at $frame") }
    }
}
