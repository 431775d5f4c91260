/*
 * Binds the merge_home_new_model8 layout, whose root is itself a RecyclerView, so bind does no
 * child lookup: it casts the inflated root once and stores it as both rootView and rvNewModel8.
 * The inflate overloads only inflate and optionally attach before calling bind.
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

public final class MergeHomeNewModel8Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvNewModel8;

  private MergeHomeNewModel8Binding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvNewModel8) {
    this.rootView = rootView;
    this.rvNewModel8 = rvNewModel8;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeNewModel8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeNewModel8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_home_new_model8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeNewModel8Binding bind(@NonNull View rootView) {
    // Without this check a null would pass the casts below, since casting null succeeds in Java,
    // and a binding holding nulls would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvNewModel8 = (RecyclerView) rootView;

    return new MergeHomeNewModel8Binding((RecyclerView) rootView, rvNewModel8);
  }
}
