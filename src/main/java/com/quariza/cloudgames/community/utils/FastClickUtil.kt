/*
 * Flags a call made within 600 ms of the previous one, sharing one timestamp for all callers.
 */
package com.quariza.cloudgames.community.utils

class FastClickUtil {
    companion object {
        private const val INTERVAL: Long = 600
        private var mClickTime = 0.toLong()

        fun fastClick(): Boolean {
            val ts = System.currentTimeMillis()
            val fastLick: Boolean = ts - mClickTime <= INTERVAL
            // The timestamp is always updated, so taps 400 ms apart all count as fast.
            mClickTime = ts
            return fastLick
        }
    }
}
