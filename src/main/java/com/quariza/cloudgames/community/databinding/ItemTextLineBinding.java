/*
 * Wraps the item_text_line layout, a LinearLayout root holding one TextView, in a typed holder.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up item_text_tv and
 * either returns the holder or throws with the missing ID's name.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemTextLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTextTv;

  private ItemTextLineBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTextTv) {
    this.rootView = rootView;
    this.itemTextTv = itemTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is forced to false, so the inflater applies the
    // parent's layout params without adding the view. Attaching happens below and needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.item_text_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextLineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.item_text_tv;
      TextView itemTextTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemTextTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemTextLineBinding((LinearLayout) rootView, itemTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
