/*
 * On a successful speed test, stores the chosen idc and sspc ids both in preferences and on
 * ConnectGame, then requests connection info using the constructor values. A failure does nothing.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.SPUtils
import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener

class SpeedStreamListener(private val productCode: String, private val gameId: Int, private val trialDuration: Int, private val gameName : String) :
    IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(speedInfo: SpeedInfo) {
        if (speedInfo != null) {
            SPUtils.putIdc(speedInfo.idc_id)
            SPUtils.putSS(speedInfo.sspc_id)
            ConnectGame.idc_id = speedInfo.idc_id
            ConnectGame.sspc_id =  speedInfo.sspc_id
        }

        //成功
        ConnectGame.getConnectInfo(productCode, gameId, trialDuration,gameName)
    }

    override fun onPelriTecFailure(code: Int, msg: String) {
        //失败
    }
}
