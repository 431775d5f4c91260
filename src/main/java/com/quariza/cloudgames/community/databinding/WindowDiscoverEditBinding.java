/*
 * Maps the window_discover_edit layout onto typed fields, so callers can reach the content
 * container, the line and arrow images, and the block, delete, report and title texts without
 * looking them up. Either inflate overload builds the view tree and hands it to bind. bind finds
 * each child by ID, checks it for null and passes all of them to the private constructor. The
 * object only holds these references and keeps no other state.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class WindowDiscoverEditBinding implements ViewBinding {
  /**
   * This is the same object as rlMain, because bind uses the root view for both; getRoot returns
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout crContent;

  @NonNull
  public final ImageView ivJt2;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivLine2;

  /**
   * This field is never looked up by ID: it is the root itself cast to RelativeLayout, so it can
   * never be reported as missing.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTitle;

  private WindowDiscoverEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout crContent, @NonNull ImageView ivJt2, @NonNull ImageView ivLine,
      @NonNull ImageView ivLine2, @NonNull RelativeLayout rlMain, @NonNull TextView tvBlock,
      @NonNull TextView tvDel, @NonNull TextView tvReport, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.crContent = crContent;
    this.ivJt2 = ivJt2;
    this.ivLine = ivLine;
    this.ivLine2 = ivLine2;
    this.rlMain = rlMain;
    this.tvBlock = tvBlock;
    this.tvDel = tvDel;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDiscoverEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDiscoverEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attach set to false, so the inflater can size the root's layout
    // params from it while attaching stays under this method's flag. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.window_discover_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDiscoverEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.cr_content;
      ConstraintLayout crContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (crContent == null) {
        break missingId;
      }

      id = R.id.iv_jt2;
      ImageView ivJt2 = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivJt2 == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_line2;
      ImageView ivLine2 = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivLine2 == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this throws ClassCastException instead of the
      // missing-view error.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_block;
      TextView tvBlock = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new WindowDiscoverEditBinding((RelativeLayout) rootView, crContent, ivJt2, ivLine,
          ivLine2, rlMain, tvBlock, tvDel, tvReport, tvTitle);
    }
    // id still holds the last ID tried. For example, if tv_del is absent, the checks before it
    // passed and the message names tv_del.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
