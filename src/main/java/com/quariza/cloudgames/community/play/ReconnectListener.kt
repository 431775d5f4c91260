/*
 * Receives the result of a reconnect request. Failure stops the loader, shows the server's message
 * and reports gameId, code and msg to ConnectGame.customA. Success stops the loader and turns off
 * AutoSize adaptation.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.ToastUtil
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.components.ActivityMgr
import me.jessyan.autosize.AutoSizeConfig

class ReconnectListener(val gameId: Int):IPelriTecListener<Any>{
    override fun onPelriTecFailure(code: Int, msg: String) {
        ProgressHelper.instance().stopLoad()
        ToastUtil.show(msg)
        ConnectGame.customA(gameId, code, msg)
    }

    override fun onPelriTecSuccess(result: Any) {
        ProgressHelper.instance().stopLoad()
        // If no last activity is recorded, this step is skipped.
        ActivityMgr.INST.lastActivity?.let { AutoSizeConfig.getInstance().stop(it) }
    }
}
