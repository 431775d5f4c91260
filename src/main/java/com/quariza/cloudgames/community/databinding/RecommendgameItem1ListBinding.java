/*
 * Binds the recommendgame_item1_list layout, a FrameLayout root holding an ImageView and a
 * TextView, to final fields. Inflation runs through bind, which looks up the image first and the
 * name second, building the binding only when both lookups return a view and otherwise throwing
 * with the resource name of the first id that failed.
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

public final class RecommendgameItem1ListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView recommendgameItem1ListIvGameimg;

  @NonNull
  public final TextView recommendgameItem1ListTvGamename;

  private RecommendgameItem1ListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView recommendgameItem1ListIvGameimg,
      @NonNull TextView recommendgameItem1ListTvGamename) {
    this.rootView = rootView;
    this.recommendgameItem1ListIvGameimg = recommendgameItem1ListIvGameimg;
    this.recommendgameItem1ListTvGamename = recommendgameItem1ListTvGamename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendgameItem1ListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendgameItem1ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; passing true would make
    // inflate return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.recommendgame_item1_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendgameItem1ListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.recommendgame_item1_list_iv_gameimg;
      ImageView recommendgameItem1ListIvGameimg =
          (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (recommendgameItem1ListIvGameimg == null) {
        break missingId;
      }

      id = R.id.recommendgame_item1_list_tv_gamename;
      TextView recommendgameItem1ListTvGamename =
          (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendgameItem1ListTvGamename == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new RecommendgameItem1ListBinding((FrameLayout) rootView,
          recommendgameItem1ListIvGameimg, recommendgameItem1ListTvGamename);
    }
    // For example, with the image found but the name view missing, id was last set to
    // R.id.recommendgame_item1_list_tv_gamename, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
