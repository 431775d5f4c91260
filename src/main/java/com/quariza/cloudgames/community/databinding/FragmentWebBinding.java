/*
 * Wraps the fragment_web layout, whose root FrameLayout is also the only exposed view. bind
 * therefore does no child lookups, and rootView and webFragmentLayout are the same object.
 * Building a binding can fail only on a null root or a root that is not a FrameLayout.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class FragmentWebBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills it from the root itself.
   */
  @NonNull
  public final FrameLayout webFragmentLayout;

  private FragmentWebBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webFragmentLayout) {
    this.rootView = rootView;
    this.webFragmentLayout = webFragmentLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so this explicit null test is the only
    // check. It throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast, and the one below, throw ClassCastException if the root is not a FrameLayout.
    FrameLayout webFragmentLayout = (FrameLayout) rootView;

    return new FragmentWebBinding((FrameLayout) rootView, webFragmentLayout);
  }
}
