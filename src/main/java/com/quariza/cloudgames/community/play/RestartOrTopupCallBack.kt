/*
 * Handles a two-button choice: confirming opens the top-up flow, while cancelling shows the loader
 * and restarts the game as non-trial with an extra argument of 1.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack

class RestartOrTopupCallBack(private val activity: Activity, private val idcId: Int, private val sspcId: Int, private val gameId: Int): ChargeCallBack {
    override fun onConfirm() {
        ConnectGame.onTopup(activity)
    }
    override fun onCancel() {
        ProgressHelper.instance().startLoad(activity)
        ConnectGame.startGame(idcId, sspcId, gameId, false, 1)
    }
}
