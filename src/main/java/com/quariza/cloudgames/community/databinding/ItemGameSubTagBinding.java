/*
 * Binds item_game_sub_tag, whose whole layout is a single TextView, so the root and mTvContent are
 * the same view and no child lookup happens.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemGameSubTagBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mTvContent;

  private ItemGameSubTagBinding(@NonNull TextView rootView, @NonNull TextView mTvContent) {
    this.rootView = rootView;
    this.mTvContent = mTvContent;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSubTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSubTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent afterwards when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_game_sub_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSubTagBinding bind(@NonNull View rootView) {
    // With no id lookups, this explicit check is the only missing-view failure. A root that is not
    // a TextView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView mTvContent = (TextView) rootView;

    return new ItemGameSubTagBinding((TextView) rootView, mTvContent);
  }
}
