/*
 * Binds the small native-ad template layout the same way as the medium one, but with fewer
 * children. inflate creates the views, bind resolves each required child by ID, and the private
 * constructor keeps them in public final fields. The root must be a NativeAdView, which both
 * getRoot and nativeAdview return. Any absent child aborts binding with a NullPointerException
 * that names its resource.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.quariza.cloudgames.community.R;

public final class GntSmallTemplateViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NativeAdView nativeAdview;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private GntSmallTemplateViewBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull TextView adCallToAction,
      @NonNull TextView adHeadline, @NonNull FrameLayout adLayout, @NonNull ImageView ivClose,
      @NonNull NativeAdView nativeAdview) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adLayout = adLayout;
    this.ivClose = ivClose;
    this.nativeAdview = nativeAdview;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static GntSmallTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GntSmallTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching stays manual so that bind gets the
    // inflated view, and attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.gnt_small_template_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GntSmallTemplateViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    // id is set before every lookup, so on a break it names the first ID not found. For a layout
    // lacking ad_headline, the three earlier lookups pass and the message names ad_headline.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // The root is reused rather than searched for, and a root that is not a NativeAdView throws
      // ClassCastException here.
      NativeAdView nativeAdview = (NativeAdView) rootView;

      return new GntSmallTemplateViewBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adLayout, ivClose, nativeAdview);
    }
    // Converts the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
