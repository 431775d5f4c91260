/*
 * Relays live-chat messages that arrive as local broadcasts to listeners through one shared
 * instance. initMsgReceiver must run before messages can arrive; it registers one receiver, and
 * later calls do nothing. Each broadcast's "data" extra is parsed from JSON into a Message and
 * handed to the listeners in the order they were added.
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

public class LiveDataKit {

    public Gson mGson;
    public BroadcastReceiver mMessageReceive;
    /**
     * Stays null until a message arrives while at least one listener is registered, because it is
     * only assigned inside the listener loop.
     */
    public CharSequence mLastMsgContent;
    /**
     * Duplicates are allowed, so a listener added twice is notified twice per message.
     */
    public final List mMessageListeners;

    private LiveDataKit() {
        if (mGson == null) {
            mGson = new Gson();
        }
        mMessageListeners = new ArrayList<>(2);
    }

    /**
     * The JVM creates INSTANCE once, the first time getInstance reads it.
     */
    public static abstract class SingletonInstance {
        public static final LiveDataKit INSTANCE = new LiveDataKit();
    }

    public static LiveDataKit getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public CharSequence getLastMsgContent() {
        return mLastMsgContent;
    }

    public void initMsgReceiver(Context context) {
        if (mMessageReceive == null) {
            mMessageReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveMessage(intent);
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceive,
                    new IntentFilter("com.voice.model.game.message"));
        }
    }

    public final void onReceiveMessage(Intent intent) {
        String data = intent.getStringExtra("data");
        DlLiveChatControlView.Message msg = mGson.fromJson(data, DlLiveChatControlView.Message.class);
        for (ILiveMessageListener listener : (List<ILiveMessageListener>) mMessageListeners) {
            mLastMsgContent = DlLiveChat.getInstance().getLastReceiveMsg(msg);//消息内容供外部使用
            listener.onReceive(msg);
        }
    }

    public void addMessageListener(ILiveMessageListener messageReceiveListener) {
        mMessageListeners.add(messageReceiveListener);
    }

    public void removeMessageListener(ILiveMessageListener listener) {
        // Removes only the first entry that is the same object (==, not equals), so a listener
        // added twice stays registered once.
        for (Iterator iterator = mMessageListeners.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == listener) {
                iterator.remove();
                break;
            }
        }
    }
}
