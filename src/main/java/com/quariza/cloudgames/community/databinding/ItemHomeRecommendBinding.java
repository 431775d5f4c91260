/*
 * Binds item_home_recommend into a holder of typed final fields; it is a LinearLayout row whose
 * eight children include a CardView, a nested RecyclerView and a RatingStarView. Callers either
 * use inflate, which loads the layout and delegates to bind, or call bind on a root they already
 * have. bind checks the children one by one in declaration order and either returns a fully
 * populated holder or throws. No field of a constructed instance is ever null.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.weiget.star.RatingStarView;
import com.quariza.cloudgames.community.R;

public final class ItemHomeRecommendBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView ivRmAvatar;

  @NonNull
  public final LinearLayout llStarLevel;

  @NonNull
  public final RecyclerView recyclerRmView;

  @NonNull
  public final RatingStarView rsvRating;

  @NonNull
  public final TextView tvDesRem;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvStarLevel;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ItemHomeRecommendBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull ImageView ivRmAvatar, @NonNull LinearLayout llStarLevel,
      @NonNull RecyclerView recyclerRmView, @NonNull RatingStarView rsvRating,
      @NonNull TextView tvDesRem, @NonNull TextView tvGameName, @NonNull TextView tvStarLevel) {
    this.rootView = rootView;
    this.card = card;
    this.ivRmAvatar = ivRmAvatar;
    this.llStarLevel = llStarLevel;
    this.recyclerRmView = recyclerRmView;
    this.rsvRating = rsvRating;
    this.tvDesRem = tvDesRem;
    this.tvGameName = tvGameName;
    this.tvStarLevel = tvStarLevel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding by hand afterwards keeps one path into bind for both cases;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the constructor call; the block cannot fall
    // through because it ends in a return.
    missingId: {
      id = R.id.card;
      CardView card = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (card == null) {
        break missingId;
      }

      id = R.id.iv_rm_avatar;
      ImageView ivRmAvatar = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivRmAvatar == null) {
        break missingId;
      }

      id = R.id.ll_star_level;
      LinearLayout llStarLevel = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llStarLevel == null) {
        break missingId;
      }

      // Example: a layout that lacks recycler_rm_view stops here with id equal to
      // R.id.recycler_rm_view, after card, iv_rm_avatar and ll_star_level were already found, and
      // the thrown message names recycler_rm_view.
      id = R.id.recycler_rm_view;
      RecyclerView recyclerRmView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerRmView == null) {
        break missingId;
      }

      id = R.id.rsv_rating;
      RatingStarView rsvRating = (RatingStarView) ViewFinder.findChildViewById(id, rootView);
      if (rsvRating == null) {
        break missingId;
      }

      id = R.id.tv_des_rem;
      TextView tvDesRem = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDesRem == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_star_level;
      TextView tvStarLevel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStarLevel == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all lookups, so a wrong root type is only
      // noticed once every child has been found.
      return new ItemHomeRecommendBinding((LinearLayout) rootView, card, ivRmAvatar, llStarLevel,
          recyclerRmView, rsvRating, tvDesRem, tvGameName, tvStarLevel);
    }
    // The local String reuses the label's name; Java keeps labels and variables apart, so this
    // does not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
