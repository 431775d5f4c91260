/*
 * Wraps the favorites screen's layout with typed references to its title bar, refresh container
 * and list. Both inflate overloads end in bind, and bind can also take a root that is already
 * inflated. bind fetches each required child under that root in a fixed order. It builds the
 * instance through the private constructor only when all three children are present.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 收藏夹 的布局文件
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final RecyclerView mRecyclerFavorites;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull RecyclerView mRecyclerFavorites,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.mRecyclerFavorites = mRecyclerFavorites;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the root the parent's layout
    // params while still returning the root itself for bind. When attachToParent is true, parent
    // must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildView(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerFavorites;
      RecyclerView mRecyclerFavorites = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (mRecyclerFavorites == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewFinder.findChildView(id, rootView);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityFavoritesBinding((ConstraintLayout) rootView, appTitleBar,
          mRecyclerFavorites, smartRefresh);
    }
    // id is left at the lookup that failed. For example, if only smart_refresh is absent, the
    // first two checks pass and the message ends with the full resource name for smart_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
