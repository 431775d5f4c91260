/*
 * Binds view_line_white30 without looking up any child. Unlike the other bindings, inflate
 * requires a parent and adds the layout's content to it directly. The binding's root is that
 * parent rather than an inflated view.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ViewLineWhite30Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewLineWhite30Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineWhite30Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null.
    inflater.inflate(R.layout.view_line_white30, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLineWhite30Binding bind(@NonNull View rootView) {
    // The same run-time null guard as in inflate.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLineWhite30Binding(rootView);
  }
}
