/*
 * Binds the inclue_view_service layout, whose root is a RelativeLayout returned both by getRoot
 * and by inclueViewServiceId. inflate creates the view tree, bind casts the root and finds four
 * required children by ID, and the private constructor stores them for callers to read directly.
 * Any missing child ends binding with a NullPointerException naming the resource.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class InclueViewServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind fills it from the root cast rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout inclueViewServiceId;

  @NonNull
  public final LinearLayout placeView;

  @NonNull
  public final ImageView placeholderIconA;

  @NonNull
  public final ImageView placeholderIconB;

  @NonNull
  public final LinearLayout placeholderIconC;

  private InclueViewServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout inclueViewServiceId, @NonNull LinearLayout placeView,
      @NonNull ImageView placeholderIconA, @NonNull ImageView placeholderIconB,
      @NonNull LinearLayout placeholderIconC) {
    this.rootView = rootView;
    this.inclueViewServiceId = inclueViewServiceId;
    this.placeView = placeView;
    this.placeholderIconA = placeholderIconA;
    this.placeholderIconB = placeholderIconB;
    this.placeholderIconC = placeholderIconC;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InclueViewServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InclueViewServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. The parent
    // only lends layout params, and attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.inclue_view_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InclueViewServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of the wrong type throws
      // ClassCastException even when all children are present.
      RelativeLayout inclueViewServiceId = (RelativeLayout) rootView;

      id = R.id.place_view;
      LinearLayout placeView = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.placeholder_icon_a;
      ImageView placeholderIconA = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (placeholderIconA == null) {
        break missingId;
      }

      id = R.id.placeholder_icon_b;
      ImageView placeholderIconB = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (placeholderIconB == null) {
        break missingId;
      }

      // placeholder_icon_c is cast to LinearLayout while its neighbours are ImageViews, so the
      // layout must keep a LinearLayout at that ID or the cast throws.
      id = R.id.placeholder_icon_c;
      LinearLayout placeholderIconC = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (placeholderIconC == null) {
        break missingId;
      }

      return new InclueViewServiceBinding((RelativeLayout) rootView, inclueViewServiceId,
          placeView, placeholderIconA, placeholderIconB, placeholderIconC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
