/*
 * Runs the end-of-animation step for HandlerCombinationCreateView, chosen by the int it was built
 * with. With 0, the boxes are filled from pendingCombination after the view slides in; with any
 * other value, the view is hidden after it slides out.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation

internal class CombinationAnimationListener2(
    private val HandlerCombinationCreateView: HandlerCombinationCreateView,
    private val PelritecInfoViewPaymentInfoListItem: Int
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        when (PelritecInfoViewPaymentInfoListItem) {
            0 -> {
                if (TextUtils.isEmpty(HandlerCombinationCreateView.pendingCombination)) {
                    HandlerCombinationCreateView.edtCombintionKey1.requestFocus()
                } else {
                    // Each '@' piece goes through setKey, which moves to the next box, so "A@B@C"
                    // lands in boxes 1, 2 and 3 when the index starts at 1.
                    val keyArray = HandlerCombinationCreateView.pendingCombination!!.split("@".toRegex()).toTypedArray()
                    if (keyArray.isNotEmpty()) {
                        for (key in keyArray) {
                            HandlerCombinationCreateView.setKey(key)
                        }
                    }
                }
            }
            else -> HandlerCombinationCreateView.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
