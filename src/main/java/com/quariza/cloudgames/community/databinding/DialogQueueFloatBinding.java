/*
 * Binds the dialog_queue_float layout to typed fields. inflate creates the view tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind finds four
 * TextView children by ID and builds the holder. The constructor is private, so bind is the only
 * way to get an instance, and every public field is non-null once one is returned.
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

public final class DialogQueueFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queueBtnCancel;

  @NonNull
  public final TextView queueBtnRight;

  @NonNull
  public final TextView queueNumber;

  @NonNull
  public final TextView queueTextContext;

  /**
   * Stores views that bind has already checked, without further checks.
   */
  private DialogQueueFloatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView queueBtnCancel, @NonNull TextView queueBtnRight,
      @NonNull TextView queueNumber, @NonNull TextView queueTextContext) {
    this.rootView = rootView;
    this.queueBtnCancel = queueBtnCancel;
    this.queueBtnRight = queueBtnRight;
    this.queueNumber = queueNumber;
    this.queueTextContext = queueTextContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQueueFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQueueFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters for the root. Attaching is done by
    // hand below, so the binding wraps the root itself. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_queue_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQueueFloatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.queue_btn_cancel;
      TextView queueBtnCancel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (queueBtnCancel == null) {
        break missingId;
      }

      id = R.id.queue_btn_right;
      TextView queueBtnRight = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (queueBtnRight == null) {
        break missingId;
      }

      id = R.id.queue_number;
      TextView queueNumber = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (queueNumber == null) {
        break missingId;
      }

      id = R.id.queue_text_context;
      TextView queueTextContext = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (queueTextContext == null) {
        break missingId;
      }

      return new DialogQueueFloatBinding((LinearLayout) rootView, queueBtnCancel, queueBtnRight,
          queueNumber, queueTextContext);
    }
    // This is reached only through a break, so id still holds the ID of the failed lookup.
    // Example: if queue_btn_right and queue_number are both absent, the second check breaks first,
    // and only queue_btn_right is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
