/*
 * Binds the views of the AI screen layout, which has an edit field, a list, a text view, a title
 * bar and an input row, to final typed fields. inflate loads the layout and bind resolves each
 * child by id in a fixed order. bind stops with a NullPointerException that names the first
 * missing id, so a caller never gets a holder with a null field. rootLayout is the layout root
 * reused, not a separate child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;
import com.quariza.cloudgames.community.weiget.CenterHintEditText;

public final class ActivityAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CenterHintEditText aiEd;

  @NonNull
  public final RecyclerView aiRv;

  @NonNull
  public final TextView aiTv;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Same instance as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityAiBinding(@NonNull ConstraintLayout rootView, @NonNull CenterHintEditText aiEd,
      @NonNull RecyclerView aiRv, @NonNull TextView aiTv, @NonNull AppTitleBar appTitleBar,
      @NonNull LinearLayout inputLayout, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.aiEd = aiEd;
    this.aiRv = aiRv;
    this.aiTv = aiTv;
    this.appTitleBar = appTitleBar;
    this.inputLayout = inputLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The inflater only borrows parent for
    // layout params here, and the addView call does the attaching.
    View root = inflater.inflate(R.layout.activity_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Five child lookups follow, and each one sets id before it runs. A break therefore always
    // leaves id equal to the lookup that failed. For example, if ai_tv is missing, the block exits
    // with id == R.id.ai_tv, and ai_ed and ai_rv have already been found.
    missingId: {
      id = R.id.ai_ed;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // before the null check is reached. Only an absent view takes the break path.
      CenterHintEditText aiEd = (CenterHintEditText) ViewFinder.find(id, rootView);
      if (aiEd == null) {
        break missingId;
      }

      id = R.id.ai_rv;
      RecyclerView aiRv = (RecyclerView) ViewFinder.find(id, rootView);
      if (aiRv == null) {
        break missingId;
      }

      id = R.id.ai_tv;
      TextView aiTv = (TextView) ViewFinder.find(id, rootView);
      if (aiTv == null) {
        break missingId;
      }

      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.find(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast twice, once here and once in the constructor call below, so any other
      // root type fails with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityAiBinding((ConstraintLayout) rootView, aiEd, aiRv, aiTv, appTitleBar,
          inputLayout, rootLayout);
    }
    // Reached only through a break, so id always names a required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
