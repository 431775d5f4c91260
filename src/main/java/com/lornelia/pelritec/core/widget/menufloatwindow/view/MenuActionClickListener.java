/*
 * One click handler that acts according to an action number fixed at construction. Action 0 tells
 * DlLiveChat to return the game relay and then posts a GameRelayStopEvent through x6.d.b().f.
 * Actions 1 to 6 pass the clicked view to static handlers in other screens: the duration popup,
 * the adapter's empty text, the discover profile, and the mine following, follower and creation
 * lists. Any other action posts a LiveBroadcastEvent.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;

import com.lornelia.pelritec.core.bean.GameRelayStopEvent;
import com.lornelia.pelritec.core.bean.LiveBroadcastEvent;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView;
import com.quariza.cloudgames.community.activity.sub.DurationDescPopupWindow;
import com.quariza.cloudgames.community.base.BaseAdapter;
import com.quariza.cloudgames.community.fragment.discover.DiscoverFragment;
import com.quariza.cloudgames.community.fragment.mine.MineFragment;

public final class MenuActionClickListener implements View.OnClickListener {
   public final int action;

   public MenuActionClickListener(int action) {
      this.action = action;
   }

   @Override
   public final void onClick(View clicked) {
      int i  = this.action;
      int index;
      switch(i) {
         case 0:
            index = FansControlMenu.DEFAULT_INDEX;
            // The relay return is requested before the stop event is posted.
            DlLiveChat.getInstance().returnGameRelay();
            x6.d.b().f(new GameRelayStopEvent());
            break;
         case 1:
            DurationDescPopupWindow.onViewClicked(clicked);
            break;
         case 2:
            BaseAdapter.onEmptyTextClicked(clicked);
            break;
         case 3:
            DiscoverFragment.onProfileClicked(clicked);
            break;
         case 4:
            MineFragment.openFollowingList(clicked);
            break;
         case 5:
            MineFragment.openFollowerList(clicked);
            break;
         case 6:
            MineFragment.openCreation(clicked);
            break;
         default:
            // Every action outside 0 to 6, negative values included, ends up here.
            index = LiveBroadcastSendView.DEFAULT_FLAG;
            x6.d.b().f(new LiveBroadcastEvent());
      }

   }
}
