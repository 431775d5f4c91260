/*
 * Confirming the charge prompt shows a loader over the latest activity and asks the merchant
 * service to confirm exit, passing the game id to CustomAExitListener1.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr

class CustomAChargeCallBack1(private val gameId: Int) : ChargeCallBack {
    override fun onConfirm() {
        ProgressHelper.instance().startLoad(ActivityMgr.INST.lastActivity)
        // CustomAExitListener1 stops this loader only on failure; on success it starts the game
        // instead.
        MerchantsServiceHelper.confirmExitServer(CustomAExitListener1(gameId))
    }

    //手动点取消
    override fun onCancel() {

    }
}
