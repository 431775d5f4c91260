/*
 * Binds the item_profile_tab_item layout, a LinearLayout root holding an image view and a text
 * view, and exposes both as final fields. The inflate overloads create the tree and delegate to
 * bind, which requires both children and reports the first missing one by resource name.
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

import com.quariza.cloudgames.community.R;

public final class ItemProfileTabItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemProfileTabIv;

  @NonNull
  public final TextView itemProfileTabTv;

  private ItemProfileTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemProfileTabIv, @NonNull TextView itemProfileTabTv) {
    this.rootView = rootView;
    this.itemProfileTabIv = itemProfileTabIv;
    this.itemProfileTabTv = itemProfileTabTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching
    // through the inflater would make it return the parent instead.
    View root = inflater.inflate(R.layout.item_profile_tab_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // The image is checked before the text, so if both are absent the exception names
      // item_profile_tab_iv.
      id = R.id.item_profile_tab_iv;
      ImageView itemProfileTabIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemProfileTabIv == null) {
        break missingId;
      }

      id = R.id.item_profile_tab_tv;
      TextView itemProfileTabTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemProfileTabTv == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other type throws ClassCastException even though
      // both lookups succeeded.
      return new ItemProfileTabItemBinding((LinearLayout) rootView, itemProfileTabIv,
          itemProfileTabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
