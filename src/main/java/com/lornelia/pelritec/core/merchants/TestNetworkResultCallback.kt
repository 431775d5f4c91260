/*
 * Passes the result of uploading speed data to the start-game listener, but only when isStartGame
 * is set.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.SpeedInfo

class TestNetworkResultCallback(
    private val isStartGame: Boolean,
    private val startGamelistener: IPelriTecListener<Any>?
) : IPelriTecListener<SpeedInfo> {

    override fun onPelriTecSuccess(t: SpeedInfo) {
        //测速结果上传成功，通知启动游戏的监听
        if (isStartGame) {
            startGamelistener?.onPelriTecSuccess("success")
        }
    }

    override fun onPelriTecFailure(code: Int, msg: String) {
        //测速结果上传失败，同样通知启动游戏的监听
        if (isStartGame) {
            // Failure also calls onPelriTecSuccess, with "error", so game start goes on whether
            // or not the upload succeeded.
            startGamelistener?.onPelriTecSuccess("error")
        }
    }
}
