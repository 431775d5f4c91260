/*
 * Binds the follow_head layout and checks that its one required TextView exists. The root
 * LinearLayout is exposed twice, through getRoot and as followHeadRoot. inflate builds the tree,
 * and bind fails with the resource name of any missing child.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;

public final class FollowHeadBinding {
  private final LinearLayout rootView;

  public final LinearLayout followHeadRoot;

  public final TextView followHeadTv;

  private FollowHeadBinding(LinearLayout rootView, LinearLayout followHeadRoot,
      TextView followHeadTv) {
    this.rootView = rootView;
    this.followHeadRoot = followHeadRoot;
    this.followHeadTv = followHeadTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FollowHeadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, then added to parent only on request. Passing true with a
   * null parent therefore fails at addView.
   */
  public static FollowHeadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowHeadBinding bind(View rootView) {
    // The root is cast before any lookup. A root of another type throws ClassCastException, and a
    // null root throws NullPointerException, both before the missing-child check.
    LinearLayout followHeadRoot = (LinearLayout) rootView;

    int id;
    // If follow_head_tv is not found, the break leaves id set to that ID and control falls through
    // to the exception below.
    missingId: {
      id = R.id.follow_head_tv;
      TextView followHeadTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (followHeadTv == null) {
        break missingId;
      }

      return new FollowHeadBinding((LinearLayout) rootView, followHeadRoot, followHeadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
