/*
 * Wraps the dialog_pf_questionnaire layout in a binding that holds a submit text, a RecyclerView
 * list, a message and a title. The inflate overloads build the tree and pass it to bind, which
 * resolves btn_submit, rv_questionnaire, tv_message and tv_title in that order. A binding is
 * returned only when all four are present; otherwise bind throws and names the first missing id.
 * The root must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogPfQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Must be a RecyclerView or a subclass, because bind casts the looked-up view to that type.
   */
  @NonNull
  public final RecyclerView rvQuestionnaire;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogPfQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull RecyclerView rvQuestionnaire,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvQuestionnaire = rvQuestionnaire;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPfQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPfQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pf_questionnaire, parent, false);
    // inflate was called with false, so attaching happens only through this addView, which needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPfQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block before the binding is built. If rv_questionnaire
    // is absent, tv_message and tv_title are never looked up and the error names rv_questionnaire.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = (TextView) ViewFinder.findView(id, rootView);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv_questionnaire;
      // A view with this id that is not a RecyclerView throws ClassCastException rather than the
      // missing-view error.
      RecyclerView rvQuestionnaire = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvQuestionnaire == null) {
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

      // All four children have been found by this point; only the root cast can still fail.
      return new DialogPfQuestionnaireBinding((LinearLayout) rootView, btnSubmit, rvQuestionnaire,
          tvMessage, tvTitle);
    }
    // The last id assigned before the break is the one turned into a name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
