/*
 * Turns a speed-test outcome into a start signal. When isStartGame is set, both success and
 * failure call onPelriTecSuccess on startGamelistener, labelled "success" or "error", so the start
 * goes ahead either way.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.SpeedInfo

class NetworkSpeedResultListener(val isStartGame: Boolean, private val startGamelistener: IPelriTecListener<Any>?) :
    IPelriTecListener<SpeedInfo> {
    override fun onPelriTecFailure(errorCode: Int, msg: String) {
        if (isStartGame) {
            startGamelistener?.onPelriTecSuccess("error")
        }
    }

    override fun onPelriTecSuccess(format: SpeedInfo) {
        if (isStartGame) {
            startGamelistener?.onPelriTecSuccess("success")
        }
    }
}
