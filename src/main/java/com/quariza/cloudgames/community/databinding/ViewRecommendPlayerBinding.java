/*
 * Binds view_recommend_player, whose root view is itself a PlayVideo, so bind only null-checks and
 * casts the root. getRoot and player are the same object. inflate creates the view, attaches it
 * when requested and passes it to bind.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.PlayVideo;

public final class ViewRecommendPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayVideo rootView;

  /**
   * Alias of rootView, not a child view.
   */
  @NonNull
  public final PlayVideo player;

  private ViewRecommendPlayerBinding(@NonNull PlayVideo rootView, @NonNull PlayVideo player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public PlayVideo getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so there are no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_recommend_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendPlayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    PlayVideo player = (PlayVideo) rootView;

    return new ViewRecommendPlayerBinding((PlayVideo) rootView, player);
  }
}
