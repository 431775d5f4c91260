/*
 * Binds the service_viewstub layout: a ConstraintLayout root with a RealtimeBlurView, a plain View
 * named nnnn and an ImageView. inflate builds the tree, optionally adds it to a parent, and hands
 * it to bind. bind looks up the three children in declaration order and returns the holder only
 * when all are present; otherwise it throws with the first absent id. The root is cast only at
 * construction, after all lookups succeed.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView;

public final class ServiceViewstubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RealtimeBlurView blurMax;

  /**
   * Kept as a plain View with no cast, so any view type with this id is accepted.
   */
  @NonNull
  public final View nnnn;

  @NonNull
  public final ImageView shadeView;

  private ServiceViewstubBinding(@NonNull ConstraintLayout rootView,
      @NonNull RealtimeBlurView blurMax, @NonNull View nnnn, @NonNull ImageView shadeView) {
    this.rootView = rootView;
    this.blurMax = blurMax;
    this.nnnn = nnnn;
    this.shadeView = shadeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceViewstubBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add the result to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceViewstubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.service_viewstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceViewstubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.blur_max;
      RealtimeBlurView blurMax = (RealtimeBlurView) ViewFinder.findChildViewById(id, rootView);
      if (blurMax == null) {
        break missingId;
      }

      id = R.id.nnnn;
      // Unlike the other children this result is not cast, so only its presence is checked.
      View nnnn = ViewFinder.findChildViewById(id, rootView);
      if (nnnn == null) {
        break missingId;
      }

      id = R.id.shade_view;
      ImageView shadeView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (shadeView == null) {
        break missingId;
      }

      // Cast last: a root that is not a ConstraintLayout throws ClassCastException here, after the
      // children were found.
      return new ServiceViewstubBinding((ConstraintLayout) rootView, blurMax, nnnn, shadeView);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
