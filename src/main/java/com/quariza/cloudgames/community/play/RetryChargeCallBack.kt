/*
 * Charge-dialog callback that keeps the game and server ids it was built with: confirming goes to
 * top-up, and cancelling shows the loader and restarts the game through ConnectGame.startGame2
 * with those ids.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack

class RetryChargeCallBack(
    private val activity: Activity,
    private val gameId: Int,
    private val idc_id: Int,
    private val sspc_id: Int
) : ChargeCallBack {
    override fun onConfirm() {
        ConnectGame.onTopup(activity)
    }

    override fun onCancel() {
        ProgressHelper.instance().startLoad(activity)
        ConnectGame.startGame2(gameId, idc_id, sspc_id, false, 1)
    }
}
