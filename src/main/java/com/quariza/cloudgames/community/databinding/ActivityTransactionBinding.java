/*
 * Binds the activity_transaction layout, a ConstraintLayout holding a title bar, avatar, duration
 * texts, a TabLayout and a NoScrollViewPager, into final fields. Either inflate overload builds
 * the tree and passes its root to bind. bind looks up each id under that root in a fixed order,
 * casts it, and builds the binding only when every lookup succeeds. The root doubles as frMain,
 * and nothing is written after construction.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;
import com.quariza.cloudgames.community.weiget.NoScrollViewPager;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class ActivityTransactionBinding {
  private final ConstraintLayout rootView;

  public final AppTitleBar appTitleBar;

  public final View contentBg;

  /**
   * Not looked up by id: bind takes it from the root, so it is the same object returned by
   * getRoot.
   */
  public final ConstraintLayout frMain;

  public final CircleImageView ivAvatar;

  public final ImageView ivDurationDesc;

  public final TabLayout tabLayout;

  public final ImageView topBg;

  public final TextView tvDurationHour;

  public final TextView tvDurationMinute;

  public final LinearLayout userLayout;

  public final NoScrollViewPager viewPager;

  /**
   * Private, called only from bind once every lookup has returned non-null, so none of these
   * fields is ever null.
   */
  private ActivityTransactionBinding(ConstraintLayout rootView,
      AppTitleBar appTitleBar, View contentBg, ConstraintLayout frMain,
      CircleImageView ivAvatar, ImageView ivDurationDesc,
      TabLayout tabLayout, ImageView topBg, TextView tvDurationHour,
      TextView tvDurationMinute, LinearLayout userLayout,
      NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.contentBg = contentBg;
    this.frMain = frMain;
    this.ivAvatar = ivAvatar;
    this.ivDurationDesc = ivDurationDesc;
    this.tabLayout = tabLayout;
    this.topBg = topBg;
    this.tvDurationHour = tvDurationHour;
    this.tvDurationMinute = tvDurationMinute;
    this.userLayout = userLayout;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTransactionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root can still take layout params from parent, then adds it
   * by hand. A null parent with attachToParent true makes addView throw NullPointerException, and
   * the root is attached before bind can fail.
   */
  public static ActivityTransactionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null result ends the labelled block, so only one missing id is reported even if
   * several are absent.
   */
  public static ActivityTransactionBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildView(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = ViewFinder.findChildView(id, rootView);
      if (contentBg == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException for a non-ConstraintLayout root, after the
      // appTitleBar and content_bg lookups have already passed.
      ConstraintLayout frMain = (ConstraintLayout) rootView;

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) ViewFinder.findChildView(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_duration_desc;
      ImageView ivDurationDesc = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivDurationDesc == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findChildView(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = (ImageView) ViewFinder.findChildView(id, rootView);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour;
      TextView tvDurationHour = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDurationHour == null) {
        break missingId;
      }

      id = R.id.tv_duration_minute;
      TextView tvDurationMinute = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDurationMinute == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (userLayout == null) {
        break missingId;
      }

      // The last lookup; the binding is built only after this one too returns non-null.
      id = R.id.view_pager;
      NoScrollViewPager viewPager = (NoScrollViewPager) ViewFinder.findChildView(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTransactionBinding((ConstraintLayout) rootView, appTitleBar, contentBg,
          frMain, ivAvatar, ivDurationDesc, tabLayout, topBg, tvDurationHour, tvDurationMinute,
          userLayout, viewPager);
    }
    // Reached only by a break. The message holds the full package:type/entry resource name, for
    // example ending in id/view_pager when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
