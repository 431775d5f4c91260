/*
 * Binds the follow_item layout: a ConstraintLayout root holding a circular image, three TextViews
 * and a badge image. inflate creates the tree and defers to bind. bind looks up the five children
 * in a fixed order and builds the binding only if all of them are found. Otherwise it throws,
 * naming the first ID that was absent.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class FollowItemBinding {
  private final ConstraintLayout rootView;

  public final CircleImageView followItemIv;

  public final TextView followItemTvDesc;

  public final TextView followItemTvFollow;

  public final TextView followItemTvName;

  public final ImageView ivBadge;

  private FollowItemBinding(ConstraintLayout rootView,
      CircleImageView followItemIv, TextView followItemTvDesc,
      TextView followItemTvFollow, TextView followItemTvName,
      ImageView ivBadge) {
    this.rootView = rootView;
    this.followItemIv = followItemIv;
    this.followItemTvDesc = followItemTvDesc;
    this.followItemTvFollow = followItemTvFollow;
    this.followItemTvName = followItemTvName;
    this.ivBadge = ivBadge;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FollowItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached and then calling addView gives the same result as attaching during
   * inflation. It needs a non-null parent when attachToParent is true.
   */
  public static FollowItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the same order as the fields: image, description, follow, name, badge. That
    // order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.follow_item_iv;
      // Each cast assumes the class declared in the layout. A view found under the right ID but of
      // another class throws ClassCastException instead of the missing-view error.
      CircleImageView followItemIv = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (followItemIv == null) {
        break missingId;
      }

      id = R.id.follow_item_tv_desc;
      TextView followItemTvDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (followItemTvDesc == null) {
        break missingId;
      }

      id = R.id.follow_item_tv_follow;
      TextView followItemTvFollow = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (followItemTvFollow == null) {
        break missingId;
      }

      id = R.id.follow_item_tv_name;
      TextView followItemTvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (followItemTvName == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivBadge == null) {
        break missingId;
      }

      // This return is reached only when all five lookups succeeded. The root must also be a
      // ConstraintLayout, or this cast throws.
      return new FollowItemBinding((ConstraintLayout) rootView, followItemIv, followItemTvDesc,
          followItemTvFollow, followItemTvName, ivBadge);
    }
    // id still holds the ID set just before the failed lookup. For example, a missing badge yields
    // the full resource name of iv_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
