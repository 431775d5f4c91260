/*
 * The confirm action starts a loader on the latest activity, then requests exit confirmation from
 * the merchant service, with CustomAExitListener2 receiving the answer for this game id.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr

class CustomAChargeCallBack2(private val gameId: Int) : ChargeCallBack {
    override fun onConfirm() {
        ProgressHelper.instance().startLoad(ActivityMgr.INST.lastActivity)
        // The loader is stopped only by the listener's failure path; success goes straight to
        // starting the game.
        MerchantsServiceHelper.confirmExitServer(CustomAExitListener2(gameId))
    }

    //手动点取消
    override fun onCancel() {

    }
}
