/*
 * Lists the online users of a DlLiveChatControlView, inflating one row layout per user and binding
 * the real name and a fans-level icon from the view's own list and lookup.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;

public final class OnlineUserAdapter extends RecyclerView.Adapter {

  public final DlLiveChatControlView chatView;

  public OnlineUserAdapter(DlLiveChatControlView chatView) {
      this.chatView = chatView;
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent; the name and level views are looked up once here and kept on the
    // holder, so binding does not search again.
    View view = LayoutInflater.from(chatView.mContext).inflate(R.layout.dl_item_stream_online_user, null);
    OnlineUserViewHolder holder = new OnlineUserViewHolder(view);
    holder.nameView = (TextView) view.findViewById(R.id.tv_name);
    holder.levelIcon = (ImageView) view.findViewById(R.id.iv_level);
    return holder;
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    OnlineUserViewHolder onlineUserViewHolder = (OnlineUserViewHolder) holder;
    DlLiveChatControlView.OnlineUser user = (DlLiveChatControlView.OnlineUser) chatView.mOnlineUsers.get(position);
    onlineUserViewHolder.nameView.setText(user.realname);
    // getFansLevelIcon turns the user's level into a drawable resource id for the icon.
    int level = chatView.getFansLevelIcon(user.level);
    onlineUserViewHolder.levelIcon.setImageResource(level);
  }

  /**
   * Reads chatView.mOnlineUsers on each call, the same list that binding indexes.
   */
  @Override public final int getItemCount() {
      return chatView.mOnlineUsers.size();
  }
}
