/*
 * Wraps the dialog_update_version layout in typed references to ten required child views under a
 * RelativeLayout root. inflate creates the view tree and always finishes in bind. bind fetches the
 * children in a fixed order and stops at the first one that is absent. Only a fully resolved set
 * reaches the private constructor, so every public field of a returned binding is non-null. Cancel
 * and update containers, a progress bar, and title, description, progress, version and button
 * texts are exposed as public final fields for the dialog code to fill and wire.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogUpdateVersionBinding implements ViewBinding {
  /**
   * Set once in the constructor from the view bind examined; getRoot hands back this same instance
   * on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutBottomCancel;

  @NonNull
  public final RelativeLayout layoutBottomUpdate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  private DialogUpdateVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutBottomCancel,
      @NonNull RelativeLayout layoutBottomUpdate, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCancel, @NonNull TextView tvDes, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutBottomCancel = layoutBottomCancel;
    this.layoutBottomUpdate = layoutBottomUpdate;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvDes = tvDes;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent and no attach, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching, when requested, is done by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failed bind leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id holding the
    // failing view's id. If tv_title is missing, six lookups pass first, and the message names
    // tv_title.
    missingId: {
      id = R.id.layout_bottom;
      // A wrong widget class for this id throws ClassCastException here, before the null check.
      LinearLayout layoutBottom = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_cancel;
      RelativeLayout layoutBottomCancel = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomCancel == null) {
        break missingId;
      }

      id = R.id.layout_bottom_update;
      RelativeLayout layoutBottomUpdate = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomUpdate == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all ten checks pass. Casting the root assumes the layout's top-level
      // element is a RelativeLayout.
      return new DialogUpdateVersionBinding((RelativeLayout) rootView, layoutBottom,
          layoutBottomCancel, layoutBottomUpdate, progressBar, tvCancel, tvDes, tvProgress,
          tvTitle, tvUpdate, tvVersion);
    }
    // Resolves the last assigned id to its name for the error text. Every break in the block above
    // ends here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
