/*
 * Binds the views of the booster pack purchase screen to final typed fields. These include payment
 * buttons, duration and discount rows, the avatar, two lists, hint and reminder texts, and the
 * user row. inflate loads the layout and bind resolves nineteen children by id. The twentieth
 * field, frMain, is the FrameLayout root itself. Construction is all or nothing: bind throws at
 * the first missing id, so every public field of a returned instance is non-null. The caller owns
 * the result, and nothing in it is shared or changed after the constructor runs.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class ActivityBoosterPackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final TextView btnGooglePay;

  @NonNull
  public final TextView btnOpenNow;

  @NonNull
  public final TextView btnSubs;

  /**
   * Declared as plain View, so callers get no widget-specific methods on it. The layout may use
   * any view class for this id.
   */
  @NonNull
  public final View contentBg;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final LinearLayout durationLayout;

  /**
   * Same object as rootView and getRoot(). bind casts the root to fill this field and does not
   * search for a child.
   */
  @NonNull
  public final FrameLayout frMain;

  /**
   * Typed as CircleImageView, so the layout must use that class for iv_avatar, or the cast in bind
   * fails.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivDurationDesc;

  @NonNull
  public final LinearLayout llDeliveryReminder;

  /**
   * One of two RecyclerView fields. rvPaymentMethods is the other, and each is matched by its own
   * id.
   */
  @NonNull
  public final RecyclerView rvDurationList;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView tvDeliveryReminder;

  @NonNull
  public final TextView tvDurationHour;

  @NonNull
  public final TextView tvDurationMinute;

  @NonNull
  public final TextView tvPaymentMethodsHint;

  @NonNull
  public final TextView tvTopupHint;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Twenty-one parameters that bind passes positionally. Several share a type (eight TextViews,
   * four LinearLayouts), so the compiler cannot catch two of them swapped.
   */
  private ActivityBoosterPackBinding(@NonNull FrameLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull TextView btnGooglePay,
      @NonNull TextView btnOpenNow, @NonNull TextView btnSubs, @NonNull View contentBg,
      @NonNull LinearLayout discountLayout, @NonNull LinearLayout durationLayout,
      @NonNull FrameLayout frMain, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivDurationDesc, @NonNull LinearLayout llDeliveryReminder,
      @NonNull RecyclerView rvDurationList, @NonNull RecyclerView rvPaymentMethods,
      @NonNull ImageView topBg, @NonNull TextView tvDeliveryReminder,
      @NonNull TextView tvDurationHour, @NonNull TextView tvDurationMinute,
      @NonNull TextView tvPaymentMethodsHint, @NonNull TextView tvTopupHint,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.btnGooglePay = btnGooglePay;
    this.btnOpenNow = btnOpenNow;
    this.btnSubs = btnSubs;
    this.contentBg = contentBg;
    this.discountLayout = discountLayout;
    this.durationLayout = durationLayout;
    this.frMain = frMain;
    this.ivAvatar = ivAvatar;
    this.ivDurationDesc = ivDurationDesc;
    this.llDeliveryReminder = llDeliveryReminder;
    this.rvDurationList = rvDurationList;
    this.rvPaymentMethods = rvPaymentMethods;
    this.topBg = topBg;
    this.tvDeliveryReminder = tvDeliveryReminder;
    this.tvDurationHour = tvDurationHour;
    this.tvDurationMinute = tvDurationMinute;
    this.tvPaymentMethodsHint = tvPaymentMethodsHint;
    this.tvTopupHint = tvTopupHint;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoosterPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoosterPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. Attaching is left to the addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_booster_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoosterPackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id first and breaks on null, so the first failure wins. For example, if
    // btn_subs and top_bg are both missing, the block exits with id == R.id.btn_subs after three
    // successful lookups.
    missingId: {
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.find(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_google_pay;
      TextView btnGooglePay = (TextView) ViewFinder.find(id, rootView);
      if (btnGooglePay == null) {
        break missingId;
      }

      id = R.id.btn_open_now;
      TextView btnOpenNow = (TextView) ViewFinder.find(id, rootView);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.btn_subs;
      TextView btnSubs = (TextView) ViewFinder.find(id, rootView);
      if (btnSubs == null) {
        break missingId;
      }

      id = R.id.content_bg;
      // Needs no cast, because the result is kept as View. Only absence can fail here, never the
      // view's class.
      View contentBg = ViewFinder.find(id, rootView);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      LinearLayout durationLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (durationLayout == null) {
        break missingId;
      }

      // Cast without a lookup. If the layout root is not a FrameLayout, this throws
      // ClassCastException even when every id so far was found.
      FrameLayout frMain = (FrameLayout) rootView;

      id = R.id.iv_avatar;
      // The cast runs before the null check, so a view with this id of another class throws
      // ClassCastException rather than reaching the missing-view path.
      CircleImageView ivAvatar = (CircleImageView) ViewFinder.find(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_duration_desc;
      ImageView ivDurationDesc = (ImageView) ViewFinder.find(id, rootView);
      if (ivDurationDesc == null) {
        break missingId;
      }

      id = R.id.ll_delivery_reminder;
      LinearLayout llDeliveryReminder = (LinearLayout) ViewFinder.find(id, rootView);
      if (llDeliveryReminder == null) {
        break missingId;
      }

      id = R.id.rv_duration_list;
      RecyclerView rvDurationList = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvDurationList == null) {
        break missingId;
      }

      id = R.id.rv_payment_methods;
      RecyclerView rvPaymentMethods = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = (ImageView) ViewFinder.find(id, rootView);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_delivery_reminder;
      TextView tvDeliveryReminder = (TextView) ViewFinder.find(id, rootView);
      if (tvDeliveryReminder == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour;
      // Hours and minutes have separate ids and fields. A layout without either one makes bind
      // throw.
      TextView tvDurationHour = (TextView) ViewFinder.find(id, rootView);
      if (tvDurationHour == null) {
        break missingId;
      }

      id = R.id.tv_duration_minute;
      TextView tvDurationMinute = (TextView) ViewFinder.find(id, rootView);
      if (tvDurationMinute == null) {
        break missingId;
      }

      id = R.id.tv_payment_methods_hint;
      TextView tvPaymentMethodsHint = (TextView) ViewFinder.find(id, rootView);
      if (tvPaymentMethodsHint == null) {
        break missingId;
      }

      id = R.id.tv_topup_hint;
      TextView tvTopupHint = (TextView) ViewFinder.find(id, rootView);
      if (tvTopupHint == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (userLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. frMain and the cast rootView
      // are the same object passed twice.
      return new ActivityBoosterPackBinding((FrameLayout) rootView, appTitleBar, btnGooglePay,
          btnOpenNow, btnSubs, contentBg, discountLayout, durationLayout, frMain, ivAvatar,
          ivDurationDesc, llDeliveryReminder, rvDurationList, rvPaymentMethods, topBg,
          tvDeliveryReminder, tvDurationHour, tvDurationMinute, tvPaymentMethodsHint, tvTopupHint,
          userLayout);
    }
    // Runs only after a break, so id holds the failing lookup's resource id. The thrown message
    // then reads like Missing required view with ID: package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
