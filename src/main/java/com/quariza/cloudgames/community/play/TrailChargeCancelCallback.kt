/*
 * Handles a charge dialog: confirm shows loading and opens top-up, and cancel shows loading and
 * starts the game with the current trial flag and a final argument of 1.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack

class TrailChargeCancelCallback(
    private val activity: Activity,
    private val idcId: Int,
    private val sspcId: Int,
    private val gameId: Int
) : ChargeCallBack {

    override fun onConfirm() {
        ProgressHelper.instance().startLoad(activity)
        ConnectGame.onTopup(activity)
    }

    override fun onCancel() {
        ProgressHelper.instance().startLoad(activity)
        ConnectGame.startGame(idcId, sspcId, gameId, ConnectGame.is_trial, 1)
    }
}
