/*
 * Binds the merge_home_popular layout, a RelativeLayout root holding a RecyclerView and a title
 * TextView, to final fields. Both inflate overloads end in bind, which looks up rv_popular and
 * then tv_popular_title, constructing the binding only when both return a view and otherwise
 * throwing with the name of the first id that failed.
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

public final class MergeHomePopularBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvPopular;

  @NonNull
  public final TextView tvPopularTitle;

  private MergeHomePopularBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvPopular, @NonNull TextView tvPopularTitle) {
    this.rootView = rootView;
    this.rvPopular = rvPopular;
    this.tvPopularTitle = tvPopularTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomePopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; attaching happens below
    // only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.merge_home_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomePopularBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.rv_popular;
      RecyclerView rvPopular = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvPopular == null) {
        break missingId;
      }

      id = R.id.tv_popular_title;
      TextView tvPopularTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPopularTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new MergeHomePopularBinding((RelativeLayout) rootView, rvPopular, tvPopularTitle);
    }
    // Reached only by break: if rv_popular is missing, tv_popular_title is never searched and the
    // message names rv_popular.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
