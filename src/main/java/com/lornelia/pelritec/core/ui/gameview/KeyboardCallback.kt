/*
 * Routes a keyboard API result to a GameView: on failure the message is shown as a toast, and on
 * success a keyboard is started through VKeyboardHelper.
 */
package com.lornelia.pelritec.core.ui.gameview

import app.callback.ApiResponseCallback
import app.keyboard.event2.KeyboardProfile
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse

class KeyboardCallback(private val profile: KeyboardProfile, private val gameView: GameView) :
    ApiResponseCallback {
    override fun onFailure(message: String?) {
        gameView.showToast(message)
    }

    override fun onSuccess(
        response: ApiResponse<*>?,
        code: String?,
        message: String?,
        copyinfo: KeyboardProfile?
    ) {
        // The response, code, message and copyinfo arguments go unused here; the mode comes from
        // the profile given at construction and is passed as a string.
        VKeyboardHelper.getInstance().startAppointKeyboard(6, profile.mode.toString(), "5", gameView, false)
    }

}
