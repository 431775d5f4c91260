/*
 * Binds the dialog_badge_hint layout, a LinearLayout root with one image and four text views, to
 * typed fields. inflate always delegates to bind, which resolves ivPic, tvClear, tvDes, tvTitle
 * and tvUnlock in that order. The binding is built only after every one is found. A missing child
 * stops the search and produces a NullPointerException carrying that child's resource name.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogBadgeHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  private DialogBadgeHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull TextView tvClear, @NonNull TextView tvDes, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvClear = tvClear;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is added to it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_badge_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Example: when tvDes and tvUnlock are both absent, the search stops at tvDes, the third
      // lookup, so the error names tvDes and tvTitle and tvUnlock are never searched.
      id = R.id.ivPic;
      ImageView ivPic = ViewFinder.findView(id, rootView);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewFinder.findView(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewFinder.findView(id, rootView);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewFinder.findView(id, rootView);
      if (tvUnlock == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogBadgeHintBinding((LinearLayout) rootView, ivPic, tvClear, tvDes, tvTitle,
          tvUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
