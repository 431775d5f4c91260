/*
 * Shows and positions the live-broadcast text input above the soft keyboard, then clears and hides
 * it when the keyboard closes, but only while AppFlags.liveInputMode is 1. Hiding also resets the
 * mode to 0, so later keyboard events leave the view alone until the mode is set to 1 again.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.view.View
import android.widget.FrameLayout
import config.AppFlags
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil

class KeyboardChangeListener(val gameView: GameView) : SoftKeyboardUtil.OnSoftKeyboardChangeListener{
    override fun softKeyboardHide() {
        GSLog.info(gameView.TAG + " softKeyboardHide")
        if (AppFlags.liveInputMode == 1) {
            gameView.mLiveBroadcastSendView!!.setContent("")
            gameView.mLiveBroadcastSendView!!.visibility = View.GONE
            AppFlags.liveInputMode = 0
        }
    }

    override fun softKeyboardShow(screenHeight: Int, screenWidth: Int, radarViewLeftMargin: Int) {
        GSLog.info(gameView.TAG + " softKeyboardShow")
        if (AppFlags.liveInputMode == 1) {
            val layoutParams = gameView.mLiveBroadcastSendView!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = screenWidth
            // The input's bottom edge is aligned with screenHeight. For example, screenHeight 1000
            // and height 120 give a top margin of 880. This assumes the height is a fixed pixel
            // size rather than a negative match or wrap constant.
            layoutParams.topMargin = screenHeight - layoutParams.height
            layoutParams.leftMargin = radarViewLeftMargin
            gameView.mLiveBroadcastSendView!!.layoutParams = layoutParams
            gameView.mLiveBroadcastSendView!!.visibility = View.VISIBLE
            gameView.mLiveBroadcastSendView!!.requestMsgFocus()
        }
    }
}
