/*
 * Binds item_home_top_new into a holder of typed final fields; its LinearLayout root holds a
 * Space, an indicator LinearLayout, a search icon, a title LinearLayout and a ViewPager. inflate
 * loads the layout and passes its root to bind, which can also be used on a root inflated
 * elsewhere. bind resolves all five children by id before constructing anything, so a returned
 * holder has every field set.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;

public final class ItemHomeTopNewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space bannerSpace;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ViewPager vpBanner;

  private ItemHomeTopNewBinding(@NonNull LinearLayout rootView, @NonNull Space bannerSpace,
      @NonNull LinearLayout indicator, @NonNull ImageView ivSearchIcon,
      @NonNull LinearLayout llTitle, @NonNull ViewPager vpBanner) {
    this.rootView = rootView;
    this.bannerSpace = bannerSpace;
    this.indicator = indicator;
    this.ivSearchIcon = ivSearchIcon;
    this.llTitle = llTitle;
    this.vpBanner = vpBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; with attachToParent true, the addView
    // below requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_top_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopNewBinding bind(@NonNull View rootView) {
    int id;
    // Every break inside this block carries control to the throw after it; the only normal exit is
    // the return.
    missingId: {
      id = R.id.banner_space;
      Space bannerSpace = (Space) ViewFinder.findChildViewById(id, rootView);
      if (bannerSpace == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTitle == null) {
        break missingId;
      }

      // Checked last, so a missing vp_banner is reported only if the four earlier children were
      // all found.
      id = R.id.vp_banner;
      ViewPager vpBanner = (ViewPager) ViewFinder.findChildViewById(id, rootView);
      if (vpBanner == null) {
        break missingId;
      }

      return new ItemHomeTopNewBinding((LinearLayout) rootView, bannerSpace, indicator, ivSearchIcon,
          llTitle, vpBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
