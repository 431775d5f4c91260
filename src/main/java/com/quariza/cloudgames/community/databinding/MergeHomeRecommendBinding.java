/*
 * Binds the merge_home_recommend layout, a LinearLayout root with a RecyclerView and a title
 * TextView, to final fields. The inflate overloads delegate to bind, which resolves rv_recommend
 * and then tv_game_title, returning a binding only when both are present and otherwise throwing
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

public final class MergeHomeRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvGameTitle;

  private MergeHomeRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvGameTitle) {
    this.rootView = rootView;
    this.rvRecommend = rvRecommend;
    this.tvGameTitle = tvGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_home_recommend, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the root is added only after inflating unattached, so bind
      // receives the layout root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeRecommendBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.rv_recommend;
      RecyclerView rvRecommend = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGameTitle == null) {
        break missingId;
      }

      return new MergeHomeRecommendBinding((LinearLayout) rootView, rvRecommend, tvGameTitle);
    }
    // With rv_recommend found but tv_game_title missing, id was last set to R.id.tv_game_title, so
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
