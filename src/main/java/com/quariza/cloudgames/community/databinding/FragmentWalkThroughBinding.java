/*
 * Wraps the fragment_walk_through layout, a NestedScrollView root containing a sort TextView, a
 * SmartRefreshLayout and a FixRecyclerView. inflate passes the built tree to bind, which looks up
 * the three children in field order. bind throws NullPointerException naming the first missing id.
 * Here smartRefresh is a child found by lookup, not the root as in FragmentSystemBinding, so it
 * can be missing and cause a failure.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWalkThroughBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView mTvSort;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final FixRecyclerView walkFragRecycle;

  private FragmentWalkThroughBinding(@NonNull NestedScrollView rootView, @NonNull TextView mTvSort,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull FixRecyclerView walkFragRecycle) {
    this.rootView = rootView;
    this.mTvSort = mTvSort;
    this.smartRefresh = smartRefresh;
    this.walkFragRecycle = walkFragRecycle;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a non-null parent only provides layout params. When
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_walk_through, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThroughBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mTvSort;
      TextView mTvSort = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvSort == null) {
        break missingId;
      }

      // Unlike FragmentSystemBinding, smart_refresh is looked up as a child here, so its absence
      // breaks out with this id.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.walk_frag_recycle;
      FixRecyclerView walkFragRecycle = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (walkFragRecycle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a NestedScrollView.
      return new FragmentWalkThroughBinding((NestedScrollView) rootView, mTvSort, smartRefresh,
          walkFragRecycle);
    }
    // Reached only through a break, with id set to the first of the three views that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
