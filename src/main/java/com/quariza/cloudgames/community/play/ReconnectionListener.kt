/*
 * Handles a reconnection result; both paths stop the loader, failure also toasts the message and
 * hands the game id, code and message to ConnectGame.customA, and success stops AutoSize for the
 * latest activity.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.ToastUtil
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.components.ActivityMgr
import me.jessyan.autosize.AutoSizeConfig

class ReconnectionListener(private val gameId: Int) : IPelriTecListener<Any> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        ProgressHelper.instance().stopLoad()
        ToastUtil.show(msg)
        ConnectGame.customA(
            gameId,
            code,
            msg
        )
    }

    override fun onPelriTecSuccess(t: Any) {
        ProgressHelper.instance().stopLoad()
        // When no last activity is recorded, let is skipped and AutoSize is left running.
        ActivityMgr.INST.lastActivity?.let { AutoSizeConfig.getInstance().stop(it) }
    }
}
