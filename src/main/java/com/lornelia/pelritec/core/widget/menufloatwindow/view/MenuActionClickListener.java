/*
 * One click handler that acts according to an action number fixed at construction. Action 0 tells
 * DlLiveChat to return the game relay and then posts a GameRelayStopEvent on the EventBus
 * (FansControlMenu's stop-relay button). Any other action posts a LiveBroadcastAction, which makes
 * the live panel send its input text (LiveBroadcastSendView's send button, action 7). The merged
 * roles 1 to 6 of the shrunk build were clicks of app screens (duration popup, adapter empty text,
 * discover profile, mine lists), which those screens now set as their own listeners.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;

import com.lornelia.pelritec.core.bean.GameRelayStopEvent;
import com.lornelia.pelritec.core.bean.LiveBroadcastAction;
import com.lornelia.pelritec.core.task.DlLiveChat;

import org.greenrobot.eventbus.EventBus;

public final class MenuActionClickListener implements View.OnClickListener {
   public final int action;

   public MenuActionClickListener(int action) {
      this.action = action;
   }

   @Override
   public final void onClick(View clicked) {
      switch(this.action) {
         case 0:
            // The relay return is requested before the stop event is posted.
            DlLiveChat.getInstance().returnGameRelay();
            EventBus.getDefault().post(new GameRelayStopEvent());
            break;
         default:
            // Every action other than 0, negative values included, ends up here.
            EventBus.getDefault().post(new LiveBroadcastAction(0));
      }

   }
}
