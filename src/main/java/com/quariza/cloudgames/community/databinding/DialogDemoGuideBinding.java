/*
 * Wraps the dialog_demo_guide layout in a binding that holds its close icon and guide image. The
 * inflate overloads inflate the layout and pass the root to bind, which checks both ids in order
 * before building the binding. If either view is missing, no binding is created and bind throws.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogDemoGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGuideImg;

  private DialogDemoGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivGuideImg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGuideImg = ivGuideImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDemoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDemoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_demo_guide, parent, false);
    if (attachToParent) {
      // This is the only attach path, because inflate was called with false; a null parent here
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDemoGuideBinding bind(@NonNull View rootView) {
    int id;
    // iv_close is checked before iv_guide_img, so when both are absent the error names iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findView(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guide_img;
      ImageView ivGuideImg = (ImageView) ViewFinder.findView(id, rootView);
      if (ivGuideImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the two children only need to be ImageViews.
      return new DialogDemoGuideBinding((LinearLayout) rootView, ivClose, ivGuideImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
