/*
 * Binds item_queue_game, a FrameLayout root holding an ImageView ivGameIcon and a TextView tvGo,
 * as final fields. The inflate overloads build the tree and delegate to bind, which requires both
 * children and reports the first missing one by resource name.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemQueueGameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGo;

  private ItemQueueGameBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGameIcon,
      @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGo = tvGo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_queue_game, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueGameBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // The icon is looked up before tvGo, so if both are absent the message names iv_game_icon.
      id = R.id.iv_game_icon;
      ImageView ivGameIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGo == null) {
        break missingId;
      }

      // Casting the root requires a FrameLayout; any other root type throws ClassCastException
      // after both lookups pass.
      return new ItemQueueGameBinding((FrameLayout) rootView, ivGameIcon, tvGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
