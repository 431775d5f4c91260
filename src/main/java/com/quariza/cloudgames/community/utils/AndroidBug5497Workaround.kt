/*
 * The well-known fix for adjustResize not working in full-screen activities (Android issue 5497):
 * the content's child is resized to the visible window height whenever the keyboard shows or hides.
 */
package com.quariza.cloudgames.community.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Made only through assistActivity. The instance stays alive because the layout listener
 * registered in init captures it.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {
    /**
     * The content view must already hold a child (after setContentView), or this assignment fails.
     */
    private val childOfContent: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private val frameLayoutParams = childOfContent.layoutParams
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val r = Rect()
        childOfContent.getWindowVisibleDisplayFrame(r)
        // The bottom edge of the visible frame, so it also counts the area above the frame's top.
        val usableHeightNow = r.bottom
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = childOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // Only a gap over a quarter of the root counts as a keyboard. Root 2000, bottom 1200:
            // gap 800 > 500, height 1200. Gap 100 keeps 2000.
            frameLayoutParams.height = if (heightDifference > usableHeightSansKeyboard / 4) {
                usableHeightSansKeyboard - heightDifference
            } else {
                usableHeightSansKeyboard
            }
            childOfContent.requestLayout()
            // Recorded only after a resize, so unchanged frames skip all the work.
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
