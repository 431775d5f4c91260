/*
 * Binds the followsearch_item layout, which uses the same child IDs and view types as follow_item.
 * The binding therefore exposes the same five fields over a different layout resource. inflate
 * builds the tree and bind checks the children in a fixed order. bind either returns a complete
 * binding or throws with the first absent ID.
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

public final class FollowsearchItemBinding {
  private final ConstraintLayout rootView;

  public final CircleImageView followItemIv;

  public final TextView followItemTvDesc;

  public final TextView followItemTvFollow;

  public final TextView followItemTvName;

  public final ImageView ivBadge;

  private FollowsearchItemBinding(ConstraintLayout rootView,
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

  public static FollowsearchItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FollowsearchItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The optional addView then places it in parent,
    // which must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.followsearch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowsearchItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The first null result ends the search. With both follow_item_tv_desc and iv_badge absent,
    // only follow_item_tv_desc is reported, because it is checked earlier.
    missingId: {
      id = R.id.follow_item_iv;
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

      // The root itself is cast to ConstraintLayout and kept as rootView. A root of another type
      // throws ClassCastException here, after every child was found.
      return new FollowsearchItemBinding((ConstraintLayout) rootView, followItemIv, followItemTvDesc,
          followItemTvFollow, followItemTvName, ivBadge);
    }
    // Resolves the numeric ID left in id to its full name, so the error points at the exact view
    // in followsearch_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
