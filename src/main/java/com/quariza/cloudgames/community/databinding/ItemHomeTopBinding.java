/*
 * Binds item_home_top, a ConstraintLayout root with a search icon and two RecyclerViews, into a
 * holder of final fields. inflate creates the tree and defers to bind, and bind resolves each
 * child by id in order. It returns the holder once all are present, or throws with the name of the
 * first id not found.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemHomeTopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so clBanner and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvBanner;

  @NonNull
  public final RecyclerView rvBannerBg;

  private ItemHomeTopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBanner,
      @NonNull ImageView ivSearch, @NonNull RecyclerView rvBanner,
      @NonNull RecyclerView rvBannerBg) {
    this.rootView = rootView;
    this.clBanner = clBanner;
    this.ivSearch = ivSearch;
    this.rvBanner = rvBanner;
    this.rvBannerBg = rvBannerBg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not a lookup: the root doubles as clBanner, so no id is checked for it and id is first set
      // on the next step.
      ConstraintLayout clBanner = (ConstraintLayout) rootView;

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      RecyclerView rvBanner = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvBanner == null) {
        break missingId;
      }

      // If rv_banner is present but rv_banner_bg is not, id ends as R.id.rv_banner_bg and the
      // message names that id.
      id = R.id.rv_banner_bg;
      RecyclerView rvBannerBg = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvBannerBg == null) {
        break missingId;
      }

      return new ItemHomeTopBinding((ConstraintLayout) rootView, clBanner, ivSearch, rvBanner,
          rvBannerBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
