/*
 * Binds item_review_star, a LinearLayout root holding a ProgressBar mProgress and a RatingStarView
 * mStar, as final fields. The inflate overloads build the tree and delegate to bind, which
 * requires both children and names the first missing one in its exception.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.weiget.star.RatingStarView;
import com.quariza.cloudgames.community.R;

public final class ItemReviewStarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar mProgress;

  /**
   * Typed as RatingStarView, so the cast in bind needs the view under id mStar to be that class or
   * a subclass.
   */
  @NonNull
  public final RatingStarView mStar;

  private ItemReviewStarBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar mProgress,
      @NonNull RatingStarView mStar) {
    this.rootView = rootView;
    this.mProgress = mProgress;
    this.mStar = mStar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the LinearLayout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewStarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // The progress bar is checked first, so if both are absent the message names mProgress.
      id = R.id.mProgress;
      ProgressBar mProgress = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.mStar;
      RatingStarView mStar = (RatingStarView) ViewFinder.findChildViewById(id, rootView);
      if (mStar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ItemReviewStarBinding((LinearLayout) rootView, mProgress, mStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
