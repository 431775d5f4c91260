/*
 * Wraps the dialog_input layout in a binding for an editable field and the views around it: cancel
 * and confirm texts, a spacer, a message and a title. Callers create it through one of the inflate
 * overloads or pass an existing view to bind. bind checks six ids in a fixed order. If all are
 * present, the binding holds them for as long as the caller keeps it; otherwise bind throws and
 * names the first missing id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Typed as EditText, so the view with id etInput must be an EditText or a subclass.
   */
  @NonNull
  public final EditText etInput;

  /**
   * Held as a plain View, so any view type with id space_view is accepted.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull EditText etInput, @NonNull View spaceView,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.spaceView = spaceView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    // Attachment is done by hand after inflation; a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error only: btnCancel is tried first and tvTitle last. If, say,
    // etInput and tvMessage are both missing, the exception names etInput.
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

      id = R.id.etInput;
      // A view with this id that is not an EditText throws ClassCastException here, not the
      // NullPointerException below.
      EditText etInput = (EditText) ViewFinder.findView(id, rootView);
      if (etInput == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInputBinding((LinearLayout) rootView, btnCancel, btnConfirm, etInput,
          spaceView, tvMessage, tvTitle);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
