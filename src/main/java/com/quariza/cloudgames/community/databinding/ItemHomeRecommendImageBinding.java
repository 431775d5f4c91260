/*
 * Binds item_home_recommend_image, whose CardView root holds an avatar ImageView and a ViewStub,
 * into a holder of final fields. inflate loads the layout and hands the root to bind, and bind
 * resolves the two children by id, throwing with the name of the first one missing.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quariza.cloudgames.community.R;

public final class ItemHomeRecommendImageBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind takes the root itself for this field rather than looking up a
   * child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivAvatarRem;

  /**
   * Kept as the unexpanded ViewStub; nothing in this holder inflates it.
   */
  @NonNull
  public final ViewStub recommendPlayerStub;

  private ItemHomeRecommendImageBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ImageView ivAvatarRem,
      @NonNull ViewStub recommendPlayerStub) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAvatarRem = ivAvatarRem;
    this.recommendPlayerStub = recommendPlayerStub;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_recommend_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before any lookup means a non-CardView root fails with ClassCastException
      // right away, before id is assigned; that path never reaches the throw below, so id need not
      // be set.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_avatar_rem;
      ImageView ivAvatarRem = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAvatarRem == null) {
        break missingId;
      }

      id = R.id.recommend_player_stub;
      ViewStub recommendPlayerStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (recommendPlayerStub == null) {
        break missingId;
      }

      return new ItemHomeRecommendImageBinding((CardView) rootView, cardView, ivAvatarRem,
          recommendPlayerStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
