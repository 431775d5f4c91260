/*
 * Gives typed access to the single TextView in R.layout.item_data_isempty under a RelativeLayout
 * root; inflate builds the tree and delegates to bind, which looks up tv_empty_text and throws if
 * it is absent.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemDataIsemptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvEmptyText;

  private ItemDataIsemptyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataIsemptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataIsemptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; adding the view to it happens in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_data_isempty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataIsemptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_empty_text;
      TextView tvEmptyText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmptyText == null) {
        break missingId;
      }

      // The lookup above never checks the root's class, so this cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemDataIsemptyBinding((RelativeLayout) rootView, tvEmptyText);
    }
    // tv_empty_text is the only lookup, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
