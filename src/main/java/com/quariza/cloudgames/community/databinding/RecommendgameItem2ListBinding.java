/*
 * Wraps the recommendgame_item2_list layout, a FrameLayout root with a game image and a game name,
 * in one typed object so callers can reach both child views without their own lookups. The inflate
 * overloads create the view tree and pass it to bind, which also works on a view inflated
 * elsewhere. bind checks each required child in turn and either builds the binding or throws with
 * the first absent id. Fields are set once in the private constructor and never change.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class RecommendgameItem2ListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root view, so the outer FrameLayout is reachable through this name as well
   * as through getRoot.
   */
  @NonNull
  public final FrameLayout recommendgameItem1ListFr;

  @NonNull
  public final ImageView recommendgameItem1ListIvGameimg;

  @NonNull
  public final TextView recommendgameItem1ListTvGamename;

  private RecommendgameItem2ListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout recommendgameItem1ListFr,
      @NonNull ImageView recommendgameItem1ListIvGameimg,
      @NonNull TextView recommendgameItem1ListTvGamename) {
    this.rootView = rootView;
    this.recommendgameItem1ListFr = recommendgameItem1ListFr;
    this.recommendgameItem1ListIvGameimg = recommendgameItem1ListIvGameimg;
    this.recommendgameItem1ListTvGamename = recommendgameItem1ListTvGamename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendgameItem2ListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendgameItem2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so this method decides on attaching. Parent is still
    // passed so the root gets layout params that suit it. If attachToParent is true while parent
    // is null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.recommendgame_item2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendgameItem2ListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // This needs no lookup because the root itself is this field. The cast throws
      // ClassCastException if the view passed in is not a FrameLayout.
      FrameLayout recommendgameItem1ListFr = (FrameLayout) rootView;
      id = R.id.recommendgame_item1_list_iv_gameimg;
      ImageView recommendgameItem1ListIvGameimg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (recommendgameItem1ListIvGameimg == null) {
        break missingId;
      }

      id = R.id.recommendgame_item1_list_tv_gamename;
      TextView recommendgameItem1ListTvGamename = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendgameItem1ListTvGamename == null) {
        break missingId;
      }

      return new RecommendgameItem2ListBinding((FrameLayout) rootView, recommendgameItem1ListFr,
          recommendgameItem1ListIvGameimg, recommendgameItem1ListTvGamename);
    }
    // Only reached after a break, so id holds the first child that came back null. For example, if
    // the image is found but the name is not, id is the name's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
