/*
 * Wraps GameView in a subclass that adds no behavior of its own: every override passes its
 * arguments unchanged to GameView and returns its result. The class also implements the marker
 * interface INoProguard. Its companion passes setViewSize on to GameView.setSize.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.INoProguard

class DlGameView(
    activity: Activity,
    gStreamApp: GStreamApp,
    fragmentManager: FragmentManager,
    rootContent: View
) : GameView(activity, gStreamApp, fragmentManager, rootContent), INoProguard{

    companion object {
        /** Java callers reach the companion (setViewSize) through DlGameView.INSTANCE. */
        @JvmField
        val INSTANCE: Companion = this

        /** Sets the client's content size on the game views (GameView.setSize). */
        fun setViewSize(width: Int, height: Int, isSmallScreen: Boolean) = GameView.setSize(width, height, isSmallScreen)
    }

    override fun onCallerWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onCallerWindowFocusChanged(hasWindowFocus)
    }

    override fun releaseResourse() {
        super.releaseResourse()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun setOnGameViewListener(listener: OnGameViewListener) {
        super.setOnGameViewListener(listener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
