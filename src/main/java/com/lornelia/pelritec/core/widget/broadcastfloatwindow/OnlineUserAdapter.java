/*
 * Binds the owner chat view's mOnlineUsers list to rows, reading both the count and each row's
 * data straight from that list, so the list must not change without the adapter being notified.
 * Each row shows the user's avatar through DLImageLoader, the real name, and a level icon resolved
 * by the owner.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.widget.RoundCornerImageView;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;

public final class OnlineUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final DlLiveChatControlView owner;

   public OnlineUserAdapter(DlLiveChatControlView owner) {
      this.owner = owner;
   }

   public final int getItemCount() {
      return this.owner.mOnlineUsers.size();
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      OnlineUserViewHolder viewHolder = (OnlineUserViewHolder)holder;
      DlLiveChatControlView chatView = this.owner;
      DlLiveChatControlView.OnlineUser user = (DlLiveChatControlView.OnlineUser)chatView.mOnlineUsers.get(position);
      DLImageLoader.getInstance().displayImage(viewHolder.avatarView, user.avatar);
      viewHolder.nameView.setText(user.realname);
      // getFansLevelIcon turns the numeric level into a drawable resource id for setImageResource.
      int levelIcon = chatView.getFansLevelIcon(user.level);
      viewHolder.levelView.setImageResource(levelIcon);
   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating with a null root means the row root's XML layout params are not applied here;
      // the holder's views are looked up once for each created row.
      View view = LayoutInflater.from(this.owner.mContext).inflate(R.layout.dl_broadcast_item_stream_online_user, (ViewGroup)null);
      OnlineUserViewHolder viewHolder = new OnlineUserViewHolder(view);
      viewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
      viewHolder.levelView = (ImageView)view.findViewById(R.id.iv_level);
      viewHolder.avatarView = (RoundCornerImageView)view.findViewById(R.id.iv_header);
      viewHolder.avatarView.setRadiusDp(8.0F);
      return viewHolder;
   }
}
