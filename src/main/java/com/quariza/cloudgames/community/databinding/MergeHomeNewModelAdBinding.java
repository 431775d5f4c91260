/*
 * Binds the merge_home_new_model_ad layout, whose root is a FrameLayout used directly as adFrame,
 * so bind does no child lookup. The inflate overloads inflate without attaching, optionally add
 * the root to parent, then pass it to bind.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class MergeHomeNewModelAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; callers can use either.
   */
  @NonNull
  public final FrameLayout adFrame;

  private MergeHomeNewModelAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adFrame) {
    this.rootView = rootView;
    this.adFrame = adFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeNewModelAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeNewModelAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_home_new_model_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeNewModelAdBinding bind(@NonNull View rootView) {
    // Guards against a null root, which the casts below would otherwise let through into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    FrameLayout adFrame = (FrameLayout) rootView;

    return new MergeHomeNewModelAdBinding((FrameLayout) rootView, adFrame);
  }
}
