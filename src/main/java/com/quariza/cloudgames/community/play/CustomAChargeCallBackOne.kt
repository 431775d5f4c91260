/*
 * Runs when the user confirms the charge dialog. It shows the shared progress indicator over the
 * most recently tracked activity. It then asks the service to exit the current server, passing a
 * CustomAExitListenerOne so that a successful exit launches gameId.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr
import app.support.ComponentHolder

class CustomAChargeCallBackOne(private val gameId: Int) : ChargeCallBack {
    override fun onConfirm() {
        // Lazily create the shared progress helper before showing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).notifyForegroundState(ActivityMgr.INST.lastActivity)
        MerchantsServiceHelper.confirmExitServer(CustomAExitListenerOne(gameId))
    }

    /**
     * Cancelling does nothing: no indicator appears and no exit request is sent.
     */
    override fun onCancel() {

    }
}
