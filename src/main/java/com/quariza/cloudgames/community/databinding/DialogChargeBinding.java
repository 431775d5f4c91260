/*
 * Binds the dialog_charge layout to typed fields: a LinearLayout root with two text buttons, a
 * close image, message and title texts, and two plain views. inflate always ends in bind, which
 * searches the seven children by id in field order and builds the binding only once all are found.
 * The first id that comes back null ends the search and is reported by resource name in a
 * NullPointerException, so one missing view fails the whole bind.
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

public final class DialogChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCc;

  @NonNull
  public final TextView btnOk;

  /**
   * dialogFg and spaceView are typed only as View, so callers get no widget-specific methods on
   * them.
   */
  @NonNull
  public final View dialogFg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTt;

  private DialogChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCc,
      @NonNull TextView btnOk, @NonNull View dialogFg, @NonNull ImageView ivClose,
      @NonNull View spaceView, @NonNull TextView tvMessage, @NonNull TextView tvTt) {
    this.rootView = rootView;
    this.btnCc = btnCc;
    this.btnOk = btnOk;
    this.dialogFg = dialogFg;
    this.ivClose = ivClose;
    this.spaceView = spaceView;
    this.tvMessage = tvMessage;
    this.tvTt = tvTt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps parent's layout params and leaves attaching to attachToParent; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.btnCc;
      TextView btnCc = ViewFinder.findView(id, rootView);
      if (btnCc == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewFinder.findView(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialogFg;
      View dialogFg = ViewFinder.findView(id, rootView);
      if (dialogFg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewFinder.findView(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewFinder.findView(id, rootView);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewFinder.findView(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTt;
      TextView tvTt = ViewFinder.findView(id, rootView);
      if (tvTt == null) {
        break missingId;
      }

      // All seven children are non-null here, matching the @NonNull fields; a root that is not a
      // LinearLayout throws ClassCastException.
      return new DialogChargeBinding((LinearLayout) rootView, btnCc, btnOk, dialogFg, ivClose,
          spaceView, tvMessage, tvTt);
    }
    // If only tvTt is missing, the six earlier lookups succeed but are discarded, and the message
    // names tvTt, the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
