/*
 * Binds the fragment_explore layout, whose only exposed view is the root FrameLayout. That view is
 * returned by getRoot and also stored as exploreFr. No child lookups happen, so bind can fail only
 * on a null or wrongly typed root.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quariza.cloudgames.community.R;

public final class FragmentExploreBinding {
  private final FrameLayout rootView;

  public final FrameLayout exploreFr;

  private FragmentExploreBinding(FrameLayout rootView, FrameLayout exploreFr) {
    this.rootView = rootView;
    this.exploreFr = exploreFr;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentExploreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentExploreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentExploreBinding bind(View rootView) {
    // Without child lookups nothing else would touch rootView before the cast, so this check gives
    // null its own explicit error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // exploreFr and rootView are the same object. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout exploreFr = (FrameLayout) rootView;

    return new FragmentExploreBinding((FrameLayout) rootView, exploreFr);
  }
}
