/*
 * Holds typed references to the eight child views of R.layout.item_duration_list under a
 * ConstraintLayout root: a nested ConstraintLayout, a FrameLayout, a LinearLayout and five
 * TextViews. Inflation always goes through bind, which looks up each id in declaration order. It
 * either returns a fully populated instance or throws, naming the first id it could not find. The
 * fields are final and public, so callers read the views directly but cannot replace them.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemDurationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by an id lookup like the other children, unlike the root, which is simply the view
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout clDurationItem;

  @NonNull
  public final FrameLayout flOfferTag;

  @NonNull
  public final LinearLayout llTimeLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOfferText;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWaistText;

  private ItemDurationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDurationItem, @NonNull FrameLayout flOfferTag,
      @NonNull LinearLayout llTimeLayout, @NonNull TextView tvDuration,
      @NonNull TextView tvOfferText, @NonNull TextView tvPrice, @NonNull TextView tvUnit,
      @NonNull TextView tvWaistText) {
    this.rootView = rootView;
    this.clDurationItem = clDurationItem;
    this.flOfferTag = flOfferTag;
    this.llTimeLayout = llTimeLayout;
    this.tvDuration = tvDuration;
    this.tvOfferText = tvOfferText;
    this.tvPrice = tvPrice;
    this.tvUnit = tvUnit;
    this.tvWaistText = tvWaistText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDurationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDurationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached yet; a non-null parent only lets the layout's own width
    // and height attributes become layout params.
    View root = inflater.inflate(R.layout.item_duration_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDurationListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eight lookups follow the order of the constructor parameters, and each one sets id
    // before searching, so after any break id holds the one that failed.
    missingId: {
      id = R.id.cl_duration_item;
      ConstraintLayout clDurationItem = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clDurationItem == null) {
        break missingId;
      }

      id = R.id.fl_offer_tag;
      FrameLayout flOfferTag = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flOfferTag == null) {
        break missingId;
      }

      id = R.id.ll_time_layout;
      LinearLayout llTimeLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_offer_text;
      TextView tvOfferText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvOfferText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_waist_text;
      TextView tvWaistText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWaistText == null) {
        break missingId;
      }

      // The root's class is not checked before this point, so a layout whose top view is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new ItemDurationListBinding((ConstraintLayout) rootView, clDurationItem, flOfferTag,
          llTimeLayout, tvDuration, tvOfferText, tvPrice, tvUnit, tvWaistText);
    }
    // For example, if only tv_price is absent, the five lookups before it succeed, id stays at
    // R.id.tv_price, and the message carries that entry's full resource name while tv_unit and
    // tv_waist_text are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
