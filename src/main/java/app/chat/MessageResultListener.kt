/*
 * Callback that receives a chat message, an integer result code and optional text.
 */
package app.chat

import com.lornelia.pelritec.core.widget.broadcastfloatwindow.DlLiveChatControlView

interface MessageResultListener {
    fun onMessageResult(message: DlLiveChatControlView.Message?, code: Int, text: String?)
}
