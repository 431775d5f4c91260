/*
 * Binds the views of the badges screen layout to final fields: a title bar, an unequip button, a
 * header card holding a large badge image, a badge list and a section label. inflate produces the
 * root and passes it to bind. bind resolves six children by id and wraps the root as the root
 * field. It either returns a fully populated holder or throws, naming the first id it could not
 * resolve.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityBadgesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final TextView btnUnequip;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ImageView imgBadgeBig;

  /**
   * Refers to the same view as the private rootView. getRoot() and this public field are two
   * routes to one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvBadges;

  @NonNull
  public final TextView tvSection;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityBadgesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull TextView btnUnequip, @NonNull CardView headerCard,
      @NonNull ImageView imgBadgeBig, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvBadges, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.btnUnequip = btnUnequip;
    this.headerCard = headerCard;
    this.imgBadgeBig = imgBadgeBig;
    this.root = root;
    this.rvBadges = rvBadges;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, addView below has nothing to add to, so
    // callers that attach must pass a parent.
    View root = inflater.inflate(R.layout.activity_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the constructor's field order, skipping root, which needs no search. With
    // header_card and rv_badges both absent, the exception reports header_card, because that check
    // runs first.
    missingId: {
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.find(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_unequip;
      TextView btnUnequip = (TextView) ViewFinder.find(id, rootView);
      if (btnUnequip == null) {
        break missingId;
      }

      id = R.id.header_card;
      // A non-null result of another class throws ClassCastException here, so a wrong widget type
      // in the layout fails differently from a missing one.
      CardView headerCard = (CardView) ViewFinder.find(id, rootView);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.img_badge_big;
      ImageView imgBadgeBig = (ImageView) ViewFinder.find(id, rootView);
      if (imgBadgeBig == null) {
        break missingId;
      }

      // Taken between two lookups, but it touches no id. It does not change which id a later
      // failure reports.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_badges;
      RecyclerView rvBadges = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvBadges == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = (TextView) ViewFinder.find(id, rootView);
      if (tvSection == null) {
        break missingId;
      }

      // rootView is passed twice: once cast for the private rootView field and once already cast
      // as root.
      return new ActivityBadgesBinding((ConstraintLayout) rootView, appTitleBar, btnUnequip,
          headerCard, imgBadgeBig, root, rvBadges, tvSection);
    }
    // For a missing tv_section, this yields a name of the form package:id/tv_section, and that
    // name is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
