/*
 * Wraps a layout rooted at a FrameLayout that holds a ViewStub, a RecyclerView and a
 * SwipeRefreshLayout. Unlike the layouts rooted at a refresh view, every field here is found as a
 * child by id, including the refresh container, and only the root is cast. Both inflate overloads
 * end in bind, which returns a complete binding or throws on the first absent id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the stub itself. Once the stub is inflated, Android removes it from the hierarchy
   * and puts the inflated content in its place, so this field no longer points at content on
   * screen.
   */
  @NonNull
  public final ViewStub backGameStub;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * A child found by id, not the root. It is a different object from getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentHomeNewBinding(@NonNull FrameLayout rootView, @NonNull ViewStub backGameStub,
      @NonNull RecyclerView rvHome, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.backGameStub = backGameStub;
    this.rvHome = rvHome;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would reach parent.addView, so callers passing true
    // must supply a parent.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      // If back_game_stub and rv_home are both missing, the reported id is back_game_stub, because
      // checks stop at the first failure.
      id = R.id.back_game_stub;
      ViewStub backGameStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (backGameStub == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a FrameLayout
      // therefore shows up as a ClassCastException only when every child is present.
      return new FragmentHomeNewBinding((FrameLayout) rootView, backGameStub, rvHome, swipeRefresh);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
