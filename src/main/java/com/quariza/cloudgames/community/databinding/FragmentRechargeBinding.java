/*
 * Wraps the fragment_recharge layout: a FrameLayout root plus eight typed child views, namely two
 * lists, a reminder row and several text views. inflate builds the tree and hands it to bind. bind
 * resolves each child in field order and builds the binding through the private constructor,
 * throwing on the first child it cannot find. Fields are final, so one binding always points at
 * one fixed tree.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class FragmentRechargeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnGooglePay;

  @NonNull
  public final LinearLayout llDeliveryReminder;

  @NonNull
  public final RecyclerView rvDurationList;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final TextView tvDeliveryReminder;

  @NonNull
  public final TextView tvOtherRechargeMethod;

  @NonNull
  public final TextView tvPaymentMethodsHint;

  @NonNull
  public final TextView tvTopupHint;

  /**
   * Private, so instances exist only after bind has found all eight children.
   */
  private FragmentRechargeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnGooglePay,
      @NonNull LinearLayout llDeliveryReminder, @NonNull RecyclerView rvDurationList,
      @NonNull RecyclerView rvPaymentMethods, @NonNull TextView tvDeliveryReminder,
      @NonNull TextView tvOtherRechargeMethod, @NonNull TextView tvPaymentMethodsHint,
      @NonNull TextView tvTopupHint) {
    this.rootView = rootView;
    this.btnGooglePay = btnGooglePay;
    this.llDeliveryReminder = llDeliveryReminder;
    this.rvDurationList = rvDurationList;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvDeliveryReminder = tvDeliveryReminder;
    this.tvOtherRechargeMethod = tvOtherRechargeMethod;
    this.tvPaymentMethodsHint = tvPaymentMethodsHint;
    this.tvTopupHint = tvTopupHint;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a non-null parent only contributes layout params. The
    // branch below does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it on the failing view. With
      // btn_google_pay present but ll_delivery_reminder absent, the exception names
      // ll_delivery_reminder, and the remaining six lookups are skipped.
      id = R.id.btn_google_pay;
      TextView btnGooglePay = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnGooglePay == null) {
        break missingId;
      }

      id = R.id.ll_delivery_reminder;
      LinearLayout llDeliveryReminder = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llDeliveryReminder == null) {
        break missingId;
      }

      id = R.id.rv_duration_list;
      RecyclerView rvDurationList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvDurationList == null) {
        break missingId;
      }

      id = R.id.rv_payment_methods;
      RecyclerView rvPaymentMethods = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tv_delivery_reminder;
      TextView tvDeliveryReminder = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeliveryReminder == null) {
        break missingId;
      }

      id = R.id.tv_other_recharge_method;
      TextView tvOtherRechargeMethod = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvOtherRechargeMethod == null) {
        break missingId;
      }

      id = R.id.tv_payment_methods_hint;
      TextView tvPaymentMethodsHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPaymentMethodsHint == null) {
        break missingId;
      }

      id = R.id.tv_topup_hint;
      TextView tvTopupHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTopupHint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a FrameLayout.
      return new FragmentRechargeBinding((FrameLayout) rootView, btnGooglePay, llDeliveryReminder,
          rvDurationList, rvPaymentMethods, tvDeliveryReminder, tvOtherRechargeMethod,
          tvPaymentMethodsHint, tvTopupHint);
    }
    // Reached only through a break. It converts the failing id into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
