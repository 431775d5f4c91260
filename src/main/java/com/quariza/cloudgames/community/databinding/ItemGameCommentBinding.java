/*
 * Binds R.layout.item_game_comment, whose RelativeLayout root carries eleven looked-up children,
 * to final public fields. inflate builds the tree and calls bind, which walks the ids in a fixed
 * order and throws on the first one it cannot find. mCommentItem is not looked up at all: it is
 * the root itself. rootView and mCommentItem therefore always refer to the same object.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemGameCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same reference as rootView, exposed publicly while rootView stays private; changes made
   * through either one affect the single view they share.
   */
  @NonNull
  public final RelativeLayout mCommentItem;

  @NonNull
  public final ImageView mCommentMore;

  /**
   * 头像
   */
  @NonNull
  public final RoundImageView mIvHead;

  @NonNull
  public final ImageView mIvUnSupport;

  @NonNull
  public final LinearLayout mLlUnSupport;

  /**
   * This and mMineLine are plain View types because bind does not cast their lookups, so any view
   * class with these ids is accepted.
   */
  @NonNull
  public final View mMineFlag;

  @NonNull
  public final View mMineLine;

  @NonNull
  public final TextView mTvContent;

  @NonNull
  public final TextView mTvName;

  @NonNull
  public final TextView mTvSupport;

  @NonNull
  public final TextView mTvTime;

  @NonNull
  public final TextView mTvUnSupport;

  private ItemGameCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mCommentItem, @NonNull ImageView mCommentMore,
      @NonNull RoundImageView mIvHead, @NonNull ImageView mIvUnSupport,
      @NonNull LinearLayout mLlUnSupport, @NonNull View mMineFlag, @NonNull View mMineLine,
      @NonNull TextView mTvContent, @NonNull TextView mTvName, @NonNull TextView mTvSupport,
      @NonNull TextView mTvTime, @NonNull TextView mTvUnSupport) {
    this.rootView = rootView;
    this.mCommentItem = mCommentItem;
    this.mCommentMore = mCommentMore;
    this.mIvHead = mIvHead;
    this.mIvUnSupport = mIvUnSupport;
    this.mLlUnSupport = mLlUnSupport;
    this.mMineFlag = mMineFlag;
    this.mMineLine = mMineLine;
    this.mTvContent = mTvContent;
    this.mTvName = mTvName;
    this.mTvSupport = mTvSupport;
    this.mTvTime = mTvTime;
    this.mTvUnSupport = mTvUnSupport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the result is detached, and the layout's own size attributes get no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching is done manually in the next
    // step when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root without a lookup, so this view can never cause a break; the cast
      // throws ClassCastException first if the root is not a RelativeLayout.
      RelativeLayout mCommentItem = (RelativeLayout) rootView;

      // Because mCommentItem needs no lookup, id is first assigned here, so a failure at this
      // point names mCommentMore.
      id = R.id.mCommentMore;
      ImageView mCommentMore = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mCommentMore == null) {
        break missingId;
      }

      id = R.id.mIvHead;
      RoundImageView mIvHead = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvHead == null) {
        break missingId;
      }

      id = R.id.mIvUnSupport;
      ImageView mIvUnSupport = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvUnSupport == null) {
        break missingId;
      }

      id = R.id.mLlUnSupport;
      LinearLayout mLlUnSupport = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mLlUnSupport == null) {
        break missingId;
      }

      id = R.id.mMineFlag;
      View mMineFlag = ViewFinder.findChildViewById(id, rootView);
      if (mMineFlag == null) {
        break missingId;
      }

      id = R.id.mMineLine;
      View mMineLine = ViewFinder.findChildViewById(id, rootView);
      if (mMineLine == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      TextView mTvContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvContent == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView mTvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvName == null) {
        break missingId;
      }

      id = R.id.mTvSupport;
      TextView mTvSupport = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvSupport == null) {
        break missingId;
      }

      id = R.id.mTvTime;
      TextView mTvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTime == null) {
        break missingId;
      }

      id = R.id.mTvUnSupport;
      TextView mTvUnSupport = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvUnSupport == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, which gives the same object already held in
      // mCommentItem.
      return new ItemGameCommentBinding((RelativeLayout) rootView, mCommentItem, mCommentMore,
          mIvHead, mIvUnSupport, mLlUnSupport, mMineFlag, mMineLine, mTvContent, mTvName, mTvSupport,
          mTvTime, mTvUnSupport);
    }
    // For example, with only mTvSupport missing, the eight lookups before it succeed, id stays at
    // R.id.mTvSupport, and mTvTime and mTvUnSupport are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
