/*
 * Binds item_recharge_stream, a ConstraintLayout root containing a nested ConstraintLayout
 * clRechargeItem, a LinearLayout llTimeLayout and five text views. Either inflate overload creates
 * the tree and passes it to bind. bind looks up all seven children by id in declaration order and
 * stops at the first one it cannot find. Unlike some sibling bindings, the root is not exposed as
 * a public field; callers reach it only through getRoot.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemRechargeStreamBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child distinct from the root even though both are ConstraintLayouts; it is found by id
   * cl_recharge_item, not taken from the root.
   */
  @NonNull
  public final ConstraintLayout clRechargeItem;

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

  private ItemRechargeStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRechargeItem, @NonNull LinearLayout llTimeLayout,
      @NonNull TextView tvDuration, @NonNull TextView tvOfferText, @NonNull TextView tvPrice,
      @NonNull TextView tvUnit, @NonNull TextView tvWaistText) {
    this.rootView = rootView;
    this.clRechargeItem = clRechargeItem;
    this.llTimeLayout = llTimeLayout;
    this.tvDuration = tvDuration;
    this.tvOfferText = tvOfferText;
    this.tvPrice = tvPrice;
    this.tvUnit = tvUnit;
    this.tvWaistText = tvWaistText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's root, which bind
    // requires. Attaching, if asked for, happens by hand after inflation.
    View root = inflater.inflate(R.layout.item_recharge_stream, parent, false);
    // parent must be non-null when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Seven lookups run in a fixed order. If tv_price and tv_unit are both absent, the first
      // four succeed and tv_price breaks out with id set to it. tv_unit is never looked up, so the
      // message names only tv_price.
      id = R.id.cl_recharge_item;
      ConstraintLayout clRechargeItem = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clRechargeItem == null) {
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

      // Needs a ConstraintLayout root; another root type throws ClassCastException even after all
      // seven children were found.
      return new ItemRechargeStreamBinding((ConstraintLayout) rootView, clRechargeItem,
          llTimeLayout, tvDuration, tvOfferText, tvPrice, tvUnit, tvWaistText);
    }
    // Resolves the last id assigned before the break into its resource name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
