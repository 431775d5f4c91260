/*
 * Binds the item_badge layout, whose CardView root is returned both by getRoot and by llRoot.
 * inflate creates the views, bind takes the root plus six children found by ID, and the private
 * constructor stores them in public final fields for callers to read. An absent child stops
 * binding with a NullPointerException that names its resource.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemBadgeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout flBadgeBox;

  @NonNull
  public final ImageView imgBadge;

  /**
   * Not a child: this holds the same CardView instance as rootView.
   */
  @NonNull
  public final CardView llRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBadgeSub;

  @NonNull
  public final TextView tvBadgeTitle;

  @NonNull
  public final TextView tvLabelEquip;

  @NonNull
  public final TextView tvPercent;

  private ItemBadgeBinding(@NonNull CardView rootView, @NonNull FrameLayout flBadgeBox,
      @NonNull ImageView imgBadge, @NonNull CardView llRoot, @NonNull ProgressBar progressBar,
      @NonNull TextView tvBadgeSub, @NonNull TextView tvBadgeTitle, @NonNull TextView tvLabelEquip,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.flBadgeBox = flBadgeBox;
    this.imgBadge = imgBadge;
    this.llRoot = llRoot;
    this.progressBar = progressBar;
    this.tvBadgeSub = tvBadgeSub;
    this.tvBadgeTitle = tvBadgeTitle;
    this.tvLabelEquip = tvLabelEquip;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the CardView. The parent, if any, only provides layout
    // params, and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.fl_badge_box;
      FrameLayout flBadgeBox = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flBadgeBox == null) {
        break missingId;
      }

      id = R.id.img_badge;
      ImageView imgBadge = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBadge == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a non-CardView root throws ClassCastException only
      // if fl_badge_box and img_badge were found first.
      CardView llRoot = (CardView) rootView;

      // This ID and tvPercent are camel-case, unlike the rest, and the lookups here must match the
      // layout's exact spelling.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_badge_sub;
      TextView tvBadgeSub = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBadgeSub == null) {
        break missingId;
      }

      id = R.id.tv_badge_title;
      TextView tvBadgeTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBadgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_equip;
      TextView tvLabelEquip = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLabelEquip == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPercent == null) {
        break missingId;
      }

      // llRoot is passed twice, once as the root and once as the field, which is why getRoot and
      // llRoot return the same view.
      return new ItemBadgeBinding(llRoot, flBadgeBox, imgBadge, llRoot, progressBar,
          tvBadgeSub, tvBadgeTitle, tvLabelEquip, tvPercent);
    }
    // Only reached by a break, with id holding the first ID the lookups missed. For example, it
    // names tv_badge_sub if fl_badge_box, img_badge and progressBar exist but tv_badge_sub does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
