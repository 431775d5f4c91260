/*
 * Binds the item_booster_pack layout, a ConstraintLayout root holding a nested ConstraintLayout, a
 * LinearLayout and five text views. inflate creates the tree, and bind finds all seven children by
 * ID, stopping at the first absent one. The private constructor stores them in public final
 * fields. The root has no field of its own and is reached only through getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemBoosterPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from an ID lookup on cl_duration_item rather than from the root cast, so the layout must
   * contain that ID for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout clDurationItem;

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

  /**
   * Only bind calls this, after all seven lookups returned non-null views.
   */
  private ItemBoosterPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDurationItem, @NonNull LinearLayout llTimeLayout,
      @NonNull TextView tvDuration, @NonNull TextView tvOfferText, @NonNull TextView tvPrice,
      @NonNull TextView tvUnit, @NonNull TextView tvWaistText) {
    this.rootView = rootView;
    this.clDurationItem = clDurationItem;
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
  public static ItemBoosterPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoosterPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind gets the item root. The parent, when present, supplies layout
    // params, and attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_booster_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoosterPackBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    missingId: {
      // id is written before each search, so on a break it holds the missing ID. If tv_price is
      // absent, the four lookups before it pass and the message names tv_price.
      id = R.id.cl_duration_item;
      ConstraintLayout clDurationItem = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clDurationItem == null) {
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

      // The root cast happens last, so a non-ConstraintLayout root throws ClassCastException only
      // once every child was found.
      return new ItemBoosterPackBinding((ConstraintLayout) rootView, clDurationItem, llTimeLayout,
          tvDuration, tvOfferText, tvPrice, tvUnit, tvWaistText);
    }
    // Turns the numeric ID into its resource name so the message identifies which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
