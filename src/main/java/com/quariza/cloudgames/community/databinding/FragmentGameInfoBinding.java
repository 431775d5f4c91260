/*
 * Binds the fragment_game_info layout: a RelativeLayout root holding a FixRecyclerView and a
 * SmartRefreshLayout. inflate builds the tree and defers to bind. bind requires both children and
 * throws with the resource name of the first one absent. The fields are final, so the binding
 * stays tied to the tree it was built from.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGameInfoBinding {
  private final RelativeLayout rootView;

  public final FixRecyclerView gameInfoRecycle;

  public final SmartRefreshLayout mine1RefreshLayout;

  private FragmentGameInfoBinding(RelativeLayout rootView,
      FixRecyclerView gameInfoRecycle, SmartRefreshLayout mine1RefreshLayout) {
    this.rootView = rootView;
    this.gameInfoRecycle = gameInfoRecycle;
    this.mine1RefreshLayout = mine1RefreshLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentGameInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false, so parent only shapes layout params. Attaching happens through
   * addView, which needs a non-null parent when requested.
   */
  public static FragmentGameInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGameInfoBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // game_info_recycle is checked before mine1_refresh_layout. If both are missing, the error
    // names game_info_recycle.
    missingId: {
      id = R.id.game_info_recycle;
      // The cast assumes the layout declares FixRecyclerView under this ID. A plain RecyclerView
      // there would throw ClassCastException, not the missing-view error.
      FixRecyclerView gameInfoRecycle = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (gameInfoRecycle == null) {
        break missingId;
      }

      id = R.id.mine1_refresh_layout;
      SmartRefreshLayout mine1RefreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (mine1RefreshLayout == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The root must be a RelativeLayout for the
      // constructor argument cast to work.
      return new FragmentGameInfoBinding((RelativeLayout) rootView, gameInfoRecycle,
          mine1RefreshLayout);
    }
    // Converts the failed numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
