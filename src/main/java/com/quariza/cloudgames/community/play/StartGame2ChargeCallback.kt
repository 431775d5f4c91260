/*
 * Answers the top-up prompt. Confirming goes to ConnectGame.onTopup. Cancelling notifies
 * foreground state for the activity, then calls ConnectGame.startGame2 with the stored ids, trial
 * off and force 1.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import app.support.ComponentHolder
import com.quariza.cloudgames.community.callback.ChargeCallBack

internal class StartGame2ChargeCallback(
    private val activity: Activity,
    private val gameId: Int,
    private val idcId: Int,
    private val sspcId: Int,
) : ChargeCallBack {

    override fun onConfirm() {
        ConnectGame.onTopup(activity)
    }

    override fun onCancel() {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).notifyForegroundState(activity)
        ConnectGame.startGame2(gameId, idcId, sspcId, false, 1)
    }

}
