/*
 * Wraps the dialog_permission layout in a binding that holds two button texts, two untyped views,
 * a message and a title text. inflate produces the tree, optionally attaches it to a parent, and
 * calls bind. bind resolves six ids in a fixed order, and the first lookup that returns null stops
 * the process and is reported in a NullPointerException. Every returned binding therefore has all
 * six child fields plus the root set.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCc;

  @NonNull
  public final TextView btnOk;

  /**
   * Held as a plain View, so any view type with id dialogFg is accepted.
   */
  @NonNull
  public final View dialogFg;

  /**
   * Also a plain View, so no cast is applied to the space_view lookup.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTt;

  private DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCc,
      @NonNull TextView btnOk, @NonNull View dialogFg, @NonNull View spaceView,
      @NonNull TextView tvMessage, @NonNull TextView tvTt) {
    this.rootView = rootView;
    this.btnCc = btnCc;
    this.btnOk = btnOk;
    this.dialogFg = dialogFg;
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
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    // The root is attached only here; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried as btnCc, btnOk, dialogFg, space_view, tvMessage, tvTt. For example, if
    // only tvTt is missing, all five earlier lookups succeed and the error names tvTt.
    missingId: {
      id = R.id.btnCc;
      TextView btnCc = (TextView) ViewFinder.findView(id, rootView);
      if (btnCc == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = (TextView) ViewFinder.findView(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialogFg;
      // The lookup result is used without a cast, unlike the TextView fields.
      View dialogFg = ViewFinder.findView(id, rootView);
      if (dialogFg == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewFinder.findView(id, rootView);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewFinder.findView(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTt;
      TextView tvTt = (TextView) ViewFinder.findView(id, rootView);
      if (tvTt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new DialogPermissionBinding((LinearLayout) rootView, btnCc, btnOk, dialogFg, spaceView,
          tvMessage, tvTt);
    }
    // id holds the failed lookup's id, which is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
