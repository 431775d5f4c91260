/*
 * Handles the result of asking the streaming service to leave the current server. On failure it
 * hides the shared progress indicator and shows a localized exit-failure toast. On success it
 * starts the game in gameId, using the idc_id, sspc_id and is_trial values stored on ConnectGame.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import app.support.ComponentHolder
import app.util.ToastHelper

class CustomAExitListenerTwo(private val gameId: Int) :
    IPelriTecListener<ConfirmExitServerResponse> {
    /**
     * The error code and message are ignored, so the user always sees the same exit-failure text.
     */
    override fun onPelriTecFailure(code: Int, msg: String) {
        // Lazily create the shared progress helper before dismissing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        ToastHelper.instance.showToast(MyApp.inst.applicationContext.getString(R.string.exit_failure))
    }

    /**
     * The response body is never read and may be null, so the launch relies only on what
     * ConnectGame currently holds.
     */
    override fun onPelriTecSuccess(response: ConfirmExitServerResponse) {
        ConnectGame.startGame(
            ConnectGame.idc_id,
            ConnectGame.sspc_id,
            gameId,
            ConnectGame.is_trial
        )
    }

}
