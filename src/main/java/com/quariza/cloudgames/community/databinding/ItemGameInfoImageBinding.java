/*
 * Gives typed access to the item_game_info_image layout: an image, a play icon, a ViewStub and the
 * root frame. inflate delegates to bind, which finds each child by id and throws an exception
 * naming the first one absent.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemGameInfoImageBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Stored as the stub object itself. Once inflated, a ViewStub removes itself from the hierarchy,
   * so this reference then no longer sits in the tree.
   */
  @NonNull
  public final ViewStub detailPlayerStub;

  /**
   * Same object as rootView and getRoot(). bind assigns the root to it rather than looking it up.
   */
  @NonNull
  public final FrameLayout imgCard;

  @NonNull
  public final RoundImageView mIvImage;

  @NonNull
  public final ImageView mIvPlay;

  private ItemGameInfoImageBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub detailPlayerStub, @NonNull FrameLayout imgCard,
      @NonNull RoundImageView mIvImage, @NonNull ImageView mIvPlay) {
    this.rootView = rootView;
    this.detailPlayerStub = detailPlayerStub;
    this.imgCard = imgCard;
    this.mIvImage = mIvImage;
    this.mIvPlay = mIvPlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameInfoImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameInfoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so bind receives the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.item_game_info_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameInfoImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_player_stub;
      ViewStub detailPlayerStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (detailPlayerStub == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself fills this field. The cast fails
      // if the layout root is not a FrameLayout.
      FrameLayout imgCard = (FrameLayout) rootView;

      id = R.id.mIvImage;
      RoundImageView mIvImage = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvImage == null) {
        break missingId;
      }

      id = R.id.mIvPlay;
      ImageView mIvPlay = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvPlay == null) {
        break missingId;
      }

      return new ItemGameInfoImageBinding((FrameLayout) rootView, detailPlayerStub, imgCard,
          mIvImage, mIvPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
