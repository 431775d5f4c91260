/*
 * Binds item_queue_game_page, a LinearLayout root that is also exposed as queueGameModule and that
 * holds a RecyclerView, queueGameIcons. bind looks up only the RecyclerView. The module field is
 * the root itself, so getRoot() and queueGameModule return the same object.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemQueueGamePageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView queueGameIcons;

  @NonNull
  public final LinearLayout queueGameModule;

  private ItemQueueGamePageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView queueGameIcons, @NonNull LinearLayout queueGameModule) {
    this.rootView = rootView;
    this.queueGameIcons = queueGameIcons;
    this.queueGameModule = queueGameModule;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueGamePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueGamePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the LinearLayout root, not parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_queue_game_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueGamePageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the child view that is missing.
    int id;
    missingId: {
      id = R.id.queue_game_icons;
      // A null result takes the missing-id path. A found view that is not a RecyclerView throws
      // ClassCastException instead.
      RecyclerView queueGameIcons = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (queueGameIcons == null) {
        break missingId;
      }

      // No lookup here, so id keeps queue_game_icons. This line runs only after that view was
      // found.
      LinearLayout queueGameModule = (LinearLayout) rootView;

      return new ItemQueueGamePageBinding((LinearLayout) rootView, queueGameIcons, queueGameModule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
