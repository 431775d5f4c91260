/*
 * Binds the recommendation layout, a LinearLayout wrapping one FixRecyclerView, to a typed field.
 * Inflation always ends in bind. bind either finds the list or throws, naming its id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;

public final class LayoutDetailServiceRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FixRecyclerView mRvRecommend;

  /**
   * This constructor is private and receives only a list that bind has already found.
   */
  private LayoutDetailServiceRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull FixRecyclerView mRvRecommend) {
    this.rootView = rootView;
    this.mRvRecommend = mRvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailServiceRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailServiceRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root is returned; attaching is done below
    // only when it is requested.
    View root = inflater.inflate(R.layout.layout_detail_service_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailServiceRecommendBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the throw is a missing mRvRecommend, and id then
    // still holds R.id.mRvRecommend.
    missingId: {
      id = R.id.mRvRecommend;
      FixRecyclerView mRvRecommend = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvRecommend == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutDetailServiceRecommendBinding((LinearLayout) rootView, mRvRecommend);
    }
    // The missing id is converted into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
