/*
 * Receives the result of MerchantsServiceHelper.setSpeed, stores its idc_id and sspc_id in
 * ConnectGame, then continues through ConnectGame.getConnectInfo. A failure closes the loading dialogs.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.core.lib.utils.SPUtils
import com.core.lib.weiget.ProgressHelper
import app.support.ComponentHolder

internal class SpeedInfoCallback(
    private val productCode: String,
    private val gameId: Int,
    private val trialDuration: Int,
    private val gameName: String?,
) : IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(speedInfo: SpeedInfo) {
        //保存idc_id和sspc_id
        speedInfo?.let {
            SPUtils.putIdc(it.idc_id)
            SPUtils.putSS(1)
            ConnectGame.idc_id = it.idc_id
            ConnectGame.sspc_id = it.sspc_id
        }
        // This call runs even when the result is null, using whatever ids ConnectGame already
        // holds.
        ConnectGame.getConnectInfo(productCode, gameId, trialDuration, gameName ?: "")
    }

    override fun onPelriTecFailure(code: Int, msg: String) {
        ComponentHolder.getsInstance().sendDismissMessage()
        ProgressHelper.instance().stopLoad()
    }
}
