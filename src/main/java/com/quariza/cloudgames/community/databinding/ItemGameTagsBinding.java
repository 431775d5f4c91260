/*
 * Binds the item_game_tags layout, a ConstraintLayout holding an image, a title and a description,
 * into typed fields. inflate passes its root to bind, which resolves the three children by id and
 * throws an exception naming the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemGameTagsBinding {
  /**
   * Top-level view returned by getRoot. bind casts the given view to ConstraintLayout once all
   * three children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemGameTagsIv;

  @NonNull
  public final TextView itemGameTagsTvDesc;

  @NonNull
  public final TextView itemGameTagsTvTitle;

  private ItemGameTagsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemGameTagsIv,
      @NonNull TextView itemGameTagsTvDesc, @NonNull TextView itemGameTagsTvTitle) {
    this.rootView = rootView;
    this.itemGameTagsIv = itemGameTagsIv;
    this.itemGameTagsTvDesc = itemGameTagsTvDesc;
    this.itemGameTagsTvTitle = itemGameTagsTvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind gets the layout root. addView then attaches it when
    // requested, which fails on a null parent.
    View root = inflater.inflate(R.layout.item_game_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameTagsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure path below can name it.
    int id;
    missingId: {
      id = R.id.item_game_tags_iv;
      ImageView itemGameTagsIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemGameTagsIv == null) {
        break missingId;
      }

      // Checked after the image and before the title. If both the description and the title are
      // absent, only item_game_tags_tv_desc is reported.
      id = R.id.item_game_tags_tv_desc;
      TextView itemGameTagsTvDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemGameTagsTvDesc == null) {
        break missingId;
      }

      id = R.id.item_game_tags_tv_title;
      TextView itemGameTagsTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemGameTagsTvTitle == null) {
        break missingId;
      }

      return new ItemGameTagsBinding((ConstraintLayout) rootView, itemGameTagsIv,
          itemGameTagsTvDesc, itemGameTagsTvTitle);
    }
    // getResourceName turns the int id back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
