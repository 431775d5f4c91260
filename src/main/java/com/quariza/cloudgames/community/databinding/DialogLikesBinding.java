/*
 * Wraps the dialog_likes layout in a binding that holds a list, a title, and the root
 * RelativeLayout. inflate produces the view tree and passes it to bind, which needs only two real
 * lookups: likes_rv and title_likes. Because the root is reused as rlMain, that field can never be
 * the cause of the missing-view exception.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogLikesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView likesRv;

  /**
   * Refers to the very same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView titleLikes;

  private DialogLikesBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView likesRv,
      @NonNull RelativeLayout rlMain, @NonNull TextView titleLikes) {
    this.rootView = rootView;
    this.likesRv = likesRv;
    this.rlMain = rlMain;
    this.titleLikes = titleLikes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLikesBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_likes, parent, false);
    // The inflater was told not to attach, so this line attaches the root instead; parent must
    // then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // likes_rv is resolved first, so if both children are absent the error names likes_rv.
      id = R.id.likes_rv;
      RecyclerView likesRv = (RecyclerView) ViewFinder.findView(id, rootView);
      if (likesRv == null) {
        break missingId;
      }

      // The root layout itself is exposed as rlMain.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.title_likes;
      TextView titleLikes = (TextView) ViewFinder.findView(id, rootView);
      if (titleLikes == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout twice, once here and once above for rlMain; a root of
      // any other type throws ClassCastException at the first cast.
      return new DialogLikesBinding((RelativeLayout) rootView, likesRv, rlMain, titleLikes);
    }
    // Converts the failed id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
