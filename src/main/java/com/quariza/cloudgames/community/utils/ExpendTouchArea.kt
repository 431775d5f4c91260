/*
 * Grows a view's tappable area by expendSize pixels on every side through a TouchDelegate set on
 * its parent.
 */
package com.quariza.cloudgames.community.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

private fun applyTouchArea(
    view: View,
    expendSize: Int,
    parentView: View
) {
    val rect = Rect()
    view.getHitRect(rect)
    //扩大点击范围
    rect.left -= expendSize
    rect.top -= expendSize
    rect.right += expendSize
    rect.bottom += expendSize
    // This replaces any delegate the parent already had.
    parentView.touchDelegate = TouchDelegate(rect, view)
}

fun expendTouchArea(
    view: View?,
    expendSize: Int
) {
    view?.let { v ->
        val parentView = (v.parent as View)
        // This runs after layout, so the hit rect is measured.
        parentView.post {
            applyTouchArea(v, expendSize, parentView)
        }
    }
}
