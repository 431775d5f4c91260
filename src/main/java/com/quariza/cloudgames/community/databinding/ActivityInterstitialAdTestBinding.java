/*
 * Binds the interstitial ad test screen, whose root is a LinearLayout, to typed fields for a unit
 * id label, load and show buttons, a status label and a WebView. Inflation and binding are split,
 * so the same lookup logic serves a fresh inflate or a root the caller already holds. The returned
 * object only holds the references and does nothing else with them.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ActivityInterstitialAdTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adUnitIdText;

  @NonNull
  public final Button loadAdButton;

  @NonNull
  public final Button showAdButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final WebView webView;

  private ActivityInterstitialAdTestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adUnitIdText, @NonNull Button loadAdButton, @NonNull Button showAdButton,
      @NonNull TextView statusText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adUnitIdText = adUnitIdText;
    this.loadAdButton = loadAdButton;
    this.showAdButton = showAdButton;
    this.statusText = statusText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterstitialAdTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent, so the root gets no parent layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterstitialAdTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_interstitial_ad_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterstitialAdTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before its null check, and any miss breaks out of this block to
    // the error path. When several views are absent, only the first in this order, starting from
    // ad_unit_id_text, is reported.
    missingId: {
      id = R.id.ad_unit_id_text;
      TextView adUnitIdText = (TextView) ViewFinder.findChildView(id, rootView);
      if (adUnitIdText == null) {
        break missingId;
      }

      id = R.id.load_ad_button;
      Button loadAdButton = (Button) ViewFinder.findChildView(id, rootView);
      if (loadAdButton == null) {
        break missingId;
      }

      id = R.id.show_ad_button;
      Button showAdButton = (Button) ViewFinder.findChildView(id, rootView);
      if (showAdButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findChildView(id, rootView);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewFinder.findChildView(id, rootView);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for instance when
      // bind is handed a child of the layout instead of its top view.
      return new ActivityInterstitialAdTestBinding((LinearLayout) rootView, adUnitIdText,
          loadAdButton, showAdButton, statusText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
