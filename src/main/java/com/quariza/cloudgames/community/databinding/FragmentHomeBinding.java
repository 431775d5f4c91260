/*
 * Wraps the home screen layout, whose root is a SwipeRefreshLayout, and gives typed references to
 * a blur view, a search icon, two linear containers, two lists and two plain views. Both inflate
 * paths end in bind. bind checks each required child in a fixed order and stops at the first one
 * that is absent. If every child is found, it returns a binding whose fields never change.
 * Otherwise it throws a NullPointerException carrying the full resource name of the first missing
 * id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView;
import com.quariza.cloudgames.community.weiget.layoutmanager.CustomRecyclerView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. If the root is not a SwipeRefreshLayout,
   * bind throws ClassCastException when it reaches the root cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llVague;

  @NonNull
  public final CustomRecyclerView mBgRecycle;

  /**
   * The same object as rootView, exposed under its own name for callers that manage refreshing.
   */
  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a plain View, so the layout may use any view type for toot_view without breaking the
   * binding.
   */
  @NonNull
  public final View tootView;

  @NonNull
  public final View viewBgEn;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RealtimeBlurView blurView, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llList, @NonNull LinearLayout llVague,
      @NonNull CustomRecyclerView mBgRecycle, @NonNull SwipeRefreshLayout mRefreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull View tootView, @NonNull View viewBgEn) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.ivSearch = ivSearch;
    this.llList = llList;
    this.llVague = llVague;
    this.mBgRecycle = mBgRecycle;
    this.mRefreshLayout = mRefreshLayout;
    this.recyclerView = recyclerView;
    this.tootView = tootView;
    this.viewBgEn = viewBgEn;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params from a parent until something else attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching.
    // Attaching happens only through the explicit addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      // Lookups run in this order, and the first failure leaves the block. If blur_view and
      // recyclerView were both absent, only blur_view would be reported.
      id = R.id.blur_view;
      RealtimeBlurView blurView = (RealtimeBlurView) ViewFinder.findChildViewById(id, rootView);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_vague;
      LinearLayout llVague = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llVague == null) {
        break missingId;
      }

      id = R.id.mBgRecycle;
      // The cast has to match the element's real class. A mismatch throws ClassCastException here
      // instead of giving the missing-view error.
      CustomRecyclerView mBgRecycle = (CustomRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mBgRecycle == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast, not searched for. The checks before
      // this line have already passed by the time the cast runs.
      SwipeRefreshLayout mRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toot_view;
      // No cast, so any view type satisfies this id. Only a missing view ends the binding here.
      View tootView = ViewFinder.findChildViewById(id, rootView);
      if (tootView == null) {
        break missingId;
      }

      id = R.id.view_bg_en;
      View viewBgEn = ViewFinder.findChildViewById(id, rootView);
      if (viewBgEn == null) {
        break missingId;
      }

      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, blurView, ivSearch, llList,
          llVague, mBgRecycle, mRefreshLayout, recyclerView, tootView, viewBgEn);
    }
    // id holds the last id assigned before the break, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
