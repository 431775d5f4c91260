/*
 * Shows the shared loader and restarts the game session with the trial flag cleared when
 * confirmed; cancelling does nothing.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack

class FreePlayRestartCallBack(private val activity: Activity, private val idcId: Int, private val sspcId: Int, private val gameId: Int): ChargeCallBack {
    override fun onConfirm(){
        ProgressHelper.instance().startLoad(activity)
        // Cleared before startGame so the shared state agrees with the false trial argument passed
        // next.
        ConnectGame.is_trial = false
        ConnectGame.startGame(idcId, sspcId, gameId, false)
    }
    override fun onCancel() {}
}
