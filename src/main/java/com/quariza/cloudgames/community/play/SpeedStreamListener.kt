package com.quariza.cloudgames.community.play

import com.core.lib.utils.SPUtils
import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener

class SpeedStreamListener(private val productCode: String, private val gameId: Int, private val trialDuration: Int, private val gameName : String) :
    IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(p0: SpeedInfo) {
        if (p0 != null) {
            // The chosen ids are saved to preferences and to ConnectGame, so later connects can
            // reuse them.
            SPUtils.putIdc(p0.idc_id)
            SPUtils.putSS(p0.sspc_id)
            ConnectGame.idc_id = p0.idc_id
            ConnectGame.sspc_id =  p0.sspc_id
        }

        //成功
        ConnectGame.getConnectInfo(productCode, gameId, trialDuration,gameName)
    }

    /**
     * Does nothing, so on failure no connect info is requested.
     */
    override fun onPelriTecFailure(code: Int, msg: String) {
        //失败
    }
}
