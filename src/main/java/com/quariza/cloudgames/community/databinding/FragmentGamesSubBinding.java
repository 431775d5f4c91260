/*
 * Wraps a layout whose root is a SmartRefreshLayout containing one RecyclerView, giving typed
 * access to both. Both inflate overloads build the view tree and pass its root to bind, which
 * looks up the one required child by id. bind returns a binding holding fixed references, or
 * throws a NullPointerException naming the id it could not find.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGamesSubBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvGame;

  /**
   * Same object as rootView. The layout's root is the refresh container, so bind casts the root
   * instead of searching for it.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentGamesSubBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvGame, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.rvGame = rvGame;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamesSubBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent, and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamesSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // done by hand below, so callers that pass attachToParent true must also supply a parent.
    View root = inflater.inflate(R.layout.fragment_games_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesSubBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      id = R.id.rv_game;
      RecyclerView rvGame = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvGame == null) {
        break missingId;
      }

      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      return new FragmentGamesSubBinding((SmartRefreshLayout) rootView, rvGame, smartRefresh);
    }
    // id still holds the value of the lookup that failed, so the message names exactly the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
