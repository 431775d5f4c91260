/*
 * Routes each event through a dispatch method to its matching default method. Every default body
 * is empty, so each dispatch does nothing and never touches callBack, even when it is non-null.
 * @JvmStatic lets Java callers use these as static methods.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.ExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.SpeedListResponse

/**
 * PelriTecCallBack 各回调的默认空实现，dispatch 系列方法转发到对应的默认实现。
 */
object PelriTecCallBackHelper {

    /**
     * The callBack and response arguments are accepted but ignored. Adding behaviour to a default
     * method changes what its dispatch counterpart does for every caller.
     */
    @JvmStatic
    fun defaultConfirmExitServer(callBack: PelriTecCallBack?, response: ConfirmExitServerResponse?) {
    }

    @JvmStatic
    fun defaultExitServer(callBack: PelriTecCallBack?, response: ExitServerResponse?) {
    }

    @JvmStatic
    fun defaultErrorMessage(callBack: PelriTecCallBack?, message: String) {
    }

    @JvmStatic
    fun defaultSpeedListResponse(callBack: PelriTecCallBack?, response: SpeedListResponse?) {
    }

    @JvmStatic
    fun defaultClosed(callBack: PelriTecCallBack?) {
    }

    /**
     * Each dispatch method only forwards to the default for the same event, so calling either
     * gives identical results. Keep each pair matched by event.
     */
    @JvmStatic
    fun dispatchConfirmExitServer(callBack: PelriTecCallBack?, response: ConfirmExitServerResponse?) {
        defaultConfirmExitServer(callBack, response)
    }

    @JvmStatic
    fun dispatchExitServer(callBack: PelriTecCallBack?, response: ExitServerResponse?) {
        defaultExitServer(callBack, response)
    }

    @JvmStatic
    fun dispatchErrorMessage(callBack: PelriTecCallBack?, message: String) {
        defaultErrorMessage(callBack, message)
    }

    @JvmStatic
    fun dispatchSpeedListResponse(callBack: PelriTecCallBack?, response: SpeedListResponse?) {
        defaultSpeedListResponse(callBack, response)
    }

    @JvmStatic
    fun dispatchClosed(callBack: PelriTecCallBack?) {
        defaultClosed(callBack)
    }
}
