/*
 * Handles the buttons of the not-enough-time dialog. Cancel starts the game anyway with the
 * current ConnectGame.is_trial flag and an extra argument of 1, and confirm opens top-up. Both
 * first pass the activity to notifyForegroundState.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.quariza.cloudgames.community.callback.ChargeCallBack
import app.support.ComponentHolder

class TrailTopupCallback(
    private val it: Activity,
    private val idcId: Int, private val sspcId: Int, private val gameId: Int
) : ChargeCallBack {
    override fun onCancel() {
        ComponentHolder.getsInstance().notifyForegroundState(it)
        ConnectGame.startGame(idcId, sspcId, gameId, ConnectGame.is_trial, 1)
    }

    override fun onConfirm() {
        ComponentHolder.getsInstance().notifyForegroundState(it)
        ConnectGame.onTopup(it)
    }
}
