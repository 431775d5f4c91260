/*
 * Contract for the live-chat and game-relay side of a session: relay start, agreement and
 * termination, assistant results, connection-state and client-id updates, reconnecting to a
 * GStreamApp, and building the adapter and display text for DlLiveChatControlView messages.
 */
package com.lornelia.pelritec.core.task;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.DlLiveChatControlView;

import java.util.List;

public interface ILiveChat extends INoProguard {

    void onAssistantRes(int clientID, int result);

    void updateConnectState(String roomId, int state);

    void returnGameRelay();

    void startGameRelay(boolean isHost);

    void agreeGameRelay(boolean isAgree, String gameType, int tdji);

    void terminateGameRelay(String sessionCreateToken);

    void updateClientId(int newClientId);

    void reconnect(GStreamApp gStreamApp);

    /**
     * Builds the RecyclerView adapter over the given message list.
     */
    RecyclerView.Adapter getLiveMsgAdapter(List<DlLiveChatControlView.Message> mMessages);

    CharSequence getCoveredMsg(DlLiveChatControlView.Message message);

    CharSequence getLastReceiveMsg(DlLiveChatControlView.Message message);

    void multiPTaskRes(String result);

    void sendLiveMsg(String msg);
}
