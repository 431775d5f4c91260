/*
 * Reacts to the result of a virtual-keyboard upload. On success it opens the keyboard whose id
 * comes from the UpLoadKeyboardEvent given at construction, not the event passed to the callback.
 * On failure it shows the message as a toast on the GameView.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener

class OpenUploadedKeyboardListener(
    private val event: UpLoadKeyboardEvent,
    private val gameView: GameView
) : OnUploadListener {
    override fun onUploadSuccess(msg: ApiResponse<*>?, saveType: String?, optionType: String?, upLoadKeyboardEvent: UpLoadKeyboardEvent?) {
        VKeyboardHelper.getInstance().startAppointKeyboard(
            6, event.keyboardId.toString() + "",
            "5", gameView, false
        )
    }

    override fun onUploadFaile(msg: String?) {
        gameView.showToast(msg)
    }
}
