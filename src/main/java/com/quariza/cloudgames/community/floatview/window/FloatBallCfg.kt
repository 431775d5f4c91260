package com.quariza.cloudgames.community.floatview.window

import android.graphics.drawable.Drawable

/**
 * Look and place of the queue ball: its size in px, the background drawn behind it, the screen
 * edge it starts on and a vertical offset in px from that edge's centre.
 */
class FloatBallCfg(val size: Int, val background: Drawable?, val gravity: Gravity, val offsetY: Int) {
    /** When true, the ball slides half off the screen edge once it has been left alone. */
    var hideHalfLater: Boolean = true
        private set

    fun setHideHalfLater(hideHalfLater: Boolean) {
        this.hideHalfLater = hideHalfLater
    }

    enum class Gravity {
        RIGHT_CENTER
    }
}
