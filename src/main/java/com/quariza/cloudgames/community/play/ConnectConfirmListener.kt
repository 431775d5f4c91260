/*
 * Receives the answer to the exit request made by ConnectChargeCallBack. Failure stops the loader
 * and shows a fixed toast. Success passes the stored game fields to ConnectGame.getPlayingGame,
 * with true as the second argument.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.ToastUtil
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.merchants.IPelriTecListener

class ConnectConfirmListener(
    val productCode: String,
    val gameId: Int,
    val trial_duration: Int,
    val game_name: String
) : IPelriTecListener<ConfirmExitServerResponse> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        ProgressHelper.instance().stopLoad()
        // The server's code and msg are dropped; the user always sees the same text.
        ToastUtil.show("Exit Failure")
    }

    override fun onPelriTecSuccess(response: ConfirmExitServerResponse) {
        // The loader is not stopped here, so it keeps running into getPlayingGame.
        ConnectGame.getPlayingGame(productCode,true,gameId,trial_duration,game_name)
    }
}
