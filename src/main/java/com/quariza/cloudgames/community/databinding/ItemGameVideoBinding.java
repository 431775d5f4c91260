/*
 * Binds the item_game_video layout: an avatar, a PlayVideo player, and title, time, read-count and
 * name texts inside a ConstraintLayout. inflate passes the inflated root to bind. bind finds each
 * child by id, uses the root itself for mRlPl, and throws an exception naming the first id it
 * cannot find. A returned binding therefore always holds seven non-null views.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.PlayVideo;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class ItemGameVideoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  /**
   * Bound by reference only; nothing here configures or starts playback.
   */
  @NonNull
  public final PlayVideo mRecycleVideoPlayer;

  /**
   * Same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout mRlPl;

  @NonNull
  public final TextView mTvReadCnt;

  @NonNull
  public final TextView mTvTime;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final TextView tvName;

  private ItemGameVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull PlayVideo mRecycleVideoPlayer, @NonNull ConstraintLayout mRlPl,
      @NonNull TextView mTvReadCnt, @NonNull TextView mTvTime, @NonNull TextView mTvTitle,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.mRecycleVideoPlayer = mRecycleVideoPlayer;
    this.mRlPl = mRlPl;
    this.mTvReadCnt = mTvReadCnt;
    this.mTvTime = mTvTime;
    this.mTvTitle = mTvTitle;
    this.tvName = tvName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. The manual addView afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameVideoBinding bind(@NonNull View rootView) {
    // Last id attempted. After a break it identifies the missing view for the exception.
    int id;
    missingId: {
      id = R.id.iv_head;
      CircleImageView ivHead = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.mRecycleVideoPlayer;
      PlayVideo mRecycleVideoPlayer = (PlayVideo) ViewFinder.findChildViewById(id, rootView);
      if (mRecycleVideoPlayer == null) {
        break missingId;
      }

      // Taken from the root without an id check. It leaves id unchanged, so a later failure still
      // reports the correct view.
      ConstraintLayout mRlPl = (ConstraintLayout) rootView;

      id = R.id.mTvReadCnt;
      TextView mTvReadCnt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReadCnt == null) {
        break missingId;
      }

      id = R.id.mTvTime;
      TextView mTvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTime == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast needs a ConstraintLayout root.
      return new ItemGameVideoBinding((ConstraintLayout) rootView, ivHead, mRecycleVideoPlayer,
          mRlPl, mTvReadCnt, mTvTime, mTvTitle, tvName);
    }
    // Example: if mTvTime is absent, iv_head, mRecycleVideoPlayer and mTvReadCnt pass and id holds
    // R.id.mTvTime, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
