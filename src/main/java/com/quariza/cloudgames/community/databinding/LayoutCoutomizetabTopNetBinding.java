/*
 * Wraps layout_coutomizetab_top_net, a LinearLayout holding a tab icon and a tab title, in a typed
 * holder. inflate creates the tree and passes it to bind. bind looks up iv_tab_icon and then
 * tv_tab_title, and builds the holder only when both exist; otherwise it throws with the missing
 * ID's name.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class LayoutCoutomizetabTopNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutCoutomizetabTopNetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoutomizetabTopNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoutomizetabTopNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params without adding the
    // view. The conditional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_coutomizetab_top_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoutomizetabTopNetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A break leaves id at the failing lookup. If iv_tab_icon is absent, tv_tab_title is never
    // checked and the message names iv_tab_icon.
    missingId: {
      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException;
      // LayoutCoutomizetabTopBinding handles the same IDs under a RelativeLayout root.
      return new LayoutCoutomizetabTopNetBinding((LinearLayout) rootView, ivTabIcon, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
