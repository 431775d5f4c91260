/*
 * Binds the views of the activity_webview layout to typed fields, so callers reach the title bar,
 * article header texts, progress bar and web container directly. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order and builds the binding only
 * after all are found. If any child is missing, bind throws a NullPointerException naming that
 * resource instead. Nothing changes after construction, and getRoot returns the same
 * ConstraintLayout that was passed to bind.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final TextView blankView;

  @NonNull
  public final TextView mArticleTitle;

  @NonNull
  public final RelativeLayout mRlArticleInfo;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * looking up an id, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final TextView mTvAuthor;

  @NonNull
  public final TextView mTvReadNum;

  @NonNull
  public final TextView mTvTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout webFrameLayout;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull TextView blankView,
      @NonNull TextView mArticleTitle, @NonNull RelativeLayout mRlArticleInfo,
      @NonNull ConstraintLayout mRootView, @NonNull TextView mTvAuthor,
      @NonNull TextView mTvReadNum, @NonNull TextView mTvTime, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout webFrameLayout) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.blankView = blankView;
    this.mArticleTitle = mArticleTitle;
    this.mRlArticleInfo = mRlArticleInfo;
    this.mRootView = mRootView;
    this.mTvAuthor = mTvAuthor;
    this.mTvReadNum = mTvReadNum;
    this.mTvTime = mTvTime;
    this.progressBar = progressBar;
    this.webFrameLayout = webFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the inflater use parent to build layout params, while
    // attaching is left to attachToParent. A true attachToParent needs a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookup order decides what is reported: if mTvAuthor and progress_bar are both missing, the
      // search stops at mTvAuthor and never looks for progress_bar.
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = ViewFinder.findView(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.blank_view;
      TextView blankView = ViewFinder.findView(id, rootView);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.mArticleTitle;
      TextView mArticleTitle = ViewFinder.findView(id, rootView);
      if (mArticleTitle == null) {
        break missingId;
      }

      id = R.id.mRlArticleInfo;
      RelativeLayout mRlArticleInfo = ViewFinder.findView(id, rootView);
      if (mRlArticleInfo == null) {
        break missingId;
      }

      // No id is set for this field, so it cannot raise the missing-view error; a root that is not
      // a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.mTvAuthor;
      TextView mTvAuthor = ViewFinder.findView(id, rootView);
      if (mTvAuthor == null) {
        break missingId;
      }

      id = R.id.mTvReadNum;
      TextView mTvReadNum = ViewFinder.findView(id, rootView);
      if (mTvReadNum == null) {
        break missingId;
      }

      id = R.id.mTvTime;
      TextView mTvTime = ViewFinder.findView(id, rootView);
      if (mTvTime == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewFinder.findView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_frame_layout;
      FrameLayout webFrameLayout = ViewFinder.findView(id, rootView);
      if (webFrameLayout == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((ConstraintLayout) rootView, appTitleBar, blankView,
          mArticleTitle, mRlArticleInfo, mRootView, mTvAuthor, mTvReadNum, mTvTime, progressBar,
          webFrameLayout);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
