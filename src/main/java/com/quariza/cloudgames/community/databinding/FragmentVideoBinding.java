/*
 * Wraps the fragment_video layout, a NestedScrollView root holding a sort TextView and a
 * FixRecyclerView. inflate builds the tree and passes it to bind, which looks up both children in
 * order. bind returns a binding only if both are found; otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;

public final class FragmentVideoBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView mTvSort;

  @NonNull
  public final FixRecyclerView videoFragRecycle;

  private FragmentVideoBinding(@NonNull NestedScrollView rootView, @NonNull TextView mTvSort,
      @NonNull FixRecyclerView videoFragRecycle) {
    this.rootView = rootView;
    this.mTvSort = mTvSort;
    this.videoFragRecycle = videoFragRecycle;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so a non-null parent only contributes layout params. Attaching
    // by hand below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mTvSort;
      TextView mTvSort = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvSort == null) {
        break missingId;
      }

      // Reached only after mTvSort was found, so a break here always reports video_frag_recycle.
      id = R.id.video_frag_recycle;
      FixRecyclerView videoFragRecycle = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (videoFragRecycle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // NestedScrollView.
      return new FragmentVideoBinding((NestedScrollView) rootView, mTvSort, videoFragRecycle);
    }
    // Turns whichever of the two ids failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
