/*
 * Maps the window_photo layout onto typed fields: a content container, two arrow images, a divider
 * line, and the camera, photo and title texts. inflate creates the tree and hands it to bind. bind
 * finds each child by ID in a fixed order, stops at the first null, and otherwise builds the
 * binding from every view. The binding keeps only these final references.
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

public final class WindowPhotoBinding implements ViewBinding {
  /**
   * This holds the same object as rlMain, since bind uses the root for both fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout crContent;

  @NonNull
  public final ImageView ivJt1;

  @NonNull
  public final ImageView ivJt2;

  @NonNull
  public final ImageView ivLine;

  /**
   * This is the root cast to RelativeLayout, not a looked-up child, so it is never reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvTitle;

  private WindowPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout crContent, @NonNull ImageView ivJt1, @NonNull ImageView ivJt2,
      @NonNull ImageView ivLine, @NonNull RelativeLayout rlMain, @NonNull TextView tvCamera,
      @NonNull TextView tvPhoto, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.crContent = crContent;
    this.ivJt1 = ivJt1;
    this.ivJt2 = ivJt2;
    this.ivLine = ivLine;
    this.rlMain = rlMain;
    this.tvCamera = tvCamera;
    this.tvPhoto = tvPhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that addView below alone decides attaching. When
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.window_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Every break jumps past the return to the throw after this block, so a binding is only
    // returned when all seven lookups succeeded.
    missingId: {
      id = R.id.cr_content;
      ConstraintLayout crContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (crContent == null) {
        break missingId;
      }

      id = R.id.iv_jt1;
      ImageView ivJt1 = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivJt1 == null) {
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

      // This cast throws ClassCastException if the given root is not a RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_camera;
      TextView tvCamera = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new WindowPhotoBinding((RelativeLayout) rootView, crContent, ivJt1, ivJt2, ivLine,
          rlMain, tvCamera, tvPhoto, tvTitle);
    }
    // Because lookups run in order, id is the first missing one. For example, if both tv_camera
    // and tv_title are absent, only tv_camera is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
