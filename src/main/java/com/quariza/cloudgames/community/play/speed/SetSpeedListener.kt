/*
 * Callback for the speed choice sent by SpeedListener. On success it logs both IDs, passes idc_id
 * to b_2 and asks ConnectGame for the queue status. Failures are ignored.
 */
package com.quariza.cloudgames.community.play.speed

import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.google.firebase.b_2
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.play.ConnectGame

class SetSpeedListener : IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(t: SpeedInfo?) {
        LogUtil.d(t?.idc_id)
        LogUtil.d(t?.sspc_id)
        t?.let {
            b_2.B(it.idc_id)
            b_2.E()
        }

        // This runs even when t is null, so every success leads to a queue check.
        ConnectGame.getQueueStatus()
    }

    override fun onPelriTecFailure(code: Int, msg: String) {

    }
}
