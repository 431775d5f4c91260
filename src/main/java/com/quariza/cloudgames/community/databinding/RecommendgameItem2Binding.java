/*
 * Binds the recommendgame_item2 layout, whose root is itself a RecyclerView, so bind needs no
 * child lookup: it casts the inflated root once and stores that object as both rootView and
 * recommendgameItem2Rv. The inflate overloads inflate unattached, optionally add the root to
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

public final class RecommendgameItem2Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recommendgameItem2Rv;

  private RecommendgameItem2Binding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recommendgameItem2Rv) {
    this.rootView = rootView;
    this.recommendgameItem2Rv = recommendgameItem2Rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendgameItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendgameItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind then casts;
    // passing true would return the parent instead.
    View root = inflater.inflate(R.layout.recommendgame_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendgameItem2Binding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root from yielding a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recommendgameItem2Rv = (RecyclerView) rootView;

    return new RecommendgameItem2Binding((RecyclerView) rootView, recommendgameItem2Rv);
  }
}
