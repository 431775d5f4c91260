/*
 * Wraps R.layout.item_game_detail_recommend, a LinearLayout root with one RoundImageView and one
 * TextView, in final fields; inflate builds the view and passes it to bind, which checks both ids
 * and returns an instance only when both are present.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemGameDetailRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView mIvImage;

  @NonNull
  public final TextView mTvGameName;

  private ItemGameDetailRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView mIvImage, @NonNull TextView mTvGameName) {
    this.rootView = rootView;
    this.mIvImage = mIvImage;
    this.mTvGameName = mTvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root that is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDetailRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_detail_recommend, parent, false);
    // With true, parent must be non-null, and binding happens only after the view has been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDetailRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mIvImage;
      RoundImageView mIvImage = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvImage == null) {
        break missingId;
      }

      // If both views are missing, the error still names mIvImage, since the first break wins and
      // id is never advanced past it.
      id = R.id.mTvGameName;
      TextView mTvGameName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvGameName == null) {
        break missingId;
      }

      return new ItemGameDetailRecommendBinding((LinearLayout) rootView, mIvImage, mTvGameName);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
