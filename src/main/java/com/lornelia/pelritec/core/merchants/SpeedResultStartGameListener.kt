/*
 * Turns the outcome of a speed test into a start-game signal: when start-game was requested and a
 * listener exists, it is told "success" or "error". The SpeedInfo and the error details are not
 * passed on.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.SpeedInfo

/**
 * 测速回调，处理是否需要开始游戏
 */
internal class SpeedResultStartGameListener(
    private val isStartGame: Boolean,
    private val startGameListener: IPelriTecListener<Any>?
) : IPelriTecListener<SpeedInfo> {
    override fun onPelriTecSuccess(t: SpeedInfo) {
        if (isStartGame && startGameListener != null) {
            startGameListener.onPelriTecSuccess("success")
        }
    }

    /**
     * A failed test still reaches the start-game listener through onPelriTecSuccess, with the
     * string "error" in place of "success".
     */
    override fun onPelriTecFailure(errorCode: Int, error: String) {
        if (isStartGame && startGameListener != null) {
            startGameListener.onPelriTecSuccess("error")
        }
    }

}
