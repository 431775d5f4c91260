/*
 * Binds the fragment_games layout, made of a RelativeLayout root, two drawer images, a drawer
 * container, a TabLayout and a NoScrollViewPager. inflate creates the tree and passes it to bind.
 * bind looks up the five children in a fixed order and builds the binding only when all are found.
 * Otherwise it throws, naming the first missing ID.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.NoScrollViewPager;

public final class FragmentGamesBinding {
  private final RelativeLayout rootView;

  public final ImageView ivDrawer;

  public final ImageView ivDrawerArrow;

  public final RelativeLayout mRlDrawer;

  public final TabLayout tabLayout;

  public final NoScrollViewPager viewPager;

  private FragmentGamesBinding(RelativeLayout rootView, ImageView ivDrawer,
      ImageView ivDrawerArrow, RelativeLayout mRlDrawer,
      TabLayout tabLayout, NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivDrawer = ivDrawer;
    this.ivDrawerArrow = ivDrawerArrow;
    this.mRlDrawer = mRlDrawer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentGamesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, then added to parent when attachToParent is true. A null
   * parent on that path fails at addView.
   */
  public static FragmentGamesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGamesBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The five lookups follow field order. A missing iv_drawer is reported even if later children
    // are absent too.
    missingId: {
      id = R.id.iv_drawer;
      ImageView ivDrawer = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.iv_drawer_arrow;
      ImageView ivDrawerArrow = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivDrawerArrow == null) {
        break missingId;
      }

      id = R.id.mRlDrawer;
      RelativeLayout mRlDrawer = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (mRlDrawer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The cast expects NoScrollViewPager under view_pager. A different pager class found under
      // this ID throws ClassCastException.
      NoScrollViewPager viewPager = (NoScrollViewPager) ViewFinder.findChildViewById(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // This return is reached only when all five children exist. The root itself must be a
      // RelativeLayout.
      return new FragmentGamesBinding((RelativeLayout) rootView, ivDrawer, ivDrawerArrow,
          mRlDrawer, tabLayout, viewPager);
    }
    // id holds the ID tried last. For example, a missing tab_layout produces an error with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
