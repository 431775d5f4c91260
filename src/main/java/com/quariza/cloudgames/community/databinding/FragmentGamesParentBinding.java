/*
 * Binds the fragment_games_parent layout: a LinearLayout root holding a TabLayout and a classic
 * ViewPager. inflate creates the tree and passes it to bind. bind requires both children and
 * throws with the first absent ID.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;

public final class FragmentGamesParentBinding {
  private final LinearLayout rootView;

  public final TabLayout mTabLayout;

  public final ViewPager mViewPager;

  private FragmentGamesParentBinding(LinearLayout rootView,
      TabLayout mTabLayout, ViewPager mViewPager) {
    this.rootView = rootView;
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGamesParentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGamesParentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so any attaching is done by the addView below. That path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_games_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGamesParentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // mTabLayout is checked first. With both views missing, the error names mTabLayout.
    missingId: {
      id = R.id.mTabLayout;
      TabLayout mTabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      // This lookup expects the androidx.viewpager ViewPager, not ViewPager2. A ViewPager2 under
      // this ID would throw ClassCastException.
      ViewPager mViewPager = (ViewPager) ViewFinder.findChildViewById(id, rootView);
      if (mViewPager == null) {
        break missingId;
      }

      // Both children were found. The root must be a LinearLayout for this cast.
      return new FragmentGamesParentBinding((LinearLayout) rootView, mTabLayout, mViewPager);
    }
    // Turns the ID left in id into its full package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
