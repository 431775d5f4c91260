/*
 * Binds the dialog_rate_in_store layout. inflate builds the view tree and passes its root to bind.
 * bind finds a TextView and an ImageView by ID and wraps them, with the root LinearLayout, in a
 * holder whose fields are all final. bind is the only creator, so both public fields are non-null
 * on any returned instance.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogRateInStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRateInStore;

  @NonNull
  public final ImageView ivClose;

  private DialogRateInStoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRateInStore, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnRateInStore = btnRateInStore;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateInStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateInStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate_in_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateInStoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_rate_in_store;
      TextView btnRateInStore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnRateInStore == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout. Any other root type
      // fails with a ClassCastException instead of the missing-view error.
      return new DialogRateInStoreBinding((LinearLayout) rootView, btnRateInStore, ivClose);
    }
    // Example: if btn_rate_in_store is present but iv_close is absent, id was last set to
    // R.id.iv_close, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
