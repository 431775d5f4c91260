/*
 * Handles a charge dialog by showing loading and starting the game: confirm starts a non-trial
 * session and cancel starts a trial.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack

class TrailChargeConfirmCallback(
    private val activity: Activity,
    private val idcId: Int,
    private val sspcId: Int,
    private val gameId: Int
) : ChargeCallBack {
    override fun onConfirm() {
        ProgressHelper.instance().startLoad(activity)
        // is_trial is set before startGame, so the shared flag matches the argument passed.
        ConnectGame.is_trial = false
        ConnectGame.startGame(idcId, sspcId, gameId, false)
    }

    override fun onCancel() {
        ProgressHelper.instance().startLoad(activity)
        ConnectGame.is_trial = true
        ConnectGame.startGame(idcId, sspcId, gameId, true)
    }
}
