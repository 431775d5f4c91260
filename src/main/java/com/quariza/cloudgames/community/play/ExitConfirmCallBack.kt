/*
 * Like ConnectChargeCallBack, but it carries only gameId. On confirm it shows a loader and asks
 * the server to confirm the exit, with an ExitConfirmListener handling the answer.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr

class ExitConfirmCallBack(val gameId: Int) : ChargeCallBack {
    override fun onConfirm() {
        ProgressHelper.instance().startLoad(ActivityMgr.INST.lastActivity)
        MerchantsServiceHelper.confirmExitServer(ExitConfirmListener(gameId))
    }

    /**
     * Cancel does nothing.
     */
    override fun onCancel() {
    }
}
