/*
 * Receives the result of reconnecting to a session that is still running. Both outcomes hide the
 * shared progress indicator. Failure also toasts the service message and passes gameId, code and
 * msg to ConnectGame.customA.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.components.ActivityMgr
import me.jessyan.autosize.AutoSizeConfig
import app.support.ComponentHolder
import app.util.ToastHelper

class ConnectInfoReconnectListener(private val gameId: Int) : IPelriTecListener<Any> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        // Lazily create the shared progress helper before dismissing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        ToastHelper.instance.showToast(msg)
        ConnectGame.customA(gameId, code, msg)
    }

    /**
     * The success payload is never read; only the outcome matters.
     */
    override fun onPelriTecSuccess(t: Any) {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        // On success, AutoSize adaptation is stopped for the last tracked activity; this step is
        // skipped when no activity is tracked.
        val lastActivity = ActivityMgr.INST.lastActivity
        if (lastActivity != null) {
            AutoSizeConfig.getInstance().stop(lastActivity)
        }
    }

}
