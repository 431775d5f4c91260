/*
 * Binds the dialog_recommend_game layout, rooted at a LinearLayoutCompat, to thirteen child
 * references. These are seven TextViews, four LinearLayoutCompat containers, a RecyclerView, and a
 * nested GntSmallTemplateViewBinding for the view with ID recommented_game_rv_ad. inflate builds
 * the tree and passes its root to bind. bind looks up each child in declaration order and stops at
 * the first one that is absent. The nested binding is made by calling its own bind on the found
 * view, and all fields are final and set once by the private constructor.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogRecommendGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView recommendGameTvGamename;

  @NonNull
  public final TextView recommendGameTvPlaytime;

  @NonNull
  public final TextView recommendGameTvRemainingTime;

  @NonNull
  public final TextView recommendGameTvTitle;

  @NonNull
  public final TextView recommendGameTvTopup;

  @NonNull
  public final TextView recommendGameTvUserdserver;

  @NonNull
  public final LinearLayoutCompat recommentedGameLl1;

  @NonNull
  public final LinearLayoutCompat recommentedGameLl2;

  @NonNull
  public final LinearLayoutCompat recommentedGameLl3;

  @NonNull
  public final LinearLayoutCompat recommentedGameLl4;

  /**
   * Holds a binding object for the view with ID recommented_game_rv_ad instead of the raw View.
   * Callers reach that layout's children through this object.
   */
  @NonNull
  public final GntSmallTemplateViewBinding recommentedGameRvAd;

  @NonNull
  public final RecyclerView recommentedGameRvList;

  @NonNull
  public final TextView recommentedGameTvRvTitle;

  /**
   * Parameter order must match the call in bind exactly. Many adjacent parameters share a type,
   * with seven TextViews and four LinearLayoutCompats. Swapping two of them would still compile
   * but would bind the wrong view.
   */
  private DialogRecommendGameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView recommendGameTvGamename, @NonNull TextView recommendGameTvPlaytime,
      @NonNull TextView recommendGameTvRemainingTime, @NonNull TextView recommendGameTvTitle,
      @NonNull TextView recommendGameTvTopup, @NonNull TextView recommendGameTvUserdserver,
      @NonNull LinearLayoutCompat recommentedGameLl1,
      @NonNull LinearLayoutCompat recommentedGameLl2,
      @NonNull LinearLayoutCompat recommentedGameLl3,
      @NonNull LinearLayoutCompat recommentedGameLl4, @NonNull GntSmallTemplateViewBinding recommentedGameRvAd,
      @NonNull RecyclerView recommentedGameRvList, @NonNull TextView recommentedGameTvRvTitle) {
    this.rootView = rootView;
    this.recommendGameTvGamename = recommendGameTvGamename;
    this.recommendGameTvPlaytime = recommendGameTvPlaytime;
    this.recommendGameTvRemainingTime = recommendGameTvRemainingTime;
    this.recommendGameTvTitle = recommendGameTvTitle;
    this.recommendGameTvTopup = recommendGameTvTopup;
    this.recommendGameTvUserdserver = recommendGameTvUserdserver;
    this.recommentedGameLl1 = recommentedGameLl1;
    this.recommentedGameLl2 = recommentedGameLl2;
    this.recommentedGameLl3 = recommentedGameLl3;
    this.recommentedGameLl4 = recommentedGameLl4;
    this.recommentedGameRvAd = recommentedGameRvAd;
    this.recommentedGameRvList = recommentedGameRvList;
    this.recommentedGameTvRvTitle = recommentedGameTvRvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Attaching happens below, and only on
    // request, so a null parent is valid when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_recommend_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendGameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recommend_game_tv_gamename;
      TextView recommendGameTvGamename = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendGameTvGamename == null) {
        break missingId;
      }

      id = R.id.recommend_game_tv_playtime;
      TextView recommendGameTvPlaytime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendGameTvPlaytime == null) {
        break missingId;
      }

      id = R.id.recommend_game_tv_remaining_time;
      TextView recommendGameTvRemainingTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendGameTvRemainingTime == null) {
        break missingId;
      }

      id = R.id.recommend_game_tv_title;
      TextView recommendGameTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendGameTvTitle == null) {
        break missingId;
      }

      id = R.id.recommend_game_tv_topup;
      TextView recommendGameTvTopup = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendGameTvTopup == null) {
        break missingId;
      }

      id = R.id.recommend_game_tv_userdserver;
      TextView recommendGameTvUserdserver = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendGameTvUserdserver == null) {
        break missingId;
      }

      id = R.id.recommented_game_ll1;
      LinearLayoutCompat recommentedGameLl1 = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameLl1 == null) {
        break missingId;
      }

      id = R.id.recommented_game_ll2;
      LinearLayoutCompat recommentedGameLl2 = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameLl2 == null) {
        break missingId;
      }

      id = R.id.recommented_game_ll3;
      LinearLayoutCompat recommentedGameLl3 = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameLl3 == null) {
        break missingId;
      }

      id = R.id.recommented_game_ll4;
      LinearLayoutCompat recommentedGameLl4 = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameLl4 == null) {
        break missingId;
      }

      id = R.id.recommented_game_rv_ad;
      // Not cast, because it is handed to GntSmallTemplateViewBinding.bind, which takes a View.
      View recommentedGameRvAd = ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameRvAd == null) {
        break missingId;
      }
      // Created as soon as the view is found, before the last two lookups run. The local is named
      // binding, and it fills the recommentedGameRvAd argument below.
      GntSmallTemplateViewBinding binding = GntSmallTemplateViewBinding.bind(recommentedGameRvAd);

      id = R.id.recommented_game_rv_list;
      RecyclerView recommentedGameRvList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameRvList == null) {
        break missingId;
      }

      id = R.id.recommented_game_tv_rv_title;
      TextView recommentedGameTvRvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommentedGameTvRvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast assumes the
      // layout's top view is a LinearLayoutCompat.
      return new DialogRecommendGameBinding((LinearLayoutCompat) rootView, recommendGameTvGamename,
          recommendGameTvPlaytime, recommendGameTvRemainingTime, recommendGameTvTitle,
          recommendGameTvTopup, recommendGameTvUserdserver, recommentedGameLl1, recommentedGameLl2,
          recommentedGameLl3, recommentedGameLl4, binding, recommentedGameRvList,
          recommentedGameTvRvTitle);
    }
    // Example: if recommend_game_tv_title and recommented_game_rv_list are both absent, the block
    // breaks at the fourth lookup. At that point id is R.id.recommend_game_tv_title, so only that
    // name appears and the later absence is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
