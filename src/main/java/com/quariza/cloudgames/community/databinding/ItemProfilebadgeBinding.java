/*
 * Binds item_profilebadge, a layout that is a single ImageView, so the private root and the public
 * itemProfileBadgeIv field are one and the same view. No child lookups take place: bind only
 * checks for null and casts.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemProfilebadgeBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemProfileBadgeIv;

  private ItemProfilebadgeBinding(@NonNull ImageView rootView,
      @NonNull ImageView itemProfileBadgeIv) {
    this.rootView = rootView;
    this.itemProfileBadgeIv = itemProfileBadgeIv;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilebadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profilebadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilebadgeBinding bind(@NonNull View rootView) {
    // Explicit check, because no lookup follows that would fail on a null root; the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the badge view, so a root that is not an ImageView throws
    // ClassCastException here.
    ImageView itemProfileBadgeIv = (ImageView) rootView;

    return new ItemProfilebadgeBinding((ImageView) rootView, itemProfileBadgeIv);
  }
}
