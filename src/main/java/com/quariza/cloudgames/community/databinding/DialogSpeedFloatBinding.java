/*
 * Binds the dialog_speed_float layout: a LinearLayout root holding a TextView and an SVGAImageView
 * from the svgaplayer library, found by ID. inflate creates the tree and passes it to bind, which
 * builds the holder only when both children are present. The animation view is only located here;
 * nothing in this class loads content into it or plays it.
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
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogSpeedFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final SVGAImageView svgaImg;

  private DialogSpeedFloatBinding(@NonNull LinearLayout rootView, @NonNull TextView speedText,
      @NonNull SVGAImageView svgaImg) {
    this.rootView = rootView;
    this.speedText = speedText;
    this.svgaImg = svgaImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done explicitly afterwards, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_speed_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedFloatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.speed_text;
      TextView speedText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.svga_img;
      // A view with this ID that is not an SVGAImageView fails the cast with ClassCastException
      // instead of reaching the missing-view path.
      SVGAImageView svgaImg = (SVGAImageView) ViewFinder.findChildViewById(id, rootView);
      if (svgaImg == null) {
        break missingId;
      }

      return new DialogSpeedFloatBinding((LinearLayout) rootView, speedText, svgaImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
