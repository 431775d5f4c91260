/*
 * Handles the server's answer to an exit confirmation: success starts a new game from
 * ConnectGame's shared fields plus this game id, while failure hides the loader and shows the
 * exit-failure message.
 */
package com.quariza.cloudgames.community.play

import com.core.lib.utils.ToastUtil
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R

class CustomAExitListener1(private val gameId: Int) :
    IPelriTecListener<ConfirmExitServerResponse> {
    override fun onPelriTecSuccess(response: ConfirmExitServerResponse) {
        // Inside with, startGame and idc_id, sspc_id and is_trial are read from ConnectGame; only
        // gameId belongs to this listener.
        with(ConnectGame) {
            //通知服务器退出成功，才允许退出当前游戏
            //快速开启新游戏
            startGame(idc_id, sspc_id, gameId, is_trial)
        }
    }

    /**
     * The code and msg are not shown; the toast text is always the same string resource.
     */
    override fun onPelriTecFailure(code: Int, msg: String) {
        ProgressHelper.instance().stopLoad()
        ToastUtil.show(MyApp.inst.applicationContext.getString(R.string.exit_failure))
    }
}
