/*
 * Binds the dialog_recharge_stream_pay layout, whose root is a ConstraintLayout, to a TextView, an
 * ImageView and a RecyclerView found by ID. inflate creates the tree from the layout resource and
 * defers to bind. bind checks each child in a fixed order and either returns the holder or throws,
 * naming the first absent ID. The RecyclerView is only located here; nothing in this class sets
 * its adapter or layout manager.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogRechargeStreamPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRechargeStream;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  private DialogRechargeStreamPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRechargeStream, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvPaymentMethods) {
    this.rootView = rootView;
    this.btnRechargeStream = btnRechargeStream;
    this.ivClose = ivClose;
    this.rvPaymentMethods = rvPaymentMethods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeStreamPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeStreamPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recharge_stream_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeStreamPayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_recharge_stream;
      TextView btnRechargeStream = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnRechargeStream == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_payment_methods;
      // A view with this ID that is not a RecyclerView throws ClassCastException here, not the
      // missing-view NullPointerException.
      RecyclerView rvPaymentMethods = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      return new DialogRechargeStreamPayBinding((ConstraintLayout) rootView, btnRechargeStream,
          ivClose, rvPaymentMethods);
    }
    // id still holds the ID that was being looked up when the break happened. getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
