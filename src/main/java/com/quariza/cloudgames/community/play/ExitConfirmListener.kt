/*
 * Handles the exit answer for ExitConfirmCallBack. Failure stops the loader and shows a fixed
 * toast. Success starts the game with gameId and ConnectGame's shared idc_id, sspc_id and
 * is_trial.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.ToastUtil
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.merchants.IPelriTecListener

class ExitConfirmListener(val gameId: Int) : IPelriTecListener<ConfirmExitServerResponse> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        ProgressHelper.instance().stopLoad()
        ToastUtil.show("Exit Failure")
    }

    override fun onPelriTecSuccess(response: ConfirmExitServerResponse) {
        // The shared fields are read when the answer arrives, so they hold whatever values were
        // last set on ConnectGame.
        ConnectGame.startGame(ConnectGame.idc_id, ConnectGame.sspc_id, gameId, ConnectGame.is_trial)
    }
}
