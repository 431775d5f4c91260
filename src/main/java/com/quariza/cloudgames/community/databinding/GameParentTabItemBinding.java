/*
 * Wraps the game_parent_tab_item layout, a LinearLayout root holding a single FontAdaptionTextView
 * used as the tab title. inflate builds the tree and passes it to bind. bind looks up the title
 * and either returns a binding or throws NullPointerException naming the missing id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView;

public final class GameParentTabItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed by this binding. It is final and non-null once bind returns.
   */
  @NonNull
  public final FontAdaptionTextView tvTabTitle;

  private GameParentTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull FontAdaptionTextView tvTabTitle) {
    this.rootView = rootView;
    this.tvTabTitle = tvTabTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameParentTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameParentTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only provides layout params. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_parent_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameParentTabItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tvTabTitle;
      FontAdaptionTextView tvTabTitle = (FontAdaptionTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new GameParentTabItemBinding((LinearLayout) rootView, tvTabTitle);
    }
    // Reached only when tvTabTitle is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
