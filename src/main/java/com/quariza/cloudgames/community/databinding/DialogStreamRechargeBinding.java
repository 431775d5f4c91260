/*
 * Binds the views of the dialog_stream_recharge layout to typed fields, so callers reach each
 * child without repeated id lookups. Either inflate overload creates the layout and hands its root
 * to bind. bind fetches each required child by id, casts it, and passes all nine together with the
 * root into the private constructor. A binding is built only when every required child was found;
 * otherwise bind throws before any object exists. All fields are final, so a binding stays tied to
 * the one view tree it was made from.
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

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;

public final class DialogStreamRechargeBinding implements ViewBinding {
  @NonNull
  public final TextView btnNextStream;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View meSubsBgLine;

  @NonNull
  public final ImageView meSubsIcon;

  @NonNull
  public final LinearLayout meSubsLayout;

  @NonNull
  public final RecyclerView rvIorecharge;

  @NonNull
  public final RecyclerView rvSubsField;

  @NonNull
  public final TabLayout tblIorecharge;

  @NonNull
  public final TextView tvMeSubsPrice;

  private DialogStreamRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNextStream, @NonNull ImageView ivClose, @NonNull View meSubsBgLine,
      @NonNull ImageView meSubsIcon, @NonNull LinearLayout meSubsLayout,
      @NonNull RecyclerView rvIorecharge, @NonNull RecyclerView rvSubsField,
      @NonNull TabLayout tblIorecharge, @NonNull TextView tvMeSubsPrice) {
    this.rootView = rootView;
    this.btnNextStream = btnNextStream;
    this.ivClose = ivClose;
    this.meSubsBgLine = meSubsBgLine;
    this.meSubsIcon = meSubsIcon;
    this.meSubsLayout = meSubsLayout;
    this.rvIorecharge = rvIorecharge;
    this.rvSubsField = rvSubsField;
    this.tblIorecharge = tblIorecharge;
    this.tvMeSubsPrice = tvMeSubsPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Declared after getRoot but assigned first in the constructor. bind casts the searched view to
   * ConstraintLayout before storing it here, so a layout with a root of any other type fails with
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public static DialogStreamRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflater has no parent to build the
    // root's layout params from, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStreamRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to create the root's
    // layout params and attaching happens separately below. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_stream_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStreamRechargeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the first id that was not
    // found. For example, if me_subs_icon is absent, btn_next_stream, iv_close and me_subs_bg_line
    // pass, and id stays at R.id.me_subs_icon for the message below.
    missingId: {
      id = R.id.btn_next_stream;
      // Each cast assumes the layout declares the view with this widget class; a mismatch throws
      // ClassCastException instead of the missing-view error.
      TextView btnNextStream = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnNextStream == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.me_subs_bg_line;
      // No cast, because the field is typed as plain View, so any widget with this id is accepted.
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

      id = R.id.rv_iorecharge;
      RecyclerView rvIorecharge = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvIorecharge == null) {
        break missingId;
      }

      id = R.id.rv_subs_field;
      RecyclerView rvSubsField = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvSubsField == null) {
        break missingId;
      }

      id = R.id.tbl_iorecharge;
      TabLayout tblIorecharge = (TabLayout) ViewFinder.findChildViewById(id, rootView);
      if (tblIorecharge == null) {
        break missingId;
      }

      id = R.id.tv_me_subs_price;
      TextView tvMeSubsPrice = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMeSubsPrice == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which matches the @NonNull field
      // annotations.
      return new DialogStreamRechargeBinding((ConstraintLayout) rootView, btnNextStream, ivClose,
          meSubsBgLine, meSubsIcon, meSubsLayout, rvIorecharge, rvSubsField, tblIorecharge,
          tvMeSubsPrice);
    }
    // getResourceName turns the numeric id into its readable resource name for the message, so the
    // failure points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
