/*
 * Wraps the dialog_generate layout in a binding that holds the cancel and confirm texts and the
 * title. inflate builds the view tree, optionally adds it to a parent, and delegates to bind. bind
 * resolves btnCancel, btnConfirm and tvTitle in that order, and the first id that cannot be found
 * is reported in a NullPointerException.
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

public final class DialogGenerateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogGenerateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generate, parent, false);
    // The inflater call passes false, so attaching happens only here; attachToParent true with a
    // null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerateBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps out of this labeled block, skipping construction. The id variable
    // then still holds the id that failed.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = (TextView) ViewFinder.findView(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = (TextView) ViewFinder.findView(id, rootView);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so any non-LinearLayout root throws
      // ClassCastException here.
      return new DialogGenerateBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvTitle);
    }
    // The resource name of the last id tried goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
