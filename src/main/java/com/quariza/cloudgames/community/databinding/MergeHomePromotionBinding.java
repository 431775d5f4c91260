/*
 * Binds the merge_home_promotion layout, a RelativeLayout root with a RecyclerView and a title
 * TextView, to final fields. Both inflate overloads end in bind, which looks up recycler_promotion
 * and then tv_title_promotion, constructing the binding only when both lookups return a view and
 * otherwise throwing with the resource name of the first id that failed.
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

public final class MergeHomePromotionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerPromotion;

  @NonNull
  public final TextView tvTitlePromotion;

  private MergeHomePromotionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerPromotion, @NonNull TextView tvTitlePromotion) {
    this.rootView = rootView;
    this.recyclerPromotion = recyclerPromotion;
    this.tvTitlePromotion = tvTitlePromotion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; passing true would make
    // inflate return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.merge_home_promotion, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomePromotionBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.recycler_promotion;
      RecyclerView recyclerPromotion = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerPromotion == null) {
        break missingId;
      }

      id = R.id.tv_title_promotion;
      TextView tvTitlePromotion = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitlePromotion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new MergeHomePromotionBinding((RelativeLayout) rootView, recyclerPromotion,
          tvTitlePromotion);
    }
    // For example, if both children are missing, only recycler_promotion is reported, because the
    // first failed lookup breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
