/*
 * Callback for live-chat messages parsed from local broadcasts.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface ILiveMessageListener {
    void onReceive(DlLiveChatControlView.Message msg);
}
