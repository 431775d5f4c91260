/*
 * Parses live chat messages sent as JSON in the "data" extra of local broadcasts and hands each
 * one to the registered MessageReceiver listeners. One shared instance, created lazily through the
 * holder class, owns the listener list, the parser and the latest text. Listeners get nothing
 * until register has been called once.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornelia.pelritec.core.task.DlLiveChat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveMessageDispatcher {

    private final List<MessageReceiver> listeners;

    private Gson gson;

    /**
     * Stays null until a broadcast arrives while at least one listener is registered.
     */
    private CharSequence lastText;

    private BroadcastReceiver receiver;

    private LiveMessageDispatcher() {
        if (gson == null) {
            gson = new Gson();
        }
        listeners = new ArrayList<>(2);
    }

    private static class SingletonHolder {
        private static final LiveMessageDispatcher INSTANCE = new LiveMessageDispatcher();

        private static LiveMessageDispatcher getInstance() {return INSTANCE;}
    }

    public static LiveMessageDispatcher getInstance() {return LiveMessageDispatcher.SingletonHolder.getInstance();}

    private void dispatchMessage(Intent intent) {
        String serialized = intent.getStringExtra("data");
        DlLiveChatControlView.Message message = gson.fromJson(serialized, DlLiveChatControlView.Message.class);
        for (MessageReceiver listener : listeners) {
            // Each pass uses the same message, so every pass gives the same value; with no
            // listeners the old value is kept.
            lastText = DlLiveChat.getInstance().getLastReceiveMsg(message);
            listener.onReceive(message);
        }
    }

    public void addListener(MessageReceiver listener) {listeners.add(listener);}

    public CharSequence getLastText() {return lastText;}

    public void register(Context context) {
        // Only the first call registers, so contexts passed to later calls are ignored.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LiveMessageDispatcher.this.dispatchMessage(intent);
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.voice.model.game.message"));
        }
    }

    public void removeListener(MessageReceiver listener) {
        Iterator<MessageReceiver> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // Matches by identity and stops at the first hit, so a listener added twice must be
            // removed twice.
            if (iterator.next() == listener) {
                iterator.remove();
                break;
            }
        }
    }

}
