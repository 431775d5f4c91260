/*
 * Binds item_review_progress, a layout that is just a ProgressBar, so rootView and mProgress refer
 * to the same view. bind performs no child lookups: it checks for a null root and casts.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemReviewProgressBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar mProgress;

  private ItemReviewProgressBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar mProgress) {
    this.rootView = rootView;
    this.mProgress = mProgress;
  }

  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewProgressBinding bind(@NonNull View rootView) {
    // Explicit null check, since nothing in bind dereferences rootView before the cast and a null
    // would otherwise pass through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressBar makes this cast throw ClassCastException.
    ProgressBar mProgress = (ProgressBar) rootView;

    return new ItemReviewProgressBinding((ProgressBar) rootView, mProgress);
  }
}
