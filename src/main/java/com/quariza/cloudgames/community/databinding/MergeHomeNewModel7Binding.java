/*
 * Binds the merge_home_new_model7 layout, a LinearLayout root with a RecyclerView and a title
 * TextView, to final fields. The inflate overloads delegate to bind, which resolves rv_new_model7
 * and then tv_model7_title, returning a binding only when both are present and otherwise throwing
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

public final class MergeHomeNewModel7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNewModel7;

  @NonNull
  public final TextView tvModel7Title;

  private MergeHomeNewModel7Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvNewModel7, @NonNull TextView tvModel7Title) {
    this.rootView = rootView;
    this.rvNewModel7 = rvNewModel7;
    this.tvModel7Title = tvModel7Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeNewModel7Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeNewModel7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_home_new_model7, parent, false);
    // parent must be non-null when attachToParent is true; the root is added only after inflating
    // unattached, so bind receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeNewModel7Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.rv_new_model7;
      RecyclerView rvNewModel7 = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvNewModel7 == null) {
        break missingId;
      }

      id = R.id.tv_model7_title;
      TextView tvModel7Title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvModel7Title == null) {
        break missingId;
      }

      return new MergeHomeNewModel7Binding((LinearLayout) rootView, rvNewModel7, tvModel7Title);
    }
    // getResourceName turns the failed id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
