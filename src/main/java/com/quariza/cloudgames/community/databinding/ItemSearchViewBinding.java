/*
 * Binds item_search_view, a ConstraintLayout root holding an ImageView ivRecord and a TextView
 * tvContent. The inflate overloads build the tree and delegate to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one it cannot find.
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

public final class ItemSearchViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final TextView tvContent;

  private ItemSearchViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRecord,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
    this.tvContent = tvContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.item_search_view, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // ivRecord is looked up before tvContent, so if both are missing the message names
      // iv_record.
      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other type throws ClassCastException even though both
      // children were found.
      return new ItemSearchViewBinding((ConstraintLayout) rootView, ivRecord, tvContent);
    }
    // Reached only by a break, so id holds the child whose lookup returned null, and its resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
