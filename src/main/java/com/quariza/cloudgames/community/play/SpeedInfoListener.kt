/*
 * Takes the ids chosen by setSpeed, saves idc and sspc to SPUtils and ConnectGame, and then
 * requests connection info with the arguments carried over from SpeedBeanListener.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.SPUtils
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener

class SpeedInfoListener(private val productCode: String, private val gameId: Int, private val trialDuration: Int, private val gameName: String?): IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(info: SpeedInfo) {
        info?.let {
            SPUtils.putIdc(it.idc_id)
            SPUtils.putSS(it.sspc_id)
            ConnectGame.idc_id = it.idc_id
            ConnectGame.sspc_id = it.sspc_id
        }
        // This runs even when info is null, and then uses whatever ids ConnectGame already held.
        ConnectGame.getConnectInfo(productCode,gameId, trialDuration, gameName)
    }
    /**
     * A failure stops the loader that SpeedBeanListener started.
     */
    override fun onPelriTecFailure(errorCode: Int, msg: String) {
        ProgressHelper.instance().stopLoad()
    }
}
