/*
 * Binds item_likes, a LinearLayout row with a count text, an icon and a label text, into a holder
 * of final fields. inflate loads the layout and forwards the root to bind, and bind resolves the
 * children by id, throwing with the name of the first one it cannot find.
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

public final class ItemLikesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countPosts;

  @NonNull
  public final ImageView iconPosts;

  /**
   * Same object as rootView; bind assigns the root here instead of looking up a child view.
   */
  @NonNull
  public final LinearLayout rowPosts;

  @NonNull
  public final TextView textPosts;

  private ItemLikesBinding(@NonNull LinearLayout rootView, @NonNull TextView countPosts,
      @NonNull ImageView iconPosts, @NonNull LinearLayout rowPosts, @NonNull TextView textPosts) {
    this.rootView = rootView;
    this.countPosts = countPosts;
    this.iconPosts = iconPosts;
    this.rowPosts = rowPosts;
    this.textPosts = textPosts;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, so passing true also requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_posts;
      TextView countPosts = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (countPosts == null) {
        break missingId;
      }

      id = R.id.icon_posts;
      ImageView iconPosts = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (iconPosts == null) {
        break missingId;
      }

      // This step does no lookup and cannot break, so id keeps R.id.icon_posts until text_posts is
      // tried; if the root is not a LinearLayout, the cast here throws ClassCastException.
      LinearLayout rowPosts = (LinearLayout) rootView;

      id = R.id.text_posts;
      TextView textPosts = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textPosts == null) {
        break missingId;
      }

      return new ItemLikesBinding((LinearLayout) rootView, countPosts, iconPosts, rowPosts,
          textPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
