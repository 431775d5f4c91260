/*
 * Groups a chat title, a BroadcastReceiver, a Gson instance and a relay message
 * list; only the last two are filled at construction.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.content.BroadcastReceiver;

import java.util.ArrayList;

public final class ChatState {
   public CharSequence title;
   public BroadcastReceiver receiver;
   public com.google.gson.Gson gson;
   public final ArrayList<ChatMessageListener> relayMessages;

   public ChatState() {
      // Fields start as null, so this check always passes and each ChatState gets its own
      // instance.
      if (this.gson == null) {
         this.gson = new com.google.gson.Gson();
      }

      this.relayMessages = new ArrayList<>(2);
   }
}
