/*
 * Binds the tab_item_view layout: a FrameLayout root holding a blur image, a tab icon and a tab
 * label. inflate creates the views and calls bind. bind takes the root as flTabLayout, then checks
 * iv_blur, tab_img and tab_txt in that order, returning the binding only when all three resolve.
 * Otherwise it throws a NullPointerException naming the first unresolved id, so if both images are
 * missing the message names iv_blur.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class TabItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView; no separate child is looked up for it.
   */
  @NonNull
  public final FrameLayout flTabLayout;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView tabImg;

  @NonNull
  public final TextView tabTxt;

  private TabItemViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTabLayout,
      @NonNull ImageView ivBlur, @NonNull ImageView tabImg, @NonNull TextView tabTxt) {
    this.rootView = rootView;
    this.flTabLayout = flTabLayout;
    this.ivBlur = ivBlur;
    this.tabImg = tabImg;
    this.tabTxt = tabTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view is built without container layout params
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView instead of through the inflater, so the returned root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.tab_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      FrameLayout flTabLayout = (FrameLayout) rootView;
      id = R.id.iv_blur;
      ImageView ivBlur = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.tab_img;
      ImageView tabImg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (tabImg == null) {
        break missingId;
      }

      id = R.id.tab_txt;
      TextView tabTxt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tabTxt == null) {
        break missingId;
      }

      return new TabItemViewBinding((FrameLayout) rootView, flTabLayout, ivBlur, tabImg, tabTxt);
    }
    // Reached only via break, so the lookup that set id last is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
