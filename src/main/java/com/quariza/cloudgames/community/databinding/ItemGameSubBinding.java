/*
 * Binds the item_game_sub layout, whose nineteen children mix views such as ivCover, tvGameName,
 * rvTag and btnDownloadPlay with a NativeAdView and its adAppIcon, adBody, adCallToAction and
 * adHeadline views. inflate produces the tree and bind resolves every child by id, so each field
 * is non-null once construction succeeds. Both groups are always bound together; nothing here
 * chooses between them, so callers decide what to show. The binding keeps only final view
 * references and no other state.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemGameSubBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView btnDownloadPlay;

  @NonNull
  public final View itemSpaceView;

  @NonNull
  public final CardView ivCard;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final LinearLayoutCompat mLlScore;

  @NonNull
  public final TextView mTvReleaseTime;

  /**
   * NativeAdView from the Google Mobile Ads library. The ad views adAppIcon, adBody,
   * adCallToAction and adHeadline are bound as separate fields; nothing here registers them with
   * this view.
   */
  @NonNull
  public final NativeAdView nativeAdview;

  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * bind sets no adapter or layout manager on this RecyclerView, so the caller must provide them
   * before it can show items.
   */
  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvGameIntroduce;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvScore;

  private ItemGameSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull FrameLayout adLayout, @NonNull TextView btnDownloadPlay,
      @NonNull View itemSpaceView, @NonNull CardView ivCard, @NonNull ImageView ivClose,
      @NonNull RoundImageView ivCover, @NonNull LinearLayoutCompat mLlScore,
      @NonNull TextView mTvReleaseTime, @NonNull NativeAdView nativeAdview,
      @NonNull RelativeLayout rlRoot, @NonNull RecyclerView rvTag,
      @NonNull TextView tvGameIntroduce, @NonNull TextView tvGameName, @NonNull TextView tvHot,
      @NonNull TextView tvScore) {
    // Private, so instances come only from bind, which has already checked that every argument was
    // found.
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adLayout = adLayout;
    this.btnDownloadPlay = btnDownloadPlay;
    this.itemSpaceView = itemSpaceView;
    this.ivCard = ivCard;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.mLlScore = mLlScore;
    this.mTvReleaseTime = mTvReleaseTime;
    this.nativeAdview = nativeAdview;
    this.rlRoot = rlRoot;
    this.rvTag = rvTag;
    this.tvGameIntroduce = tvGameIntroduce;
    this.tvGameName = tvGameName;
    this.tvHot = tvHot;
    this.tvScore = tvScore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout root itself. When requested,
    // that root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_game_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSubBinding bind(@NonNull View rootView) {
    // Holds the id being resolved. The lookups below run in alphabetical order of field name, and
    // the first null breaks out with id still set to that view's id.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btn_download_play;
      TextView btnDownloadPlay = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnDownloadPlay == null) {
        break missingId;
      }

      id = R.id.item_space_view;
      // Fetched as a plain View, so any view type with this id satisfies the binding; only its
      // presence is checked.
      View itemSpaceView = ViewFinder.findChildViewById(id, rootView);
      if (itemSpaceView == null) {
        break missingId;
      }

      id = R.id.iv_card;
      CardView ivCard = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.mLlScore;
      LinearLayoutCompat mLlScore = (LinearLayoutCompat) ViewFinder.findChildViewById(id,
          rootView);
      if (mLlScore == null) {
        break missingId;
      }

      id = R.id.mTvReleaseTime;
      TextView mTvReleaseTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReleaseTime == null) {
        break missingId;
      }

      id = R.id.native_adview;
      // The cast expects this id to belong to a NativeAdView. Any other type throws
      // ClassCastException instead of reaching the missing-id path.
      NativeAdView nativeAdview = (NativeAdView) ViewFinder.findChildViewById(id, rootView);
      if (nativeAdview == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_game_introduce;
      TextView tvGameIntroduce = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGameIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new ItemGameSubBinding((LinearLayout) rootView, adAppIcon, adBody, adCallToAction,
          adHeadline, adLayout, btnDownloadPlay, itemSpaceView, ivCard, ivClose, ivCover, mLlScore,
          mTvReleaseTime, nativeAdview, rlRoot, rvTag, tvGameIntroduce, tvGameName, tvHot,
          tvScore);
    }
    // Example: if iv_close is absent, the first eight lookups pass and id holds R.id.iv_close. The
    // NullPointerException message is then the prefix plus a resource name of the form
    // package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
