/*
 * Callback that takes a list of chat messages for the relay view.
 */
package app.chat

import com.lornelia.pelritec.core.widget.broadcastfloatwindow.DlLiveChatControlView

interface RelayMessageListener {
    fun setRelayViewMsg(messages: ArrayList<DlLiveChatControlView.Message>)
}
