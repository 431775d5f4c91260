/*
 * Wraps the item_walk_through layout in one holder with a public field per view; its
 * ConstraintLayout root holds a card, a circular avatar, an image and four text views. inflate
 * builds the tree from the layout resource and always ends in bind, and bind can also wrap a tree
 * inflated elsewhere. Lookups run in field order and stop at the first absent view, so the holder
 * is built only when every child is found.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class ItemWalkThroughBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView frImgVideo;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivImg;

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

  private ItemWalkThroughBinding(@NonNull ConstraintLayout rootView, @NonNull CardView frImgVideo,
      @NonNull CircleImageView ivHead, @NonNull ImageView ivImg,
      @NonNull ConstraintLayout mRlPl, @NonNull TextView mTvReadCnt, @NonNull TextView mTvTime,
      @NonNull TextView mTvTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.frImgVideo = frImgVideo;
    this.ivHead = ivHead;
    this.ivImg = ivImg;
    this.mRlPl = mRlPl;
    this.mTvReadCnt = mTvReadCnt;
    this.mTvTime = mTvTime;
    this.mTvTitle = mTvTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root the parent's layout
    // params without adding it. The addView below runs only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_walk_through, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalkThroughBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the return and falls to the throw,
    // with id still holding the ID being checked. For example, if fr_img_video and iv_head are
    // present but iv_img is not, id is R.id.iv_img at the break, the message names iv_img, and
    // mTvReadCnt and later IDs are never checked.
    missingId: {
      id = R.id.fr_img_video;
      CardView frImgVideo = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (frImgVideo == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivImg == null) {
        break missingId;
      }

      // mRlPl is the root itself, not a looked-up child, so mRlPl and getRoot() are the same
      // object and no null check applies.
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

      // The cast requires a ConstraintLayout root, and the arguments follow the constructor's
      // order.
      return new ItemWalkThroughBinding((ConstraintLayout) rootView, frImgVideo, ivHead, ivImg,
          mRlPl, mTvReadCnt, mTvTime, mTvTitle, tvName);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/entry, so
    // the exception text shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
