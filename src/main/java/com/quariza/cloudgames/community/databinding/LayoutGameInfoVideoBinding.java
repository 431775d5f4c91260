/*
 * Binds a layout whose root is itself a FixRecyclerView, so the binding needs no child lookups and
 * cannot fail on a missing id. The same view object is exposed both as getRoot() and as mRvVideo.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;

public final class LayoutGameInfoVideoBinding implements ViewBinding {
  @NonNull
  private final FixRecyclerView rootView;

  @NonNull
  public final FixRecyclerView mRvVideo;

  private LayoutGameInfoVideoBinding(@NonNull FixRecyclerView rootView,
      @NonNull FixRecyclerView mRvVideo) {
    this.rootView = rootView;
    this.mRvVideo = mRvVideo;
  }

  @Override
  @NonNull
  public FixRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameInfoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameInfoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the FixRecyclerView root comes back instead of the parent;
    // attaching is done separately.
    View root = inflater.inflate(R.layout.layout_game_info_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameInfoVideoBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail, so the only checks are this null test and the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FixRecyclerView throws ClassCastException here.
    FixRecyclerView mRvVideo = (FixRecyclerView) rootView;

    return new LayoutGameInfoVideoBinding((FixRecyclerView) rootView, mRvVideo);
  }
}
