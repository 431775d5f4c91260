/*
 * Turns key events from the on-screen input source into stream input: presses are sent to the
 * input helper with action 3 and releases with action 4, while the other callbacks handle
 * tracking, clipboard sync and keyboard visibility on the owning GameView. Three code collections
 * on the GameView record which Ctrl, Shift, Alt, Esc and Delete keys are held. onPress adds to
 * them and onRelease removes from them, so each press needs a matching release, or later
 * combination checks keep treating the key as held.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.view.View
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.TrackUtil
import config.AppFlags
import input.KeyEventListener

class GameViewInputListener(private val gameView: GameView) : KeyEventListener {

    override fun onCancel() {
        TrackUtil.trackTrans("3")
    }

    /**
     * The clipboard is sent (on the activity's UI thread, when a connect helper exists) only once
     * the user has agreed to clipboard use; until then the prompt asks first.
     */
    override fun onReset() {
        // The preference defaults to false, so users who never enabled it get the prompt instead
        // of a sync; confirming the prompt goes through GameViewClickListener with type 3.
        if (SPController.getInstance().getBooleanValue("key_use_clipboard", false)) {
            gameView.mConnectHelper?.let {
                it.sendClipboardData()
            }
            gameView.mPresenter.sendPasteKeys()
        } else {
            val gameViewSub = gameView.mGameViewSub
            val activity = gameViewSub.activity
            val dialog = PromptDialog(activity)
            dialog.setContentText(activity.getString(R.string.dl_use_clipboard_tip))
            dialog.setConfirmListener(GameViewClickListener(gameViewSub, 3))
            dialog.setCancelClickListener { d -> d.dismiss() }
            dialog.show()
            // The title and cancel-button settings are applied after show(), to the dialog that is
            // already visible.
            dialog.setNoTitle()
            dialog.showCancelButton(true)
        }
    }

    override fun onDisconnect() {
        gameView.mConnectHelper?.doAccountAssistant()
    }

    override fun onText(eventCode: String) {
        TrackUtil.trackKeyboardEvent(eventCode)
    }

    override fun onScroll(scrollValue: Int) {
        TrackUtil.trackKeyboardTxt(scrollValue)
        // Scrolling ends word-keyboard mode and restores the custom gameboard, but only if that
        // keyboard was showing and the global hidden flag is not set.
        gameView.mIsWordkeyboardShowing = false
        if (gameView.mIsCustomkeyboardShowing && !AppFlags.customKeyboardHidden) {
            gameView.mCustomGameboardLayout.visibility = View.VISIBLE
        }
    }

    override fun onPress(keyCode: Int) {
        // Accounts that match this fixed uid skip all combination tracking and filtering, so every
        // key is forwarded unchanged.
        val isSpecialMerchant =
            MerchantsServiceHelper.mUid?.equals("322081984190873600") == true
        if (isSpecialMerchant) {
            if (gameView.mInputHelper != null)
                gameView.mInputHelper!!.sendKeyboardInput(
                    keyCode.toShort(),
                    3.toByte(),
                    true
                )
        } else {
            // A key joins every collection it belongs to. For example, left Ctrl (162) goes into
            // all three collections, while Esc (27) goes into the Ctrl+Shift+Esc and Ctrl+Esc
            // collections but not the Ctrl+Alt+Del one.
            when (keyCode) {
                27, // Esc
                162, 163, // left/right Ctrl
                160, 161, // left/right Shift
                -> {
                    gameView.ctrl_shift_esc_codes.add(keyCode)
                }
            }
            // Delete, left/right Ctrl, left/right Alt
            when (keyCode) {
                46, 162, 163,
                164, 165 -> {
                    gameView.ctrl_alt_del_codes.add(keyCode)
                }
            }
            if (keyCode == 27
                || keyCode == 162
                || keyCode == 163
            ) {
                gameView.ctrl_esc_codes.add(keyCode)
            }
            // Win key (91) and system shortcuts are only forwarded in start modes 0 and -1
            if (Tool.isWin(gameView.ctrl_esc_codes) || keyCode == 91 || Tool.isCtrlShiftEsc(
                    gameView.ctrl_shift_esc_codes
                ) || Tool.isCtrlAltDel(gameView.ctrl_alt_del_codes)
            ) {
                if (gameView.mGStreamApp.startMode == 0 ||
                    gameView.mGStreamApp.startMode == -1
                ) {
                    if (gameView.mInputHelper != null)
                        gameView.mInputHelper!!.sendKeyboardInput(
                            keyCode.toShort(),
                            3.toByte(),
                            true
                        )
                }

            } else {
                // Keys that complete no tracked combination are forwarded in every start mode.
                if (gameView.mInputHelper != null)
                    gameView.mInputHelper!!.sendKeyboardInput(
                        keyCode.toShort(),
                        3.toByte(),
                        true
                    )
            }
        }
    }

    override fun onRelease(keyCode: Int) {
        val isSpecialMerchant =
            MerchantsServiceHelper.mUid?.equals("322081984190873600") == true
        if (isSpecialMerchant) {
            if (gameView.mInputHelper != null)
                gameView.mInputHelper!!.sendKeyboardInput(
                    keyCode.toShort(),
                    4.toByte(),
                    true
                )
        } else {
            // This removal mirrors the additions in onPress, so a released key stops counting
            // toward any combination.
            when (keyCode) {
                27,
                162, 163,
                160, 161,
                -> {
                    gameView.ctrl_shift_esc_codes.remove(keyCode)
                }
            }
            when (keyCode) {
                46, 162, 163,
                164, 165 -> {
                    gameView.ctrl_alt_del_codes.remove(keyCode)
                }
            }
            if (keyCode == 27
                || keyCode == 162
                || keyCode == 163
            ) {
                gameView.ctrl_esc_codes.remove(keyCode)
            }
            // The Win key release is only forwarded in start modes 0 and -1
            if (gameView.mGStreamApp.startMode == 0 ||
                gameView.mGStreamApp.startMode == -1 ||
                keyCode != 91
            ) {
                // Every key except 91 sends its release in all modes, so combination keys whose
                // press was held back still send a release.
                if (gameView.mInputHelper != null)
                    gameView.mInputHelper!!.sendKeyboardInput(
                        keyCode.toShort(),
                        4.toByte(),
                        true
                    )
            }
        }
    }

}
