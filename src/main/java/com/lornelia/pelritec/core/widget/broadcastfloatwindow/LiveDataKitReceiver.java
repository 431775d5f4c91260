/*
 * Receives game chat broadcasts and parses the "data" extra into a Message with the shared state's
 * Gson. It then delivers the message to every listener in ChatState.relayMessages, storing
 * DlLiveChat's summary of the message into state.title before each delivery.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornelia.pelritec.core.task.DlLiveChat;

class LiveDataKitReceiver extends BroadcastReceiver {
    public final ChatState kit;

    public LiveDataKitReceiver(ChatState kit) {
        this.kit = kit;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ChatState state = this.kit;
        String data = intent.getStringExtra("data");
        DlLiveChatControlView.Message message = state.gson.fromJson(data, DlLiveChatControlView.Message.class);
        for (ChatMessageListener relayMessage : state.relayMessages) {
            state.title = DlLiveChat.getInstance().getLastReceiveMsg(message);
            relayMessage.onReceive(message);
        }
    }
}
