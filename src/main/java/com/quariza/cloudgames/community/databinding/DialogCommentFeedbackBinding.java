/*
 * Binds the dialog_comment_feedback layout, a LinearLayout root with two RelativeLayouts, two
 * icons and a message text, to typed fields. Both inflate overloads end in bind, which checks
 * commentBlock, commentReport, mIconOne, mIconTwo and tvMessage in that order. The binding is
 * built only when none of them is null. Otherwise the first missing id becomes a resource name in
 * a thrown NullPointerException, and the views already found are dropped.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogCommentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentBlock;

  @NonNull
  public final RelativeLayout commentReport;

  @NonNull
  public final ImageView mIconOne;

  @NonNull
  public final ImageView mIconTwo;

  @NonNull
  public final TextView tvMessage;

  private DialogCommentFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentBlock, @NonNull RelativeLayout commentReport,
      @NonNull ImageView mIconOne, @NonNull ImageView mIconTwo, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.commentBlock = commentBlock;
    this.commentReport = commentReport;
    this.mIconOne = mIconOne;
    this.mIconTwo = mIconTwo;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate with a null parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it afterwards when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Example: if commentReport is absent, commentBlock has already been found but is discarded,
      // and the error names commentReport.
      id = R.id.commentBlock;
      RelativeLayout commentBlock = ViewFinder.findView(id, rootView);
      if (commentBlock == null) {
        break missingId;
      }

      id = R.id.commentReport;
      RelativeLayout commentReport = ViewFinder.findView(id, rootView);
      if (commentReport == null) {
        break missingId;
      }

      id = R.id.mIconOne;
      ImageView mIconOne = ViewFinder.findView(id, rootView);
      if (mIconOne == null) {
        break missingId;
      }

      id = R.id.mIconTwo;
      ImageView mIconTwo = ViewFinder.findView(id, rootView);
      if (mIconTwo == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewFinder.findView(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new DialogCommentFeedbackBinding((LinearLayout) rootView, commentBlock, commentReport,
          mIconOne, mIconTwo, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
