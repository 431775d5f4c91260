/*
 * Binds the review section layout to final fields. This covers the score text, the star widget,
 * the rating and comment lists, and the comment counters. Both inflate overloads hand the inflated
 * root to bind. bind looks up eight required children in order. It returns a binding only when
 * every one was found, and otherwise throws, naming the first missing id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.core.lib.weiget.star.RatingStarView;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;

public final class LayoutDetailServiceReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id ll_he; the field name is the camel-case form of that id.
   */
  @NonNull
  public final LinearLayout llHe;

  @NonNull
  public final LinearLayout mLlComment;

  @NonNull
  public final RatingStarView mReviewRatingStar;

  /**
   * mRvComment and mRvRatingStar are both FixRecyclerView instances, and both must be present for
   * bind to succeed.
   */
  @NonNull
  public final FixRecyclerView mRvComment;

  @NonNull
  public final FixRecyclerView mRvRatingStar;

  @NonNull
  public final TextView mTvAllComment;

  @NonNull
  public final TextView mTvCommentCount;

  @NonNull
  public final TextView mTvReviewScore;

  /**
   * The constructor is private; bind is its only caller and passes it only non-null views.
   */
  private LayoutDetailServiceReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHe, @NonNull LinearLayout mLlComment,
      @NonNull RatingStarView mReviewRatingStar, @NonNull FixRecyclerView mRvComment,
      @NonNull FixRecyclerView mRvRatingStar, @NonNull TextView mTvAllComment,
      @NonNull TextView mTvCommentCount, @NonNull TextView mTvReviewScore) {
    this.rootView = rootView;
    this.llHe = llHe;
    this.mLlComment = mLlComment;
    this.mReviewRatingStar = mReviewRatingStar;
    this.mRvComment = mRvComment;
    this.mRvRatingStar = mRvRatingStar;
    this.mTvAllComment = mTvAllComment;
    this.mTvCommentCount = mTvCommentCount;
    this.mTvReviewScore = mTvReviewScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailServiceReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailServiceReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which is the tree bind searches;
    // the parent is used only for layout params.
    View root = inflater.inflate(R.layout.layout_detail_service_review, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and requires the parent to exist.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailServiceReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out of the block on null. For example, if mRvComment is
    // missing, id is R.id.mRvComment at the throw, and the four lookups after it never run.
    missingId: {
      id = R.id.ll_he;
      LinearLayout llHe = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llHe == null) {
        break missingId;
      }

      id = R.id.mLlComment;
      LinearLayout mLlComment = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mLlComment == null) {
        break missingId;
      }

      id = R.id.mReviewRatingStar;
      RatingStarView mReviewRatingStar = (RatingStarView) ViewFinder.findChildViewById(id, rootView);
      if (mReviewRatingStar == null) {
        break missingId;
      }

      id = R.id.mRvComment;
      FixRecyclerView mRvComment = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvComment == null) {
        break missingId;
      }

      id = R.id.mRvRatingStar;
      FixRecyclerView mRvRatingStar = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvRatingStar == null) {
        break missingId;
      }

      id = R.id.mTvAllComment;
      TextView mTvAllComment = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvAllComment == null) {
        break missingId;
      }

      id = R.id.mTvCommentCount;
      TextView mTvCommentCount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvCommentCount == null) {
        break missingId;
      }

      id = R.id.mTvReviewScore;
      TextView mTvReviewScore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReviewScore == null) {
        break missingId;
      }

      // All lookups passed; the root must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new LayoutDetailServiceReviewBinding((LinearLayout) rootView, llHe, mLlComment,
          mReviewRatingStar, mRvComment, mRvRatingStar, mTvAllComment, mTvCommentCount,
          mTvReviewScore);
    }
    // id still names the failed lookup, and getResourceName turns it into readable text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
