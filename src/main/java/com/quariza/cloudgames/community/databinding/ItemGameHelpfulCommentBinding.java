/*
 * Wraps the inflated item_game_helpful_comment layout so callers get typed references to its nine
 * child views without repeated lookups. Both inflate overloads lead into bind, which resolves
 * every child by id, stops at the first one absent, and passes them all to the private
 * constructor. The object holds only these final references, so it stays valid as long as the
 * inflated tree does.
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

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemGameHelpfulCommentBinding {
  /**
   * The layout's top-level view. bind casts the supplied view to RelativeLayout only after all
   * children are found, so a different root type throws ClassCastException at that late point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView mIvHead;

  @NonNull
  public final ImageView mIvUnSupport;

  @NonNull
  public final LinearLayout mLlUnSupport;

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

  private ItemGameHelpfulCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView mIvHead, @NonNull ImageView mIvUnSupport,
      @NonNull LinearLayout mLlUnSupport, @NonNull View mMineLine, @NonNull TextView mTvContent,
      @NonNull TextView mTvName, @NonNull TextView mTvSupport, @NonNull TextView mTvTime,
      @NonNull TextView mTvUnSupport) {
    this.rootView = rootView;
    this.mIvHead = mIvHead;
    this.mIvUnSupport = mIvUnSupport;
    this.mLlUnSupport = mLlUnSupport;
    this.mMineLine = mMineLine;
    this.mTvContent = mTvContent;
    this.mTvName = mTvName;
    this.mTvSupport = mTvSupport;
    this.mTvTime = mTvTime;
    this.mTvUnSupport = mTvUnSupport;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameHelpfulCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are ignored and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameHelpfulCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent only supplies layout params and inflate returns
    // the layout root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_game_helpful_comment, parent, false);
    // When attachToParent is true, a null parent reaches addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameHelpfulCommentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was absent.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the earliest missing view
      // is reported.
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

      return new ItemGameHelpfulCommentBinding((RelativeLayout) rootView, mIvHead, mIvUnSupport,
          mLlUnSupport, mMineLine, mTvContent, mTvName, mTvSupport, mTvTime, mTvUnSupport);
    }
    // Example: if mLlUnSupport is absent, mIvHead and mIvUnSupport pass and id still holds
    // R.id.mLlUnSupport. The message then ends with a name of the form package:id/mLlUnSupport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
