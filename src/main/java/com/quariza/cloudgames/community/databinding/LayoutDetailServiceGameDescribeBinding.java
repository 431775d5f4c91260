/*
 * Wraps layout_detail_service_game_describe, whose root is itself a single TextView, in a holder.
 * No child lookup is needed, so bind only checks for null and casts.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class LayoutDetailServiceGameDescribeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mTvIntroduce;

  private LayoutDetailServiceGameDescribeBinding(@NonNull TextView rootView,
      @NonNull TextView mTvIntroduce) {
    this.rootView = rootView;
    this.mTvIntroduce = mTvIntroduce;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailServiceGameDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailServiceGameDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the parent's layout params
    // either way; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_detail_service_game_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailServiceGameDescribeBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored, leaving @NonNull fields
    // null. Here the exception names rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mTvIntroduce is the root itself, so both fields and getRoot() refer to one TextView. A root
    // that is not a TextView throws ClassCastException here.
    TextView mTvIntroduce = (TextView) rootView;

    return new LayoutDetailServiceGameDescribeBinding((TextView) rootView, mTvIntroduce);
  }
}
