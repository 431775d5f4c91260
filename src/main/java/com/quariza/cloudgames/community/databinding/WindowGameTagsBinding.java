/*
 * Maps the window_game_tags layout onto typed fields for its tag RecyclerView and close image.
 * inflate builds the tree and passes its root to bind, which checks both children and then calls
 * the private constructor. If one is missing, bind throws with that child's resource name.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class WindowGameTagsBinding implements ViewBinding {
  /**
   * This and crContent hold the same ConstraintLayout, because the layout's root is the content
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout crContent;

  @NonNull
  public final RecyclerView gameTagsRv;

  @NonNull
  public final ImageView ivClose;

  private WindowGameTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crContent, @NonNull RecyclerView gameTagsRv,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.crContent = crContent;
    this.gameTagsRv = gameTagsRv;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowGameTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowGameTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides attaching through the explicit addView; in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.window_game_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowGameTagsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The root is taken as crContent without a lookup, so it can only fail as a
      // ClassCastException, never as a missing ID.
      ConstraintLayout crContent = (ConstraintLayout) rootView;

      id = R.id.game_tags_rv;
      RecyclerView gameTagsRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (gameTagsRv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      return new WindowGameTagsBinding((ConstraintLayout) rootView, crContent, gameTagsRv, ivClose);
    }
    // id is the ID that just failed. For example, it is iv_close when the RecyclerView was found
    // and the close image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
