/*
 * Callback for the speed choice sent by SpeedListener. On success it logs both IDs, passes idc_id
 * to SPUtils.putIdc and asks ConnectGame for the queue status. Failures are ignored.
 */
package com.quariza.cloudgames.community.play.speed

import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.play.ConnectGame

class SetSpeedListener : IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(t: SpeedInfo) {
        LogUtil.d(t?.idc_id)
        LogUtil.d(t?.sspc_id)
        t?.let {
            SPUtils.putIdc(it.idc_id)
            SPUtils.putSS(1)
        }

        // This runs even when t is null, so every success leads to a queue check.
        ConnectGame.getQueueStatus()
    }

    override fun onPelriTecFailure(code: Int, msg: String) {

    }
}
