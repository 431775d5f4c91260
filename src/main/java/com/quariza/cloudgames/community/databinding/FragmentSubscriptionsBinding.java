/*
 * Wraps the fragment_subscriptions layout: a ConstraintLayout root with ten child views, including
 * two RecyclerViews, buttons, an icon, a price text and a container FrameLayout. inflate creates
 * the tree and passes it to bind. bind looks up each child in field order and throws
 * NullPointerException naming the first id it cannot resolve; otherwise it calls the private
 * constructor. meSubsBgLine is the only child kept as a plain View, so its lookup carries no cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class FragmentSubscriptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnManage;

  @NonNull
  public final TextView btnSubscriptions;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View meSubsBgLine;

  @NonNull
  public final ImageView meSubsIcon;

  @NonNull
  public final LinearLayout meSubsLayout;

  @NonNull
  public final RecyclerView rvSubsField;

  @NonNull
  public final RecyclerView rvSubscriptions;

  @NonNull
  public final FrameLayout subsLayout;

  @NonNull
  public final TextView tvMeSubsPrice;

  @NonNull
  public final TextView tvPaymentMethodsHint;

  /**
   * Private, so only bind creates instances, and only after every argument has been checked
   * non-null.
   */
  private FragmentSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnManage, @NonNull TextView btnSubscriptions, @NonNull View meSubsBgLine,
      @NonNull ImageView meSubsIcon, @NonNull LinearLayout meSubsLayout,
      @NonNull RecyclerView rvSubsField, @NonNull RecyclerView rvSubscriptions,
      @NonNull FrameLayout subsLayout, @NonNull TextView tvMeSubsPrice,
      @NonNull TextView tvPaymentMethodsHint) {
    this.rootView = rootView;
    this.btnManage = btnManage;
    this.btnSubscriptions = btnSubscriptions;
    this.meSubsBgLine = meSubsBgLine;
    this.meSubsIcon = meSubsIcon;
    this.meSubsLayout = meSubsLayout;
    this.rvSubsField = rvSubsField;
    this.rvSubscriptions = rvSubscriptions;
    this.subsLayout = subsLayout;
    this.tvMeSubsPrice = tvMeSubsPrice;
    this.tvPaymentMethodsHint = tvPaymentMethodsHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent serves only for layout params. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If btn_manage is present but
      // btn_subscriptions is missing, id still holds R.id.btn_subscriptions at the break, and that
      // id is the one reported.
      id = R.id.btn_manage;
      TextView btnManage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btn_subscriptions;
      TextView btnSubscriptions = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnSubscriptions == null) {
        break missingId;
      }

      id = R.id.me_subs_bg_line;
      // This lookup has no cast, unlike the others, so it cannot throw ClassCastException.
      View meSubsBgLine = ViewFinder.findChildViewById(id, rootView);
      if (meSubsBgLine == null) {
        break missingId;
      }

      id = R.id.me_subs_icon;
      ImageView meSubsIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (meSubsIcon == null) {
        break missingId;
      }

      id = R.id.me_subs_layout;
      LinearLayout meSubsLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (meSubsLayout == null) {
        break missingId;
      }

      id = R.id.rv_subs_field;
      RecyclerView rvSubsField = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvSubsField == null) {
        break missingId;
      }

      id = R.id.rv_subscriptions;
      RecyclerView rvSubscriptions = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvSubscriptions == null) {
        break missingId;
      }

      id = R.id.subs_layout;
      FrameLayout subsLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (subsLayout == null) {
        break missingId;
      }

      id = R.id.tv_me_subs_price;
      TextView tvMeSubsPrice = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMeSubsPrice == null) {
        break missingId;
      }

      id = R.id.tv_payment_methods_hint;
      TextView tvPaymentMethodsHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPaymentMethodsHint == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree passed to bind is not rooted in a
      // ConstraintLayout.
      return new FragmentSubscriptionsBinding((ConstraintLayout) rootView, btnManage,
          btnSubscriptions, meSubsBgLine, meSubsIcon, meSubsLayout, rvSubsField, rvSubscriptions,
          subsLayout, tvMeSubsPrice, tvPaymentMethodsHint);
    }
    // Reached only through a break. The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
