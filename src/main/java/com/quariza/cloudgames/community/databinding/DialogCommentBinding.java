/*
 * Binds the dialog_comment layout, a LinearLayout holding a comment field, a RatingStarView and a
 * text view, to typed fields. inflate delegates to bind, which looks up mEtComment, mRatingView
 * and mTvComment by id. If one is missing, bind throws a NullPointerException naming the first one
 * not found.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.core.lib.weiget.star.RatingStarView;
import com.quariza.cloudgames.community.R;

public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mEtComment;

  /**
   * mLlContent is the root LinearLayout itself, set by a cast in bind, so it and getRoot return
   * the same view.
   */
  @NonNull
  public final LinearLayout mLlContent;

  @NonNull
  public final RatingStarView mRatingView;

  @NonNull
  public final TextView mTvComment;

  private DialogCommentBinding(@NonNull LinearLayout rootView, @NonNull EditText mEtComment,
      @NonNull LinearLayout mLlContent, @NonNull RatingStarView mRatingView,
      @NonNull TextView mTvComment) {
    this.rootView = rootView;
    this.mEtComment = mEtComment;
    this.mLlContent = mLlContent;
    this.mRatingView = mRatingView;
    this.mTvComment = mTvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.mEtComment;
      EditText mEtComment = ViewFinder.findView(id, rootView);
      if (mEtComment == null) {
        break missingId;
      }

      // This field comes from a cast of the root rather than a lookup, so it cannot trigger the
      // missing-view error; a root that is not a LinearLayout throws ClassCastException here
      // instead.
      LinearLayout mLlContent = (LinearLayout) rootView;

      id = R.id.mRatingView;
      RatingStarView mRatingView = ViewFinder.findView(id, rootView);
      if (mRatingView == null) {
        break missingId;
      }

      id = R.id.mTvComment;
      TextView mTvComment = ViewFinder.findView(id, rootView);
      if (mTvComment == null) {
        break missingId;
      }

      return new DialogCommentBinding((LinearLayout) rootView, mEtComment, mLlContent, mRatingView,
          mTvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
