/*
 * Wraps the item_home_popular layout so callers reach its avatar image and description text as
 * typed fields instead of repeated lookups. Either inflate creates the view tree and hands it to
 * bind, or bind is called directly on a root that already exists. bind resolves each child by id
 * and builds the immutable holder, or throws naming the first id it could not find.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemHomePopularBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameAvatar;

  @NonNull
  public final TextView tvGameDes;

  private ItemHomePopularBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameAvatar,
      @NonNull TextView tvGameDes) {
    this.rootView = rootView;
    this.ivGameAvatar = ivGameAvatar;
    this.tvGameDes = tvGameDes;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and the attach is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePopularBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and lands on the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.iv_game_avatar;
      ImageView ivGameAvatar = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivGameAvatar == null) {
        break missingId;
      }

      id = R.id.tv_game_des;
      TextView tvGameDes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGameDes == null) {
        break missingId;
      }

      return new ItemHomePopularBinding((LinearLayout) rootView, ivGameAvatar, tvGameDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
