/*
 * Binds item_home_up_data, a ConstraintLayout root with one avatar ImageView, into a small holder.
 * inflate loads the layout and calls bind, which looks up iv_avatar_up and either builds the
 * holder or throws with that id's resource name.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemHomeUpDataBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarUp;

  private ItemHomeUpDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatarUp) {
    this.rootView = rootView;
    this.ivAvatarUp = ivAvatarUp;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeUpDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeUpDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and the explicit addView below does it
    // instead, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_up_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeUpDataBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can report is R.id.iv_avatar_up.
    missingId: {
      id = R.id.iv_avatar_up;
      ImageView ivAvatarUp = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAvatarUp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemHomeUpDataBinding((ConstraintLayout) rootView, ivAvatarUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
