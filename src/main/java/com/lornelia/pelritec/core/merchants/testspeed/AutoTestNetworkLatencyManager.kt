/*
 * Keeps one shared TestNetworkManager subclass, reached through instance from a holder object; its
 * start method puts a one-shot idle handler on the calling thread's message queue.
 */
package com.lornelia.pelritec.core.merchants.testspeed

import android.os.Looper

class AutoTestNetworkLatencyManager : TestNetworkManager() {

    object AutoTestNetworkLatencyManagerHolder {
        var holder = AutoTestNetworkLatencyManager()
    }

    companion object {
        var instance: AutoTestNetworkLatencyManager = AutoTestNetworkLatencyManagerHolder.holder

        /**
         * Whether NetworkLatencyIdleHandler stays on the queue after an idle pass: never, as with the
         * one-shot handler that startTestNetworkLatency adds.
         */
        @JvmStatic
        fun isIdleTaskPending(): Boolean = false
    }

    /**
     * Looper.myQueue() needs the calling thread to have a Looper.
     */
    fun startTestNetworkLatency() {
        //返回 false 表示空闲时执行一次后移除
        Looper.myQueue().addIdleHandler { false }
    }
}
