/*
 * Wraps the dialog_new_hint layout in a binding that holds two button texts, a close icon, a
 * message and a title. Callers go through inflate, which creates and optionally attaches the tree,
 * or call bind on a view they already have. bind resolves five ids in a fixed order and either
 * returns a binding with every field set or throws. The fields are final, so a binding's views
 * stay the same for its whole life.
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

public final class DialogNewHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Declared as ImageView, so the iv_close view must be an ImageView.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogNewHintBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ImageView ivClose, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the longer form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_hint, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewHintBinding bind(@NonNull View rootView) {
    int id;
    // The order btn_cancel, btn_confirm, iv_close, tv_message, tv_title decides which id the error
    // names when several are missing. With only tv_title present, the message names btn_cancel.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewFinder.findView(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewFinder.findView(id, rootView);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // A view with this id that is not an ImageView throws ClassCastException rather than being
      // reported as missing.
      ImageView ivClose = (ImageView) ViewFinder.findView(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewFinder.findView(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // A binding is built only once all five lookups have returned non-null.
      return new DialogNewHintBinding((LinearLayout) rootView, btnCancel, btnConfirm, ivClose,
          tvMessage, tvTitle);
    }
    // Turns the id left by the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
