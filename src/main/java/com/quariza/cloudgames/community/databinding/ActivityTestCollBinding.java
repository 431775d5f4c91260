/*
 * Binds activity_test_coll, a LinearLayout root holding a RecyclerView, a TabLayout and a
 * TextView, into final fields. inflate builds the tree and calls bind, which looks up the three
 * ids under the root in turn. bind throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;

public final class ActivityTestCollBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerview;

  public final TabLayout tabLayout;

  public final TextView username;

  private ActivityTestCollBinding(LinearLayout rootView,
      RecyclerView recyclerview, TabLayout tabLayout,
      TextView username) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tabLayout = tabLayout;
    this.username = username;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTestCollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added before bind runs, so
   * it stays attached even if bind then throws.
   */
  public static ActivityTestCollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_coll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTestCollBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the one that was not
    // found, for the message below.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findChildView(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewFinder.findChildView(id, rootView);
      if (username == null) {
        break missingId;
      }

      // The root is cast only here, so a non-LinearLayout root fails with ClassCastException after
      // all three lookups pass.
      return new ActivityTestCollBinding((LinearLayout) rootView, recyclerview, tabLayout,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
