/*
 * Wraps the layout_common_title layout, a FrameLayout title bar with a back icon, a title text and
 * a right-hand text, in a typed holder. inflate builds the tree and always routes it through bind,
 * which checks each required child in turn and throws on the first one absent. The root doubles as
 * mFlTitleContainer, so only three IDs are actually looked up.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class LayoutCommonTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mFlTitleContainer;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final TextView tvRight;

  private LayoutCommonTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout mFlTitleContainer, @NonNull TextView mTvTitle,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mFlTitleContainer = mFlTitleContainer;
    this.mTvTitle = mTvTitle;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      // The container field is the root cast to FrameLayout, so mFlTitleContainer and getRoot()
      // are the same object, with no lookup or null check.
      FrameLayout mFlTitleContainer = (FrameLayout) rootView;

      id = R.id.mTvTitle;
      TextView mTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRight == null) {
        break missingId;
      }

      // The root cast is repeated for the rootView field, and the same FrameLayout fills both the
      // first and third arguments.
      return new LayoutCommonTitleBinding((FrameLayout) rootView, ivBack, mFlTitleContainer,
          mTvTitle, tvRight);
    }
    // This is reached only through a break, with id naming whichever of iv_back, mTvTitle or
    // tv_right was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
