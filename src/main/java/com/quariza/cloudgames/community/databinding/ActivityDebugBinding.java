/*
 * Binds the views of a debug screen layout to final fields: a frame for ad content and four
 * buttons. inflate loads the layout and calls bind, which looks up the frame and the four buttons
 * by id in order. bind throws a NullPointerException naming the first id that is absent, and
 * otherwise returns a holder whose fields are all non-null.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout container that bind requires to exist. Nothing in this class puts any content
   * into it.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final Button btnLoadNativeAd;

  @NonNull
  public final Button btnLoadUnityAd;

  @NonNull
  public final Button btnOpenGoogleAd;

  @NonNull
  public final Button btnOpenTgaCenter;

  /**
   * Reachable only from bind, which has already null-checked every view it passes in.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull Button btnLoadNativeAd, @NonNull Button btnLoadUnityAd,
      @NonNull Button btnOpenGoogleAd, @NonNull Button btnOpenTgaCenter) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.btnLoadNativeAd = btnLoadNativeAd;
    this.btnLoadUnityAd = btnLoadUnityAd;
    this.btnOpenGoogleAd = btnOpenGoogleAd;
    this.btnOpenTgaCenter = btnOpenTgaCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves as the layout-params source even when the view is not attached. attachToParent
    // == true also requires parent to be non-null for addView.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Five lookups with no root-derived field in between. If ad_frame is missing, the method
    // throws on the first check, before any button is looked up.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = (FrameLayout) ViewFinder.find(id, rootView);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btnLoadNativeAd;
      // A view under this id that is not a Button fails the cast with ClassCastException instead
      // of being reported as missing.
      Button btnLoadNativeAd = (Button) ViewFinder.find(id, rootView);
      if (btnLoadNativeAd == null) {
        break missingId;
      }

      id = R.id.btnLoadUnityAd;
      Button btnLoadUnityAd = (Button) ViewFinder.find(id, rootView);
      if (btnLoadUnityAd == null) {
        break missingId;
      }

      id = R.id.btnOpenGoogleAd;
      Button btnOpenGoogleAd = (Button) ViewFinder.find(id, rootView);
      if (btnOpenGoogleAd == null) {
        break missingId;
      }

      id = R.id.btnOpenTgaCenter;
      Button btnOpenTgaCenter = (Button) ViewFinder.find(id, rootView);
      if (btnOpenTgaCenter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups succeed. A wrong root
      // type is therefore seen only when every child is present.
      return new ActivityDebugBinding((LinearLayout) rootView, adFrame, btnLoadNativeAd,
          btnLoadUnityAd, btnOpenGoogleAd, btnOpenTgaCenter);
    }
    // getResourceName resolves the int id against the root's resources, giving a name such as
    // package:id/btnLoadUnityAd for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
