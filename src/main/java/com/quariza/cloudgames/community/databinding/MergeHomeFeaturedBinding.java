/*
 * Binds the merge_home_featured layout, a RelativeLayout holding a RecyclerView and a title
 * TextView, to typed final fields. Both inflate overloads end in bind, which looks up each child
 * by id in a fixed order and builds the binding only if every lookup returns a view, and otherwise
 * throws naming the id that failed.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class MergeHomeFeaturedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerFeatured;

  @NonNull
  public final TextView title;

  private MergeHomeFeaturedBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerFeatured, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerFeatured = recyclerFeatured;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; passing true would make
    // inflate return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.merge_home_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeFeaturedBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.recycler_featured;
      RecyclerView recyclerFeatured = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerFeatured == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new MergeHomeFeaturedBinding((RelativeLayout) rootView, recyclerFeatured, title);
    }
    // Reached only by break: if recyclerFeatured is missing, title is never looked up and the
    // message names recycler_featured.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
