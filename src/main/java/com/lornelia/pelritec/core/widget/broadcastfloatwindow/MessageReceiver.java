/*
 * Callback through which parsed live chat messages reach their listeners.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface MessageReceiver {
    void onReceive(DlLiveChatControlView.Message message);
}
