/*
 * Confirm handler for the dialog that ConnectInfoListener shows when a game is already running. It
 * shows the progress indicator over the last tracked activity, then asks the service to exit that
 * server. All four launch parameters are forwarded to ConnectInfoExitListener so the requested
 * game can be fetched once the exit succeeds.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr
import app.support.ComponentHolder

class ConnectInfoChargeCallBack(
    private val productCode: String,
    private val gameId: Int,
    private val trialDuration: Int,
    private val gameName: String
) : ChargeCallBack {
    override fun onConfirm() {
        // Lazily create the shared progress helper before showing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).notifyForegroundState(ActivityMgr.INST.lastActivity)
        MerchantsServiceHelper.confirmExitServer(
            ConnectInfoExitListener(
                productCode,
                gameId,
                trialDuration,
                gameName
            )
        )
    }

    /**
     * Cancelling leaves the existing session running and sends no request.
     */
    override fun onCancel() {

    }
}
