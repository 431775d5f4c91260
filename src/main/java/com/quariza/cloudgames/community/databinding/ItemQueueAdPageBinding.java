/*
 * Binds item_queue_ad_page, a FrameLayout root that is also exposed as queueAdPage and that
 * contains an included layout with id queue_google_ad. The included view is not stored directly.
 * bind wraps it in its own GntSmallTemplateViewBinding, so callers reach its children through
 * queueGoogleAd.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemQueueAdPageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout queueAdPage;

  /**
   * A nested binding rather than a view; its root is the view found under queue_google_ad.
   */
  @NonNull
  public final GntSmallTemplateViewBinding queueGoogleAd;

  private ItemQueueAdPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout queueAdPage, @NonNull GntSmallTemplateViewBinding queueGoogleAd) {
    this.rootView = rootView;
    this.queueAdPage = queueAdPage;
    this.queueGoogleAd = queueGoogleAd;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueAdPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueAdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated FrameLayout and not parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_queue_ad_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueAdPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the child view that is missing.
    int id;
    missingId: {
      // The root is reused as queueAdPage before id is set, so only the included view can trigger
      // the missing-id path.
      FrameLayout queueAdPage = (FrameLayout) rootView;

      id = R.id.queue_google_ad;
      View queueGoogleAd = ViewFinder.findChildViewById(id, rootView);
      if (queueGoogleAd == null) {
        break missingId;
      }
      // Leaves checking of the included layout's children to that class's bind. Any exception it
      // throws passes straight out of this method, not through the message below.
      GntSmallTemplateViewBinding binding_queueGoogleAd = GntSmallTemplateViewBinding.bind(queueGoogleAd);

      return new ItemQueueAdPageBinding((FrameLayout) rootView, queueAdPage, binding_queueGoogleAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
