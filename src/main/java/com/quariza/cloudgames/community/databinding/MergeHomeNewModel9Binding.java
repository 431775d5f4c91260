/*
 * Binds the merge_home_new_model9 layout, a LinearLayout root with a RecyclerView and a title
 * TextView, to final fields. The inflate overloads delegate to bind, which resolves rv_new_model9
 * and then tv_model9_title, returning a binding only when both are present and otherwise throwing
 * with the resource name of the first id that failed.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class MergeHomeNewModel9Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNewModel9;

  @NonNull
  public final TextView tvModel9Title;

  private MergeHomeNewModel9Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvNewModel9, @NonNull TextView tvModel9Title) {
    this.rootView = rootView;
    this.rvNewModel9 = rvNewModel9;
    this.tvModel9Title = tvModel9Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeNewModel9Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeNewModel9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_home_new_model9, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root is added only after
      // inflating unattached, so bind receives the layout root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeNewModel9Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.rv_new_model9;
      RecyclerView rvNewModel9 = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvNewModel9 == null) {
        break missingId;
      }

      id = R.id.tv_model9_title;
      TextView tvModel9Title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvModel9Title == null) {
        break missingId;
      }

      return new MergeHomeNewModel9Binding((LinearLayout) rootView, rvNewModel9, tvModel9Title);
    }
    // For example, with rv_new_model9 present but tv_model9_title absent, id was last set to
    // R.id.tv_model9_title, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
