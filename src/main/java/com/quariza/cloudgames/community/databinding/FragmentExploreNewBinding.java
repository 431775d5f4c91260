/*
 * Binds the fragment_explore_new layout, a LinearLayout holding a header, a list, a refresh
 * container and a no-data view. Two of those children are wrapped in their own bindings,
 * FollowHeadBinding and NoDataBinding, rather than stored as raw views. inflate creates the tree
 * and passes it to bind. bind checks children in order and stops at the first failure, whether
 * that is a missing ID here or an error from a nested bind.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentExploreNewBinding {
  private final LinearLayout rootView;

  public final FollowHeadBinding fHead;

  public final RecyclerView mMsgRecycler;

  public final SmartRefreshLayout smartRefresh;

  public final NoDataBinding tvNodata;

  private FragmentExploreNewBinding(LinearLayout rootView, FollowHeadBinding fHead,
      RecyclerView mMsgRecycler, SmartRefreshLayout smartRefresh,
      NoDataBinding tvNodata) {
    this.rootView = rootView;
    this.fHead = fHead;
    this.mMsgRecycler = mMsgRecycler;
    this.smartRefresh = smartRefresh;
    this.tvNodata = tvNodata;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentExploreNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentExploreNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when attachToParent is true. That
    // path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentExploreNewBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.f_head;
      // This lookup is kept as a plain View because the child binding below does the typing and
      // its own checks.
      View fHead = ViewFinder.findChildViewById(id, rootView);
      if (fHead == null) {
        break missingId;
      }
      // The nested bind runs at once. A missing follow_head_tv inside the header throws from
      // FollowHeadBinding.bind before mMsgRecycler is looked up. The header's root must also be a
      // LinearLayout.
      FollowHeadBinding binding_fHead = FollowHeadBinding.bind(fHead);

      id = R.id.mMsgRecycler;
      RecyclerView mMsgRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mMsgRecycler == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      // Like f_head, this view is looked up untyped, and any type requirements are left to
      // NoDataBinding.bind.
      View tvNodata = ViewFinder.findChildViewById(id, rootView);
      if (tvNodata == null) {
        break missingId;
      }
      NoDataBinding binding_tvNodata = NoDataBinding.bind(tvNodata);

      // This return is reached only after both nested bindings and both typed lookups succeed, so
      // every field is non-null.
      return new FragmentExploreNewBinding((LinearLayout) rootView, binding_fHead, mMsgRecycler,
          smartRefresh, binding_tvNodata);
    }
    // Only failures at this level reach here. Errors raised inside FollowHeadBinding.bind or
    // NoDataBinding.bind propagate from those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
