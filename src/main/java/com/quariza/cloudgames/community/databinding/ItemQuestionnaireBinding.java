/*
 * Binds item_questionnaire, whose LinearLayout root is exposed both through getRoot and as
 * itemLayout, and whose children ivSelect and tvContent are found by id. The inflate overloads
 * create the tree and hand it to bind. bind throws a NullPointerException naming the first absent
 * child.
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

import com.quariza.cloudgames.community.R;

public final class ItemQuestionnaireBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private rootView: it is the root cast to LinearLayout, not a looked-up
   * child.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvContent;

  private ItemQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull ImageView ivSelect, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivSelect = ivSelect;
    this.tvContent = tvContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionnaireBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Taken before id is first assigned, so this step never leads to the missing-id path. A root
      // of the wrong type throws ClassCastException instead.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // iv_select is checked first, so if both children are missing the message names iv_select.
      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemQuestionnaireBinding((LinearLayout) rootView, itemLayout, ivSelect, tvContent);
    }
    // Reached only through a break, so id always holds the id of a child whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
