/*
 * Binds a layout that is inflated straight into a required parent, so the binding's root is that
 * parent rather than a view the layout creates.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ImgBackRight1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ImgBackRight1Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgBackRight1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to the parent.
    // That is why bind then wraps the parent itself.
    inflater.inflate(R.layout.img_back_right1, parent);
    return bind(parent);
  }

  @NonNull
  public static ImgBackRight1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImgBackRight1Binding(rootView);
  }
}
