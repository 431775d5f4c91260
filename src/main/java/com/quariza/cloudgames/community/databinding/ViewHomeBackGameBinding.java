/*
 * Binds the view_home_back_game layout: a ConstraintLayout root with an icon, a text button and a
 * CardView. inflate builds the view, optionally attaches it, then calls bind. bind resolves
 * back_game_icon, btn_back_game and card_view in that order and stops at the first absent one,
 * throwing with its resource name. After all three are found, the root is cast once as clBackGame
 * and once for getRoot, so both refer to the same view.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ViewHomeBackGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backGameIcon;

  @NonNull
  public final TextView btnBackGame;

  @NonNull
  public final CardView cardView;

  /**
   * Not a separate child: this is the root view under another name.
   */
  @NonNull
  public final ConstraintLayout clBackGame;

  private ViewHomeBackGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backGameIcon, @NonNull TextView btnBackGame, @NonNull CardView cardView,
      @NonNull ConstraintLayout clBackGame) {
    this.rootView = rootView;
    this.backGameIcon = backGameIcon;
    this.btnBackGame = btnBackGame;
    this.cardView = cardView;
    this.clBackGame = clBackGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBackGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params; add getRoot to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBackGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_home_back_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBackGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.back_game_icon;
      // A null here means the id is absent below rootView, and it ends the block.
      ImageView backGameIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (backGameIcon == null) {
        break missingId;
      }

      id = R.id.btn_back_game;
      TextView btnBackGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnBackGame == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      // Cast only after the three lookups, so a wrong root type shows up as ClassCastException
      // rather than as a missing-view message.
      ConstraintLayout clBackGame = (ConstraintLayout) rootView;

      return new ViewHomeBackGameBinding((ConstraintLayout) rootView, backGameIcon, btnBackGame,
          cardView, clBackGame);
    }
    // Example: if the icon and button are present but card_view is not, id is card_view's id and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
