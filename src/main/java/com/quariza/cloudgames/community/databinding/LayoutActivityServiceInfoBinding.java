/*
 * Wraps the layout_activity_service_info layout in one holder; its RelativeLayout root holds an
 * app bar, a tab strip, a view pager, a refresh container, a blur card, action icons and three
 * included sub-layouts. inflate turns the resource into a view tree and hands it to bind. bind
 * resolves each ID in field order and returns only once every child exists. The included
 * sub-layouts are found as plain views and then wrapped by their own binding classes, so their
 * children are reached through layoutDetailServiceInfoId, serviceinfoGameAd and viewPre.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.fragment.detailfragment.base.MyViewPager;
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutActivityServiceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backGameIcon;

  @NonNull
  public final TextView btnBackGame;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clBackGame;

  @NonNull
  public final TextView detailRetry;

  /**
   * Holds the holder for the include found under layout_detail_service_info_id, built by that
   * class's own bind rather than storing the raw view.
   */
  @NonNull
  public final LayoutDetailServiceInfoBinding layoutDetailServiceInfoId;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final ImageView mIvBackground;

  @NonNull
  public final ImageView mIvShare;

  @NonNull
  public final ImageView mIvStore;

  @NonNull
  public final RealtimeBlurView mLlGameInfoCard;

  @NonNull
  public final TabLayout mTabLayout;

  @NonNull
  public final TextView mTvDownloadGame;

  @NonNull
  public final TextView mTvPlayGame;

  @NonNull
  public final MyViewPager mViewpagerService;

  @NonNull
  public final SmartRefreshLayout mineRefreshLayout;

  /**
   * Holds the holder for the view under serviceinfo_game_ad, wrapped by
   * GntSmallTemplateViewBinding.bind.
   */
  @NonNull
  public final GntSmallTemplateViewBinding serviceinfoGameAd;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the holder for the view under view_pre, wrapped by InclueViewServiceBinding.bind.
   */
  @NonNull
  public final InclueViewServiceBinding viewPre;

  /**
   * Kept as the ViewStub found at bind time. bind does not inflate it, so the stub's layout is not
   * part of this tree until a caller inflates it.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private LayoutActivityServiceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView backGameIcon, @NonNull TextView btnBackGame,
      @NonNull CardView cardView, @NonNull ConstraintLayout clBackGame,
      @NonNull TextView detailRetry,
      @NonNull LayoutDetailServiceInfoBinding layoutDetailServiceInfoId,
      @NonNull LinearLayout llPlay, @NonNull ImageView mIvBack, @NonNull ImageView mIvBackground,
      @NonNull ImageView mIvShare, @NonNull ImageView mIvStore,
      @NonNull RealtimeBlurView mLlGameInfoCard, @NonNull TabLayout mTabLayout,
      @NonNull TextView mTvDownloadGame, @NonNull TextView mTvPlayGame,
      @NonNull MyViewPager mViewpagerService, @NonNull SmartRefreshLayout mineRefreshLayout,
      @NonNull GntSmallTemplateViewBinding serviceinfoGameAd, @NonNull TextView titleText,
      @NonNull InclueViewServiceBinding viewPre, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backGameIcon = backGameIcon;
    this.btnBackGame = btnBackGame;
    this.cardView = cardView;
    this.clBackGame = clBackGame;
    this.detailRetry = detailRetry;
    this.layoutDetailServiceInfoId = layoutDetailServiceInfoId;
    this.llPlay = llPlay;
    this.mIvBack = mIvBack;
    this.mIvBackground = mIvBackground;
    this.mIvShare = mIvShare;
    this.mIvStore = mIvStore;
    this.mLlGameInfoCard = mLlGameInfoCard;
    this.mTabLayout = mTabLayout;
    this.mTvDownloadGame = mTvDownloadGame;
    this.mTvPlayGame = mTvPlayGame;
    this.mViewpagerService = mViewpagerService;
    this.mineRefreshLayout = mineRefreshLayout;
    this.serviceinfoGameAd = serviceinfoGameAd;
    this.titleText = titleText;
    this.viewPre = viewPre;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the root only receives the parent's layout params. The
    // optional addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_activity_service_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityServiceInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this block to the throw below, leaving id set to the
    // failing ID. Example: if appbar through card_view resolve but cl_back_game does not, id
    // equals R.id.cl_back_game at the break, the message names cl_back_game, and detail_retry
    // onward is never checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_game_icon;
      ImageView backGameIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (backGameIcon == null) {
        break missingId;
      }

      id = R.id.btn_back_game;
      TextView btnBackGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnBackGame == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl_back_game;
      ConstraintLayout clBackGame = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clBackGame == null) {
        break missingId;
      }

      id = R.id.detail_retry;
      TextView detailRetry = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (detailRetry == null) {
        break missingId;
      }

      id = R.id.layout_detail_service_info_id;
      // This is looked up as a plain View because it is the root of an included layout; the null
      // check here covers only the include itself.
      View layoutDetailServiceInfoId = ViewFinder.findChildViewById(id, rootView);
      if (layoutDetailServiceInfoId == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. If it throws, that exception
      // leaves this method directly instead of going through the missingId path.
      LayoutDetailServiceInfoBinding binding_layoutDetailServiceInfoId = LayoutDetailServiceInfoBinding.bind(layoutDetailServiceInfoId);

      id = R.id.ll_play;
      LinearLayout llPlay = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.mIvBack;
      ImageView mIvBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvBack == null) {
        break missingId;
      }

      id = R.id.mIvBackground;
      ImageView mIvBackground = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvBackground == null) {
        break missingId;
      }

      id = R.id.mIvShare;
      ImageView mIvShare = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvShare == null) {
        break missingId;
      }

      id = R.id.mIvStore;
      ImageView mIvStore = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvStore == null) {
        break missingId;
      }

      id = R.id.mLlGameInfo_card;
      // The cast requires the element under mLlGameInfo_card to be a RealtimeBlurView or a
      // subclass of it.
      RealtimeBlurView mLlGameInfoCard = (RealtimeBlurView) ViewFinder.findChildViewById(id, rootView);
      if (mLlGameInfoCard == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      TabLayout mTabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mTvDownloadGame;
      TextView mTvDownloadGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvDownloadGame == null) {
        break missingId;
      }

      id = R.id.mTvPlayGame;
      TextView mTvPlayGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPlayGame == null) {
        break missingId;
      }

      id = R.id.mViewpager_service;
      MyViewPager mViewpagerService = (MyViewPager) ViewFinder.findChildViewById(id, rootView);
      if (mViewpagerService == null) {
        break missingId;
      }

      id = R.id.mine_refresh_layout;
      SmartRefreshLayout mineRefreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (mineRefreshLayout == null) {
        break missingId;
      }

      id = R.id.serviceinfo_game_ad;
      // This uses the same two steps as the detail include: find the include root here, then let
      // GntSmallTemplateViewBinding.bind check its children.
      View serviceinfoGameAd = ViewFinder.findChildViewById(id, rootView);
      if (serviceinfoGameAd == null) {
        break missingId;
      }
      GntSmallTemplateViewBinding binding_serviceinfoGameAd = GntSmallTemplateViewBinding.bind(serviceinfoGameAd);

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pre;
      View viewPre = ViewFinder.findChildViewById(id, rootView);
      if (viewPre == null) {
        break missingId;
      }
      // Any exception from InclueViewServiceBinding.bind propagates unchanged out of this method.
      InclueViewServiceBinding binding_viewPre = InclueViewServiceBinding.bind(viewPre);

      id = R.id.viewStub;
      // Because of the cast, bind must run while the element under this ID is still a ViewStub; a
      // view of another type here throws ClassCastException.
      ViewStub viewStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (viewStub == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout top element, and the arguments follow the
      // constructor's order, which matches field order.
      return new LayoutActivityServiceInfoBinding((RelativeLayout) rootView, appbar, backGameIcon,
          btnBackGame, cardView, clBackGame, detailRetry, binding_layoutDetailServiceInfoId,
          llPlay, mIvBack, mIvBackground, mIvShare, mIvStore, mLlGameInfoCard, mTabLayout,
          mTvDownloadGame, mTvPlayGame, mViewpagerService, mineRefreshLayout,
          binding_serviceinfoGameAd, titleText, binding_viewPre, viewStub);
    }
    // id is the last ID assigned before the break, so the message names exactly the child that
    // failed and never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
