/*
 * Binds the blurredview layout, a FrameLayout holding two ImageViews, to typed fields for the
 * blurred and the original image. Both inflate overloads end in bind, which looks up
 * blur_blurred_img and then blur_origin_img. If either is missing, it throws a
 * NullPointerException naming the first one not found.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class BlurredviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blurBlurredImg;

  @NonNull
  public final ImageView blurOriginImg;

  private BlurredviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView blurBlurredImg,
      @NonNull ImageView blurOriginImg) {
    this.rootView = rootView;
    this.blurBlurredImg = blurBlurredImg;
    this.blurOriginImg = blurOriginImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurredviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurredviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blurredview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurredviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // If both images are missing, only blur_blurred_img is reported, because the block exits
      // before blur_origin_img is searched.
      id = R.id.blur_blurred_img;
      ImageView blurBlurredImg = ViewFinder.findView(id, rootView);
      if (blurBlurredImg == null) {
        break missingId;
      }

      id = R.id.blur_origin_img;
      ImageView blurOriginImg = ViewFinder.findView(id, rootView);
      if (blurOriginImg == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new BlurredviewBinding((FrameLayout) rootView, blurBlurredImg, blurOriginImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
