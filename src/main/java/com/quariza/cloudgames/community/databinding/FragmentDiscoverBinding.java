/*
 * Binds the fragment_discover layout, whose views include a title row, three images, a TabLayout
 * and a ViewPager2. inflate creates the tree and hands it to bind. bind checks six children in
 * order and throws with the name of the first one missing. The root ConstraintLayout is exposed
 * twice, through getRoot and as discoverMain, and both refer to the same object.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class FragmentDiscoverBinding {
  private final ConstraintLayout rootView;

  public final ImageView discoverIvAdd;

  public final CircleImageView discoverIvAvatar;

  public final ImageView discoverIvSearch;

  public final ConstraintLayout discoverMain;

  public final TabLayout mTabLayout;

  public final ViewPager2 mViewpager;

  public final RelativeLayout rlTitle;

  private FragmentDiscoverBinding(ConstraintLayout rootView,
      ImageView discoverIvAdd, CircleImageView discoverIvAvatar,
      ImageView discoverIvSearch, ConstraintLayout discoverMain,
      TabLayout mTabLayout, ViewPager2 mViewpager,
      RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.discoverIvAdd = discoverIvAdd;
    this.discoverIvAvatar = discoverIvAvatar;
    this.discoverIvSearch = discoverIvSearch;
    this.discoverMain = discoverMain;
    this.mTabLayout = mTabLayout;
    this.mViewpager = mViewpager;
    this.rlTitle = rlTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDiscoverBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDiscoverBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. addView attaches it afterward only when
    // asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDiscoverBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order, except that discoverMain is taken straight from the root partway
    // through. The reported ID is always the first of the six lookups that returned null.
    missingId: {
      id = R.id.discover_iv_add;
      ImageView discoverIvAdd = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (discoverIvAdd == null) {
        break missingId;
      }

      id = R.id.discover_iv_avatar;
      CircleImageView discoverIvAvatar = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (discoverIvAvatar == null) {
        break missingId;
      }

      id = R.id.discover_iv_search;
      ImageView discoverIvSearch = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (discoverIvSearch == null) {
        break missingId;
      }

      // discoverMain needs no lookup because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, but only after the three image lookups
      // have succeeded.
      ConstraintLayout discoverMain = (ConstraintLayout) rootView;

      id = R.id.mTabLayout;
      TabLayout mTabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewpager;
      ViewPager2 mViewpager = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
      if (mViewpager == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlTitle == null) {
        break missingId;
      }

      // The rootView argument and discoverMain are the same object cast twice, so changes made
      // through either one show through both.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, discoverIvAdd,
          discoverIvAvatar, discoverIvSearch, discoverMain, mTabLayout, mViewpager, rlTitle);
    }
    // id holds whichever ID was assigned last before the break. For example, a missing rl_title is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
