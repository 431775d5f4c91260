/*
 * Watches a screen's root view for the soft keyboard: on every layout it compares the visible
 * window frame with the root's height and reports the keyboard height to the listener whenever it
 * changes (0 once the keyboard is gone).
 */
package com.quariza.cloudgames.community.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftProvider(
    private val activity: Activity,
    private val rootView: View,
    private val listener: SoftProviderListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface SoftProviderListener {
        fun SoftStateChange(height: Int)
    }

    private var lastHeight = 0

    fun create(): SoftProvider {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        return this
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val screenHeight = rootView.rootView.height
        // A difference of under a fifth of the screen is the system bars, not a keyboard.
        var height = screenHeight - frame.bottom
        if (height < screenHeight / 5) height = 0
        if (height != lastHeight) {
            lastHeight = height
            listener.SoftStateChange(height)
        }
    }
}
