/*
 * Binds the recommendgame_item1 layout, whose root is itself a RecyclerView, so bind needs no
 * child lookup: it casts the inflated root once and stores that object as both rootView and
 * recommendgameItem1Rv. The inflate overloads inflate unattached, optionally add the root to
 * parent, then call bind.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class RecommendgameItem1Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recommendgameItem1Rv;

  private RecommendgameItem1Binding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recommendgameItem1Rv) {
    this.rootView = rootView;
    this.recommendgameItem1Rv = recommendgameItem1Rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendgameItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendgameItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind then casts;
    // passing true would return the parent instead.
    View root = inflater.inflate(R.layout.recommendgame_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendgameItem1Binding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root from yielding a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recommendgameItem1Rv = (RecyclerView) rootView;

    return new RecommendgameItem1Binding((RecyclerView) rootView, recommendgameItem1Rv);
  }
}
