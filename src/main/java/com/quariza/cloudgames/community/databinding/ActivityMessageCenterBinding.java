/*
 * Binds the message center layout to typed fields for a back container, a title text, a clear icon
 * and a title row, plus a TabLayout and a ViewPager2. Control always flows from inflate into bind,
 * which fetches six required children under the ConstraintLayout root. bind either returns a fully
 * populated instance or throws, naming the first child it could not find.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;

/**
 * 消息中心 的布局文件
 */
public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mLlBack;

  @NonNull
  public final TabLayout mTabLayout;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final ViewPager2 mViewpager;

  @NonNull
  public final ImageView msgIvClear;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Stores the references unchanged. The binding neither links mTabLayout to mViewpager nor
   * attaches any listeners, so that is left to the caller.
   */
  private ActivityMessageCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLlBack, @NonNull TabLayout mTabLayout, @NonNull TextView mTvTitle,
      @NonNull ViewPager2 mViewpager, @NonNull ImageView msgIvClear,
      @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.mLlBack = mLlBack;
    this.mTabLayout = mTabLayout;
    this.mTvTitle = mTvTitle;
    this.mViewpager = mViewpager;
    this.msgIvClear = msgIvClear;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the return value is always
    // the layout's root and can be passed straight to bind.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for a separate throw per view: each failed check breaks to the
    // shared error path below, with id naming that view. For example, a missing msg_iv_clear
    // leaves id at R.id.msg_iv_clear after the first four lookups pass.
    missingId: {
      id = R.id.mLlBack;
      LinearLayout mLlBack = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (mLlBack == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      TabLayout mTabLayout = (TabLayout) ViewFinder.findChildView(id, rootView);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.mViewpager;
      ViewPager2 mViewpager = (ViewPager2) ViewFinder.findChildView(id, rootView);
      if (mViewpager == null) {
        break missingId;
      }

      id = R.id.msg_iv_clear;
      ImageView msgIvClear = (ImageView) ViewFinder.findChildView(id, rootView);
      if (msgIvClear == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlTitle == null) {
        break missingId;
      }

      return new ActivityMessageCenterBinding((ConstraintLayout) rootView, mLlBack, mTabLayout,
          mTvTitle, mViewpager, msgIvClear, rlTitle);
    }
    // The name is resolved only on failure, so the successful path never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
