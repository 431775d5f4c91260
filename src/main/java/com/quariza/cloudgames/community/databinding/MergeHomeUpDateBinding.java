/*
 * Binds the merge_home_up_date layout, a LinearLayout root holding a title TextView and a
 * ViewPager, to final fields. Both inflate overloads end in bind, which looks up tv_title_up and
 * then view_pager_up, building the binding only when both return a view and otherwise throwing
 * with the name of the first id that failed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;

public final class MergeHomeUpDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleUp;

  @NonNull
  public final ViewPager viewPagerUp;

  private MergeHomeUpDateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitleUp,
      @NonNull ViewPager viewPagerUp) {
    this.rootView = rootView;
    this.tvTitleUp = tvTitleUp;
    this.viewPagerUp = viewPagerUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeUpDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeHomeUpDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; passing true would return the
    // parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.merge_home_up_date, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeHomeUpDateBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.tv_title_up;
      TextView tvTitleUp = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitleUp == null) {
        break missingId;
      }

      id = R.id.view_pager_up;
      ViewPager viewPagerUp = (ViewPager) ViewFinder.findChildViewById(id, rootView);
      if (viewPagerUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new MergeHomeUpDateBinding((LinearLayout) rootView, tvTitleUp, viewPagerUp);
    }
    // If both children are missing, only tv_title_up is reported, since the first failed lookup
    // breaks out before view_pager_up is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
