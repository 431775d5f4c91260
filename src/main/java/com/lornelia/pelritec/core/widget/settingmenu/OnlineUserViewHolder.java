/*
 * Holds one online-user row; its two fields are filled by OnlineUserAdapter.onCreateViewHolder,
 * not by the constructor.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OnlineUserViewHolder extends RecyclerView.ViewHolder {
  public TextView nameView;
  public ImageView levelIcon;

  public OnlineUserViewHolder(View itemView) {
    super(itemView);
  }
}
