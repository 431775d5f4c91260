/*
 * Listener for the exit-server step of the "game already running" flow. Failure hides the progress
 * indicator and shows an exit-failure toast. Success requests the new game through
 * ConnectGame.getPlayingGame, using the product code, game id, trial duration and name carried
 * over from ConnectInfoListener.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import app.support.ComponentHolder
import app.util.ToastHelper

class ConnectInfoExitListener(
    private val productCode: String,
    private val gameId: Int,
    private val trialDuration: Int,
    private val gameName: String
) : IPelriTecListener<ConfirmExitServerResponse> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        // Lazily create the shared progress helper before dismissing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        ToastHelper.instance.showToast(MyApp.inst.applicationContext.getString(R.string.exit_failure))
    }

    override fun onPelriTecSuccess(response: ConfirmExitServerResponse) {
        // The true argument matches the call ConnectInfoListener makes for code 2, so both paths
        // request the game the same way.
        ConnectGame.getPlayingGame(productCode, true, gameId, trialDuration, gameName)
    }

}
