/*
 * Wraps the fragment_system layout, whose root is itself a SmartRefreshLayout that holds an
 * empty-state TextView and a RecyclerView. inflate builds the tree and hands it to bind. bind
 * looks up the two children and reuses the root as smartRefresh, so getRoot() and smartRefresh
 * always return the same object.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSystemBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final TextView fragmentSystemTvNodata;

  @NonNull
  public final RecyclerView mMsgRecycler;

  /**
   * Refers to the same object as rootView: bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentSystemBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull TextView fragmentSystemTvNodata, @NonNull RecyclerView mMsgRecycler,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.fragmentSystemTvNodata = fragmentSystemTvNodata;
    this.mMsgRecycler = mMsgRecycler;
    this.smartRefresh = smartRefresh;
  }

  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only provides layout params. It must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_system_tv_nodata;
      TextView fragmentSystemTvNodata = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (fragmentSystemTvNodata == null) {
        break missingId;
      }

      // Reached only if the no-data text view was found. A missing RecyclerView leaves id on
      // R.id.mMsgRecycler for the message.
      id = R.id.mMsgRecycler;
      RecyclerView mMsgRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mMsgRecycler == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step never breaks out. The cast throws
      // ClassCastException if the root is another view type.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      return new FragmentSystemBinding((SmartRefreshLayout) rootView, fragmentSystemTvNodata,
          mMsgRecycler, smartRefresh);
    }
    // Only two ids can reach this line: fragment_system_tv_nodata or mMsgRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
