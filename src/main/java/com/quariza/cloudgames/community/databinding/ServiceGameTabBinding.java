/*
 * Binds the service_game_tab layout: a FrameLayout root with a blur image and a title text. The
 * inflate methods create the tree and delegate to bind, which checks mIvBlur and then mTvTitle in
 * that order. The error therefore names whichever of the two is absent first. A successful bind
 * returns a holder whose mFr and getRoot are the same view.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ServiceGameTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child lookup: this is the root view itself, cast in bind.
   */
  @NonNull
  public final FrameLayout mFr;

  @NonNull
  public final ImageView mIvBlur;

  @NonNull
  public final TextView mTvTitle;

  private ServiceGameTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mFr,
      @NonNull ImageView mIvBlur, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mFr = mFr;
    this.mIvBlur = mIvBlur;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceGameTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view, which the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceGameTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching happens in the next step when asked.
    View root = inflater.inflate(R.layout.service_game_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceGameTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if the children exist.
      FrameLayout mFr = (FrameLayout) rootView;
      id = R.id.mIvBlur;
      ImageView mIvBlur = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvBlur == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTitle == null) {
        break missingId;
      }

      return new ServiceGameTabBinding((FrameLayout) rootView, mFr, mIvBlur, mTvTitle);
    }
    // id still holds the last id tried, which is the missing one, because each failed lookup
    // breaks straight out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
