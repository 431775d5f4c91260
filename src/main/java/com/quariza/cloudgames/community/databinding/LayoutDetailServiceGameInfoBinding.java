/*
 * Binds the views of the game-detail action layout to typed final fields, so callers can use them
 * without doing their own lookups. Both inflate overloads end in bind, and a caller that already
 * holds an inflated tree can call bind directly. bind looks up every required child in a fixed
 * order. It either returns an instance with all fields set or throws, naming the first id it could
 * not find, so a returned binding never holds a null field.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class LayoutDetailServiceGameInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View gv;

  @NonNull
  public final FrameLayout mFlBuy;

  @NonNull
  public final FrameLayout mFlDownload;

  @NonNull
  public final FrameLayout mFlPlay;

  /**
   * This view is never looked up by id: bind casts the root itself into this field, so
   * mFunctionalZone and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout mFunctionalZone;

  @NonNull
  public final LinearLayout mLlContainer;

  @NonNull
  public final TextView mOneDescription;

  @NonNull
  public final TextView mTvBuyGame;

  @NonNull
  public final TextView mTvDownloadGame;

  @NonNull
  public final TextView mTvPlayGame;

  @NonNull
  public final TextView mTwoDescription;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * after every lookup has succeeded.
   */
  private LayoutDetailServiceGameInfoBinding(@NonNull LinearLayout rootView, @NonNull View gv,
      @NonNull FrameLayout mFlBuy, @NonNull FrameLayout mFlDownload,
      @NonNull FrameLayout mFlPlay, @NonNull LinearLayout mFunctionalZone,
      @NonNull LinearLayout mLlContainer, @NonNull TextView mOneDescription,
      @NonNull TextView mTvBuyGame, @NonNull TextView mTvDownloadGame,
      @NonNull TextView mTvPlayGame, @NonNull TextView mTwoDescription) {
    this.rootView = rootView;
    this.gv = gv;
    this.mFlBuy = mFlBuy;
    this.mFlDownload = mFlDownload;
    this.mFlPlay = mFlPlay;
    this.mFunctionalZone = mFunctionalZone;
    this.mLlContainer = mLlContainer;
    this.mOneDescription = mOneDescription;
    this.mTvBuyGame = mTvBuyGame;
    this.mTvDownloadGame = mTvDownloadGame;
    this.mTvPlayGame = mTvPlayGame;
    this.mTwoDescription = mTwoDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailServiceGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailServiceGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and bind receives the tree it expects; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_detail_service_game_info, parent, false);
    if (attachToParent) {
      // Attaching is a separate step after inflation; attachToParent true needs a non-null parent
      // for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailServiceGameInfoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed lookup leaves the block
    // it still names the missing view.
    int id;
    // Any null lookup breaks out of this labeled block, skips the constructor and falls through to
    // the throw. For example, if mFlDownload is absent, control leaves with id equal to
    // R.id.mFlDownload, and later lookups are never attempted.
    missingId: {
      id = R.id.gv;
      View gv = ViewFinder.findChildViewById(id, rootView);
      if (gv == null) {
        break missingId;
      }

      id = R.id.mFlBuy;
      FrameLayout mFlBuy = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (mFlBuy == null) {
        break missingId;
      }

      id = R.id.mFlDownload;
      FrameLayout mFlDownload = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (mFlDownload == null) {
        break missingId;
      }

      id = R.id.mFlPlay;
      FrameLayout mFlPlay = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (mFlPlay == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      LinearLayout mFunctionalZone = (LinearLayout) rootView;

      id = R.id.mLlContainer;
      LinearLayout mLlContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mLlContainer == null) {
        break missingId;
      }

      id = R.id.mOneDescription;
      TextView mOneDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mOneDescription == null) {
        break missingId;
      }

      id = R.id.mTvBuyGame;
      TextView mTvBuyGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvBuyGame == null) {
        break missingId;
      }

      id = R.id.mTvDownloadGame;
      TextView mTvDownloadGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvDownloadGame == null) {
        break missingId;
      }

      id = R.id.mTvPlayGame;
      TextView mTvPlayGame = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPlayGame == null) {
        break missingId;
      }

      id = R.id.mTwoDescription;
      TextView mTwoDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTwoDescription == null) {
        break missingId;
      }

      return new LayoutDetailServiceGameInfoBinding((LinearLayout) rootView, gv, mFlBuy,
          mFlDownload, mFlPlay, mFunctionalZone, mLlContainer, mOneDescription, mTvBuyGame,
          mTvDownloadGame, mTvPlayGame, mTwoDescription);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
