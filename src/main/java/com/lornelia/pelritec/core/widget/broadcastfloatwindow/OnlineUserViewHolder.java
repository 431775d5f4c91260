/*
 * Holds the avatar, fans-level icon and name views of one online-user row; OnlineUserAdapter fills
 * these fields after construction.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.widget.RoundCornerImageView;

public final class OnlineUserViewHolder extends RecyclerView.ViewHolder {
   public RoundCornerImageView avatarView;
   public ImageView levelView;
   public TextView nameView;

   public OnlineUserViewHolder(View itemView) {
      super(itemView);
   }
}
