/*
 * Callbacks for a game stream session. Implementers must supply only success and failure. Every
 * other callback has a default body that passes this listener and its argument to
 * PelriTecCallBackHelper.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.ExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.SpeedListResponse

interface PelriTecCallBack {

    fun onPelriTecSuccess()

    fun onPelriTecFailure(code: Int, message: String)

    /**
     * Overriding a default method skips the helper dispatch for that event.
     */
    fun onPelriTecLog(message: String) {
        PelriTecCallBackHelper.dispatchErrorMessage(this, message)
    }

    fun onGetSpeedList(speedListResponse: SpeedListResponse?) {
        PelriTecCallBackHelper.dispatchSpeedListResponse(this, speedListResponse)
    }

    fun onSetSpeedSuccess() {
        // Forwards through dispatchClosed and passes no result data.
        PelriTecCallBackHelper.dispatchClosed(this)
    }

    /**
     * A null response is passed to the helper unchanged.
     */
    fun onExitService(exitServerResponse: ExitServerResponse?) {
        PelriTecCallBackHelper.dispatchExitServer(this, exitServerResponse)
    }

    fun onConfirmExitService(confirmExitServerResponse: ConfirmExitServerResponse?) {
        PelriTecCallBackHelper.dispatchConfirmExitServer(this, confirmExitServerResponse);
    }

}
