/*
 * Maps the window_duration_desc layout onto typed fields: a content container, the RecyclerView
 * for the duration list, a close image, a title and three texts. inflate creates the tree from the
 * layout and passes its root to bind. bind resolves each child in a fixed order and builds the
 * binding only when every lookup returns a view. If a lookup fails, it throws with the resource
 * name of the ID that failed.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class WindowDurationDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout crContent;

  @NonNull
  public final RecyclerView durationDescRv;

  @NonNull
  public final ImageView ivClose;

  /**
   * This is the root itself rather than a child found by ID, so it cannot trigger the missing-view
   * error.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  private WindowDurationDescBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout crContent, @NonNull RecyclerView durationDescRv,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlMain, @NonNull TextView tvTitle,
      @NonNull TextView view1, @NonNull TextView view2, @NonNull TextView view3) {
    this.rootView = rootView;
    this.crContent = crContent;
    this.durationDescRv = durationDescRv;
    this.ivClose = ivClose;
    this.rlMain = rlMain;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDurationDescBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout file, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDurationDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView call below, so the parent only informs the root's
    // layout params here. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.window_duration_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDurationDescBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labelled block is how bind reports failure: each break skips the return and falls
    // through to the throw.
    missingId: {
      id = R.id.cr_content;
      ConstraintLayout crContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (crContent == null) {
        break missingId;
      }

      id = R.id.duration_desc_rv;
      RecyclerView durationDescRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (durationDescRv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView view1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      TextView view2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      TextView view3 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (view3 == null) {
        break missingId;
      }

      return new WindowDurationDescBinding((RelativeLayout) rootView, crContent, durationDescRv,
          ivClose, rlMain, tvTitle, view1, view2, view3);
    }
    // For example, if the RecyclerView is missing, id holds duration_desc_rv, because cr_content
    // was found first and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
