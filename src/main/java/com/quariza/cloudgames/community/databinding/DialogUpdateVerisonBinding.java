/*
 * Wraps the dialog_update_verison layout in typed references to its ten required child views, with
 * a RelativeLayout as root. inflate creates the view tree and delegates to bind. bind checks each
 * child in declared order and then either builds the binding through the private constructor or
 * throws, naming the first absent id. It has the same field set and binding steps as
 * DialogUpdateVersionBinding but is tied to a different layout resource, so the two can drift
 * apart if either layout changes. Callers reach the title, description, version and progress
 * texts, the progress bar, and the cancel and update containers through the public final fields.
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

public final class DialogUpdateVerisonBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the same view it searched, cast to RelativeLayout.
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

  private DialogUpdateVerisonBinding(@NonNull RelativeLayout rootView,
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
  public static DialogUpdateVerisonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVerisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.dialog_update_verison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVerisonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the view just tried. If progress_bar were
    // absent, the first three lookups pass, the fourth breaks, and id holds R.id.progress_bar.
    missingId: {
      id = R.id.layout_bottom;
      // The cast requires layout_bottom to be declared as a LinearLayout; a different class throws
      // ClassCastException rather than the missing-view error.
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

      // All ten references are non-null at this point. The root cast requires the layout's top
      // element to be a RelativeLayout.
      return new DialogUpdateVerisonBinding((RelativeLayout) rootView, layoutBottom,
          layoutBottomCancel, layoutBottomUpdate, progressBar, tvCancel, tvDes, tvProgress,
          tvTitle, tvUpdate, tvVersion);
    }
    // Converts the stored id to its resource name so the NullPointerException message identifies
    // the missing view by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
