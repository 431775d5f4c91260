/*
 * Wraps a layout whose root is a single GridView with no children to look up, so binding is only a
 * null check and a cast of the root.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class GridviewBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  private GridviewBinding(@NonNull GridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the GridView itself. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds. Without this check, a null
    // root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridviewBinding((GridView) rootView);
  }
}
