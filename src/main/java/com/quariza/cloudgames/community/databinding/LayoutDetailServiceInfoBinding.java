/*
 * Binds the game-info header layout, a ConstraintLayout holding platform, name, score and tag
 * views, to typed final fields. Inflation always goes through bind. bind fetches each required
 * child in turn and builds the binding only when all of them are present. Otherwise it throws,
 * naming the id it stopped at. Each returned instance is immutable and keeps references to views
 * inside one tree.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView;

public final class LayoutDetailServiceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvPlatform;

  /**
   * This is the root ConstraintLayout itself and is never looked up as a child, so it is the same
   * object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout mLlGameInfo;

  /**
   * It is filled from the id mLlGameInfo_card; the field name drops the underscore, so searches
   * for the id must use the original spelling.
   */
  @NonNull
  public final RealtimeBlurView mLlGameInfoCard;

  @NonNull
  public final LinearLayout mLlStoreContainer;

  @NonNull
  public final RecyclerView mRvTag;

  /**
   * mRvTag and mRvTag1 are separate required lists; a layout that contains only one of them makes
   * bind throw.
   */
  @NonNull
  public final RecyclerView mRvTag1;

  @NonNull
  public final TextView mTvGameName;

  @NonNull
  public final TextView mTvHot;

  @NonNull
  public final TextView mTvPlatform;

  @NonNull
  public final TextView mTvPlatformContent;

  @NonNull
  public final TextView mTvScore;

  /**
   * The constructor is reachable only from bind, which passes in views it has already checked for
   * null.
   */
  private LayoutDetailServiceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mIvPlatform, @NonNull ConstraintLayout mLlGameInfo,
      @NonNull RealtimeBlurView mLlGameInfoCard, @NonNull LinearLayout mLlStoreContainer,
      @NonNull RecyclerView mRvTag, @NonNull RecyclerView mRvTag1, @NonNull TextView mTvGameName,
      @NonNull TextView mTvHot, @NonNull TextView mTvPlatform,
      @NonNull TextView mTvPlatformContent, @NonNull TextView mTvScore) {
    this.rootView = rootView;
    this.mIvPlatform = mIvPlatform;
    this.mLlGameInfo = mLlGameInfo;
    this.mLlGameInfoCard = mLlGameInfoCard;
    this.mLlStoreContainer = mLlStoreContainer;
    this.mRvTag = mRvTag;
    this.mRvTag1 = mRvTag1;
    this.mTvGameName = mTvGameName;
    this.mTvHot = mTvHot;
    this.mTvPlatform = mTvPlatform;
    this.mTvPlatformContent = mTvPlatformContent;
    this.mTvScore = mTvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is this layout's root; if it were true,
    // inflate would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_detail_service_info, parent, false);
    if (attachToParent) {
      // When attaching, the view is added after inflation; a null parent with attachToParent true
      // cannot be added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailServiceInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups are ordered: the first one that returns null breaks out to the throw below. For
    // example, if mRvTag is missing, id is R.id.mRvTag at that point, and the TextView lookups
    // that follow never run.
    missingId: {
      id = R.id.mIvPlatform;
      ImageView mIvPlatform = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvPlatform == null) {
        break missingId;
      }

      // The root is cast directly instead of being searched for; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout mLlGameInfo = (ConstraintLayout) rootView;

      id = R.id.mLlGameInfo_card;
      RealtimeBlurView mLlGameInfoCard = (RealtimeBlurView) ViewFinder.findChildViewById(id, rootView);
      if (mLlGameInfoCard == null) {
        break missingId;
      }

      id = R.id.mLlStoreContainer;
      LinearLayout mLlStoreContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mLlStoreContainer == null) {
        break missingId;
      }

      id = R.id.mRvTag;
      RecyclerView mRvTag = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvTag == null) {
        break missingId;
      }

      id = R.id.mRvTag1;
      RecyclerView mRvTag1 = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvTag1 == null) {
        break missingId;
      }

      id = R.id.mTvGameName;
      TextView mTvGameName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvGameName == null) {
        break missingId;
      }

      id = R.id.mTvHot;
      TextView mTvHot = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvHot == null) {
        break missingId;
      }

      id = R.id.mTvPlatform;
      TextView mTvPlatform = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPlatform == null) {
        break missingId;
      }

      id = R.id.mTvPlatformContent;
      TextView mTvPlatformContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPlatformContent == null) {
        break missingId;
      }

      id = R.id.mTvScore;
      TextView mTvScore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvScore == null) {
        break missingId;
      }

      // The root is cast again for the private field; the same cast already succeeded above.
      return new LayoutDetailServiceInfoBinding((ConstraintLayout) rootView, mIvPlatform,
          mLlGameInfo, mLlGameInfoCard, mLlStoreContainer, mRvTag, mRvTag1, mTvGameName, mTvHot,
          mTvPlatform, mTvPlatformContent, mTvScore);
    }
    // id still holds the failed lookup, and getResourceName converts it into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
