/*
 * Binds the views of the activity_sub_new layout into one object of final fields, so callers reach
 * each view without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required id under that root, casts it to its declared type and
 * passes all of them to the private constructor. Nothing is written after construction, and the
 * root returned by getRoot is the same object held in frMain. The first id that cannot be found
 * ends binding with a NullPointerException naming that id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class ActivitySubNewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout; a root of any other type fails with
   * ClassCastException inside bind.
   */
  private final ConstraintLayout rootView;

  public final AppTitleBar appTitleBar;

  public final TextView btnBoosterPack;

  public final TextView btnManage;

  public final TextView btnOpenNow;

  public final TextView btnRecharge;

  public final TextView btnSubscriptions;

  public final View contentBg;

  public final LinearLayout discountLayout;

  /**
   * Not looked up by id: bind takes it from the root itself, so it is the same ConstraintLayout as
   * rootView.
   */
  public final ConstraintLayout frMain;

  public final CircleImageView ivAvatar;

  public final ImageView ivDurationDesc;

  public final View meSubsBgLine;

  public final ImageView meSubsIcon;

  public final LinearLayout meSubsLayout;

  public final RecyclerView rvSubsField;

  public final RecyclerView rvSubscriptions;

  public final FrameLayout subsLayout;

  public final ImageView topBg;

  public final TextView tvDurationHour;

  public final TextView tvDurationMinute;

  public final TextView tvMeSubsPrice;

  public final TextView tvPaymentMethodsHint;

  public final LinearLayout userLayout;

  /**
   * Private, and reached only from bind after every lookup has returned non-null, so no field of a
   * built binding is ever null.
   */
  private ActivitySubNewBinding(ConstraintLayout rootView,
      AppTitleBar appTitleBar, TextView btnBoosterPack,
      TextView btnManage, TextView btnOpenNow, TextView btnRecharge,
      TextView btnSubscriptions, View contentBg,
      LinearLayout discountLayout, ConstraintLayout frMain,
      CircleImageView ivAvatar, ImageView ivDurationDesc,
      View meSubsBgLine, ImageView meSubsIcon,
      LinearLayout meSubsLayout, RecyclerView rvSubsField,
      RecyclerView rvSubscriptions, FrameLayout subsLayout,
      ImageView topBg, TextView tvDurationHour,
      TextView tvDurationMinute, TextView tvMeSubsPrice,
      TextView tvPaymentMethodsHint, LinearLayout userLayout) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.btnBoosterPack = btnBoosterPack;
    this.btnManage = btnManage;
    this.btnOpenNow = btnOpenNow;
    this.btnRecharge = btnRecharge;
    this.btnSubscriptions = btnSubscriptions;
    this.contentBg = contentBg;
    this.discountLayout = discountLayout;
    this.frMain = frMain;
    this.ivAvatar = ivAvatar;
    this.ivDurationDesc = ivDurationDesc;
    this.meSubsBgLine = meSubsBgLine;
    this.meSubsIcon = meSubsIcon;
    this.meSubsLayout = meSubsLayout;
    this.rvSubsField = rvSubsField;
    this.rvSubscriptions = rvSubscriptions;
    this.subsLayout = subsLayout;
    this.topBg = topBg;
    this.tvDurationHour = tvDurationHour;
    this.tvDurationMinute = tvDurationMinute;
    this.tvMeSubsPrice = tvMeSubsPrice;
    this.tvPaymentMethodsHint = tvPaymentMethodsHint;
    this.userLayout = userLayout;
  }

  /**
   * Returns the top of the bound tree, the same object as frMain.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params derived from a
   * container.
   */
  public static ActivitySubNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater build the root's layout params from
   * parent without adding it; attaching is then done by hand. When attachToParent is true, parent
   * must be non-null or addView throws NullPointerException.
   */
  public static ActivitySubNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_new, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree: each id is looked up under rootView and a null result
   * counts as missing. Lookups run in a fixed order and stop at the first gap, so only one missing
   * id is reported even when several are absent.
   */
  public static ActivitySubNewBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id whose lookup
      // failed.
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildView(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_booster_pack;
      TextView btnBoosterPack = (TextView) ViewFinder.findChildView(id, rootView);
      if (btnBoosterPack == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      TextView btnManage = (TextView) ViewFinder.findChildView(id, rootView);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btn_open_now;
      TextView btnOpenNow = (TextView) ViewFinder.findChildView(id, rootView);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      TextView btnRecharge = (TextView) ViewFinder.findChildView(id, rootView);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.btn_subscriptions;
      TextView btnSubscriptions = (TextView) ViewFinder.findChildView(id, rootView);
      if (btnSubscriptions == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = ViewFinder.findChildView(id, rootView);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (discountLayout == null) {
        break missingId;
      }

      // The root stands in for this view with no lookup; if the root is not a ConstraintLayout
      // this throws ClassCastException here, after the first eight lookups have passed.
      ConstraintLayout frMain = (ConstraintLayout) rootView;

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) ViewFinder.findChildView(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_duration_desc;
      ImageView ivDurationDesc = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivDurationDesc == null) {
        break missingId;
      }

      id = R.id.me_subs_bg_line;
      View meSubsBgLine = ViewFinder.findChildView(id, rootView);
      if (meSubsBgLine == null) {
        break missingId;
      }

      id = R.id.me_subs_icon;
      ImageView meSubsIcon = (ImageView) ViewFinder.findChildView(id, rootView);
      if (meSubsIcon == null) {
        break missingId;
      }

      id = R.id.me_subs_layout;
      LinearLayout meSubsLayout = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (meSubsLayout == null) {
        break missingId;
      }

      id = R.id.rv_subs_field;
      RecyclerView rvSubsField = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvSubsField == null) {
        break missingId;
      }

      id = R.id.rv_subscriptions;
      RecyclerView rvSubscriptions = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvSubscriptions == null) {
        break missingId;
      }

      id = R.id.subs_layout;
      FrameLayout subsLayout = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (subsLayout == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = (ImageView) ViewFinder.findChildView(id, rootView);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour;
      TextView tvDurationHour = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDurationHour == null) {
        break missingId;
      }

      id = R.id.tv_duration_minute;
      TextView tvDurationMinute = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDurationMinute == null) {
        break missingId;
      }

      id = R.id.tv_me_subs_price;
      TextView tvMeSubsPrice = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvMeSubsPrice == null) {
        break missingId;
      }

      id = R.id.tv_payment_methods_hint;
      TextView tvPaymentMethodsHint = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvPaymentMethodsHint == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (userLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object as
      // frMain.
      return new ActivitySubNewBinding((ConstraintLayout) rootView, appTitleBar, btnBoosterPack,
          btnManage, btnOpenNow, btnRecharge, btnSubscriptions, contentBg, discountLayout, frMain,
          ivAvatar, ivDurationDesc, meSubsBgLine, meSubsIcon, meSubsLayout, rvSubsField,
          rvSubscriptions, subsLayout, topBg, tvDurationHour, tvDurationMinute, tvMeSubsPrice,
          tvPaymentMethodsHint, userLayout);
    }
    // Reached only by a break. getResourceName gives the full name in package:type/entry form, so
    // with btn_manage absent the message ends in id/btn_manage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
