/*
 * Wraps the profile-style "me" layout, whose root is a SwipeRefreshLayout, and exposes about forty
 * typed child references, including lists, text fields, images and containers. It also exposes one
 * nested binding for an included small ad template. Both inflate overloads build the tree and pass
 * its root to bind. bind resolves each required id in a fixed order, builds the nested binding on
 * the way, and stops at the first missing view. Callers get either a fully populated binding whose
 * fields never change, or a NullPointerException naming the missing resource. A child whose class
 * does not match its cast throws ClassCastException instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. It is the same object as swipeRefresh, because bind casts
   * the root rather than looking it up.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout frAd;

  @NonNull
  public final ConstraintLayout frMain;

  /**
   * Typed as the app's CircleImageView, so the avatar element in the layout must be that class or
   * a subclass.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * LinearLayoutCompat does not extend LinearLayout, so this element and llPost and llVideo must
   * really be LinearLayoutCompat views. A plain LinearLayout there would fail the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat llArticle;

  @NonNull
  public final LinearLayout llD;

  @NonNull
  public final LinearLayoutCompat llPost;

  @NonNull
  public final LinearLayoutCompat llVideo;

  @NonNull
  public final LinearLayout ls;

  /**
   * Typed as RelativeLayout whatever its name suggests. The cast in bind follows the element's
   * real class, not the name.
   */
  @NonNull
  public final RelativeLayout mLlLogin;

  @NonNull
  public final ImageView mRlMsg;

  @NonNull
  public final TextView mTvUid;

  @NonNull
  public final TextView mTvUserName;

  @NonNull
  public final TextView mineFavorites;

  @NonNull
  public final RecyclerView mineFrDiyMenu;

  /**
   * Holds a nested binding, not a view. bind builds it from the view found under mine_google_ad,
   * and the included layout's children are reached through this object.
   */
  @NonNull
  public final GntSmallTemplateViewBinding mineGoogleAd;

  @NonNull
  public final ImageView mineIvPre;

  @NonNull
  public final ImageView mineIvVip;

  @NonNull
  public final ImageView mineJt;

  @NonNull
  public final TextView mineRecent;

  @NonNull
  public final RecyclerView mineRecy;

  @NonNull
  public final TextView mineTvArticle;

  @NonNull
  public final TextView mineTvMembership;

  @NonNull
  public final TextView mineTvPost;

  @NonNull
  public final TextView mineTvRechageDesc;

  @NonNull
  public final TextView mineTvRechageFreetime;

  @NonNull
  public final TextView mineTvRechageGoManage;

  @NonNull
  public final TextView mineTvRechageTime;

  @NonNull
  public final TextView mineTvRechageTopup;

  @NonNull
  public final TextView mineTvVideo;

  @NonNull
  public final ImageView naviteIvAd;

  /**
   * Held as a plain View, so any view type under red_message_view satisfies bind.
   */
  @NonNull
  public final View redMessageView;

  @NonNull
  public final RelativeLayout rlFa;

  @NonNull
  public final RecyclerView rlMenu;

  @NonNull
  public final RelativeLayout rlSub;

  @NonNull
  public final RelativeLayout rlTopup;

  @NonNull
  public final RecyclerView rvSocialPlatform;

  /**
   * The same object as rootView, kept as a separate field so the refresh container can be reached
   * by name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvVersionInfo;

  /**
   * Private, so instances come only from bind. It stores references without checking them, and
   * relies on bind having already rejected every null.
   */
  private FragmentMeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull FrameLayout frAd,
      @NonNull ConstraintLayout frMain, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivPhoto, @NonNull LinearLayoutCompat llArticle, @NonNull LinearLayout llD,
      @NonNull LinearLayoutCompat llPost, @NonNull LinearLayoutCompat llVideo,
      @NonNull LinearLayout ls, @NonNull RelativeLayout mLlLogin, @NonNull ImageView mRlMsg,
      @NonNull TextView mTvUid, @NonNull TextView mTvUserName, @NonNull TextView mineFavorites,
      @NonNull RecyclerView mineFrDiyMenu, @NonNull GntSmallTemplateViewBinding mineGoogleAd,
      @NonNull ImageView mineIvPre, @NonNull ImageView mineIvVip, @NonNull ImageView mineJt,
      @NonNull TextView mineRecent, @NonNull RecyclerView mineRecy, @NonNull TextView mineTvArticle,
      @NonNull TextView mineTvMembership, @NonNull TextView mineTvPost,
      @NonNull TextView mineTvRechageDesc, @NonNull TextView mineTvRechageFreetime,
      @NonNull TextView mineTvRechageGoManage, @NonNull TextView mineTvRechageTime,
      @NonNull TextView mineTvRechageTopup, @NonNull TextView mineTvVideo,
      @NonNull ImageView naviteIvAd, @NonNull View redMessageView, @NonNull RelativeLayout rlFa,
      @NonNull RecyclerView rlMenu, @NonNull RelativeLayout rlSub, @NonNull RelativeLayout rlTopup,
      @NonNull RecyclerView rvSocialPlatform, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.frAd = frAd;
    this.frMain = frMain;
    this.ivAvatar = ivAvatar;
    this.ivPhoto = ivPhoto;
    this.llArticle = llArticle;
    this.llD = llD;
    this.llPost = llPost;
    this.llVideo = llVideo;
    this.ls = ls;
    this.mLlLogin = mLlLogin;
    this.mRlMsg = mRlMsg;
    this.mTvUid = mTvUid;
    this.mTvUserName = mTvUserName;
    this.mineFavorites = mineFavorites;
    this.mineFrDiyMenu = mineFrDiyMenu;
    this.mineGoogleAd = mineGoogleAd;
    this.mineIvPre = mineIvPre;
    this.mineIvVip = mineIvVip;
    this.mineJt = mineJt;
    this.mineRecent = mineRecent;
    this.mineRecy = mineRecy;
    this.mineTvArticle = mineTvArticle;
    this.mineTvMembership = mineTvMembership;
    this.mineTvPost = mineTvPost;
    this.mineTvRechageDesc = mineTvRechageDesc;
    this.mineTvRechageFreetime = mineTvRechageFreetime;
    this.mineTvRechageGoManage = mineTvRechageGoManage;
    this.mineTvRechageTime = mineTvRechageTime;
    this.mineTvRechageTopup = mineTvRechageTopup;
    this.mineTvVideo = mineTvVideo;
    this.naviteIvAd = naviteIvAd;
    this.redMessageView = redMessageView;
    this.rlFa = rlFa;
    this.rlMenu = rlMenu;
    this.rlSub = rlSub;
    this.rlTopup = rlTopup;
    this.rvSocialPlatform = rvSocialPlatform;
    this.swipeRefresh = swipeRefresh;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Always the SwipeRefreshLayout that bind received, never a child.
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attaching. The caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that layout params fit the parent while attaching stays
    // under this method's control.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Attaching happens only through addView below, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be reported
    // after it.
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      // Checks run in the order written and stop at the first null. For example, if iv_photo and
      // mine_recy were both missing, iv_photo would be reported and mine_recy never looked up.
      id = R.id.fr_ad;
      FrameLayout frAd = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (frAd == null) {
        break missingId;
      }

      id = R.id.fr_main;
      // Each cast must match the element's real class. A mismatch throws ClassCastException at
      // that line, which is separate from the missing-view path.
      ConstraintLayout frMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (frMain == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_article;
      LinearLayoutCompat llArticle = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llArticle == null) {
        break missingId;
      }

      id = R.id.ll_d;
      LinearLayout llD = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llD == null) {
        break missingId;
      }

      id = R.id.ll_post;
      LinearLayoutCompat llPost = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llPost == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayoutCompat llVideo = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ls;
      LinearLayout ls = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (ls == null) {
        break missingId;
      }

      id = R.id.mLlLogin;
      RelativeLayout mLlLogin = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (mLlLogin == null) {
        break missingId;
      }

      id = R.id.mRlMsg;
      ImageView mRlMsg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mRlMsg == null) {
        break missingId;
      }

      id = R.id.mTvUid;
      TextView mTvUid = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvUid == null) {
        break missingId;
      }

      id = R.id.mTvUserName;
      TextView mTvUserName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvUserName == null) {
        break missingId;
      }

      id = R.id.mine_favorites;
      TextView mineFavorites = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineFavorites == null) {
        break missingId;
      }

      id = R.id.mine_fr_diy_menu;
      RecyclerView mineFrDiyMenu = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mineFrDiyMenu == null) {
        break missingId;
      }

      id = R.id.mine_google_ad;
      // Looked up as a plain View, because the nested binding below decides how the included
      // layout is read.
      View mineGoogleAd = ViewFinder.findChildViewById(id, rootView);
      if (mineGoogleAd == null) {
        break missingId;
      }
      // Runs right after the include is found and before the remaining ids are tried. Any
      // exception thrown inside GntSmallTemplateViewBinding.bind comes out of this call.
      GntSmallTemplateViewBinding binding_mineGoogleAd = GntSmallTemplateViewBinding.bind(mineGoogleAd);

      id = R.id.mine_iv_pre;
      ImageView mineIvPre = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mineIvPre == null) {
        break missingId;
      }

      id = R.id.mine_iv_vip;
      ImageView mineIvVip = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mineIvVip == null) {
        break missingId;
      }

      id = R.id.mine_jt;
      ImageView mineJt = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mineJt == null) {
        break missingId;
      }

      id = R.id.mine_recent;
      TextView mineRecent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineRecent == null) {
        break missingId;
      }

      id = R.id.mine_recy;
      RecyclerView mineRecy = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mineRecy == null) {
        break missingId;
      }

      id = R.id.mine_tv_article;
      TextView mineTvArticle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvArticle == null) {
        break missingId;
      }

      id = R.id.mine_tv_membership;
      TextView mineTvMembership = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvMembership == null) {
        break missingId;
      }

      id = R.id.mine_tv_post;
      TextView mineTvPost = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvPost == null) {
        break missingId;
      }

      id = R.id.mine_tv_rechage_desc;
      TextView mineTvRechageDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvRechageDesc == null) {
        break missingId;
      }

      id = R.id.mine_tv_rechage_freetime;
      TextView mineTvRechageFreetime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvRechageFreetime == null) {
        break missingId;
      }

      id = R.id.mine_tv_rechage_go_manage;
      TextView mineTvRechageGoManage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvRechageGoManage == null) {
        break missingId;
      }

      id = R.id.mine_tv_rechage_time;
      TextView mineTvRechageTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvRechageTime == null) {
        break missingId;
      }

      id = R.id.mine_tv_rechage_topup;
      TextView mineTvRechageTopup = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvRechageTopup == null) {
        break missingId;
      }

      id = R.id.mine_tv_video;
      TextView mineTvVideo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mineTvVideo == null) {
        break missingId;
      }

      id = R.id.navite_iv_ad;
      ImageView naviteIvAd = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (naviteIvAd == null) {
        break missingId;
      }

      id = R.id.red_message_view;
      // No cast, so only absence, never the view's type, can stop bind at this id.
      View redMessageView = ViewFinder.findChildViewById(id, rootView);
      if (redMessageView == null) {
        break missingId;
      }

      id = R.id.rl_fa;
      RelativeLayout rlFa = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlFa == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RecyclerView rlMenu = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_sub;
      RelativeLayout rlSub = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlSub == null) {
        break missingId;
      }

      id = R.id.rl_topup;
      RelativeLayout rlTopup = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlTopup == null) {
        break missingId;
      }

      id = R.id.rv_social_platform;
      RecyclerView rvSocialPlatform = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvSocialPlatform == null) {
        break missingId;
      }

      // The root is cast here, between the rv_social_platform and tv_version_info lookups. A root
      // of the wrong type throws ClassCastException only once every earlier child has been found.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Last required child. After this check, every constructor argument is known to be non-null.
      id = R.id.tv_version_info;
      TextView tvVersionInfo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // Arguments are matched by position. Many share a type, such as the TextViews, so swapping
      // two of them still compiles but wires views to the wrong fields.
      return new FragmentMeBinding((SwipeRefreshLayout) rootView, frAd, frMain, ivAvatar, ivPhoto,
          llArticle, llD, llPost, llVideo, ls, mLlLogin, mRlMsg, mTvUid, mTvUserName, mineFavorites,
          mineFrDiyMenu, binding_mineGoogleAd, mineIvPre, mineIvVip, mineJt, mineRecent, mineRecy,
          mineTvArticle, mineTvMembership, mineTvPost, mineTvRechageDesc, mineTvRechageFreetime,
          mineTvRechageGoManage, mineTvRechageTime, mineTvRechageTopup, mineTvVideo, naviteIvAd,
          redMessageView, rlFa, rlMenu, rlSub, rlTopup, rvSocialPlatform, swipeRefresh,
          tvVersionInfo);
    }
    // id holds the id whose lookup failed. getResourceName turns it into a full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose text is the fixed prefix followed by that resource
    // name, so the log shows which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
