/*
 * Receives each delivered chat message, one DlLiveChatControlView.Message per call.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface ChatMessageListener {
    void onReceive(DlLiveChatControlView.Message message);
}
