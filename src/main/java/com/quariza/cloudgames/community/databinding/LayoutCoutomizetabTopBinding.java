/*
 * Wraps layout_coutomizetab_top, a RelativeLayout holding a tab icon and a tab title, in a holder
 * with one field per view. Both inflate overloads end in bind. bind requires iv_tab_icon and
 * tv_tab_title, in that order, and throws with the name of the first one absent.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class LayoutCoutomizetabTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutCoutomizetabTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoutomizetabTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoutomizetabTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root only gets the parent's layout params; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_coutomizetab_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoutomizetabTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Example: if iv_tab_icon is found but tv_tab_title is not, id is R.id.tv_tab_title at the
    // break, and the exception names it.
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

      // The cast requires a RelativeLayout root. LayoutCoutomizetabTopNetBinding binds the same
      // two IDs but expects a LinearLayout root, so the two bindings are not interchangeable on
      // one tree.
      return new LayoutCoutomizetabTopBinding((RelativeLayout) rootView, ivTabIcon, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
