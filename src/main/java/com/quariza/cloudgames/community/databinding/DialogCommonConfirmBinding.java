/*
 * Wraps the dialog_common_confirm layout in a typed holder for its two buttons, message and title
 * texts, and divider view. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every child by id in a fixed order and either returns a complete binding or
 * throws. Every field is final, so a binding never changes after it is built.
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

public final class DialogCommonConfirmBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns this same object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verticalLine;

  private DialogCommonConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the explicit addView below does that, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still set to the missing view's id. For
    // example, if btn_left is found but btn_right is not, the message names btn_right.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = (TextView) ViewFinder.findView(id, rootView);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = (TextView) ViewFinder.findView(id, rootView);
      if (btnRight == null) {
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

      id = R.id.vertical_line;
      View verticalLine = ViewFinder.findView(id, rootView);
      if (verticalLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new DialogCommonConfirmBinding((LinearLayout) rootView, btnLeft, btnRight, tvMessage,
          tvTitle, verticalLine);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
