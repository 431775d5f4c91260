/*
 * Turns a confirm choice into a server exit request. On confirm it shows a loader over
 * ActivityMgr.INST.lastActivity. It then hands the four game fields to a ConnectConfirmListener,
 * which continues once the exit answers.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr

class ConnectChargeCallBack(
    val productCode: String,
    val gameId: Int,
    val trial_duration: Int,
    val game_name: String
) : ChargeCallBack {
    override fun onConfirm() {
        // The loader starts before the request, so the listener's failure path has one to stop.
        ProgressHelper.instance().startLoad(ActivityMgr.INST.lastActivity)
        MerchantsServiceHelper.confirmExitServer(
            ConnectConfirmListener(
                productCode,
                gameId,
                trial_duration,
                game_name
            )
        )
    }

    /**
     * Cancel sends no request and starts no loader, so nothing needs undoing.
     */
    override fun onCancel() {
    }
}
