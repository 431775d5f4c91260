/*
 * Binds the view_detail_player layout, whose root is itself a PlayVideo, so there are no children
 * to look up. bind checks the root for null and casts it; getRoot and mVideoPlayer return the same
 * object.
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

public final class ViewDetailPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayVideo rootView;

  /**
   * Alias of rootView, exposed under its own name for callers.
   */
  @NonNull
  public final PlayVideo mVideoPlayer;

  private ViewDetailPlayerBinding(@NonNull PlayVideo rootView, @NonNull PlayVideo mVideoPlayer) {
    this.rootView = rootView;
    this.mVideoPlayer = mVideoPlayer;
  }

  @Override
  @NonNull
  public PlayVideo getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params. Attaching happens only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_detail_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailPlayerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PlayVideo.
    PlayVideo mVideoPlayer = (PlayVideo) rootView;

    return new ViewDetailPlayerBinding((PlayVideo) rootView, mVideoPlayer);
  }
}
