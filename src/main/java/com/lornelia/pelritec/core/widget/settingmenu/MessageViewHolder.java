/*
 * Holds one chat row; ChatMessageAdapter creates a bare TextView as its item view.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 直播聊天信息
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
  public MessageViewHolder(View itemView) {
    super(itemView);
  }
}
