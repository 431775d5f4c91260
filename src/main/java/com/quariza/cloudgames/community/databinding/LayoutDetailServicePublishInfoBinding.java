/*
 * Binds the publishing-details layout, a RelativeLayout of eight TextViews arranged as label and
 * value pairs for developer, publisher, publish time and release time, to final fields. The
 * inflate overloads create the tree and always pass it to bind. bind requires all eight views and
 * stops at the first one it cannot find. In that case it throws an exception naming that id
 * instead of returning a partly filled binding.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class LayoutDetailServicePublishInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mTvDeveloper;

  @NonNull
  public final TextView mTvDeveloperContent;

  @NonNull
  public final TextView mTvPublishTime;

  @NonNull
  public final TextView mTvPublishTimeContent;

  @NonNull
  public final TextView mTvPublisher;

  @NonNull
  public final TextView mTvPublisherContent;

  @NonNull
  public final TextView mTvReleaseTime;

  @NonNull
  public final TextView mTvReleaseTimeContent;

  /**
   * This constructor is private, so it only ever receives the views that bind has checked for
   * null.
   */
  private LayoutDetailServicePublishInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mTvDeveloper, @NonNull TextView mTvDeveloperContent,
      @NonNull TextView mTvPublishTime, @NonNull TextView mTvPublishTimeContent,
      @NonNull TextView mTvPublisher, @NonNull TextView mTvPublisherContent,
      @NonNull TextView mTvReleaseTime, @NonNull TextView mTvReleaseTimeContent) {
    this.rootView = rootView;
    this.mTvDeveloper = mTvDeveloper;
    this.mTvDeveloperContent = mTvDeveloperContent;
    this.mTvPublishTime = mTvPublishTime;
    this.mTvPublishTimeContent = mTvPublishTimeContent;
    this.mTvPublisher = mTvPublisher;
    this.mTvPublisherContent = mTvPublisherContent;
    this.mTvReleaseTime = mTvReleaseTime;
    this.mTvReleaseTimeContent = mTvReleaseTimeContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailServicePublishInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailServicePublishInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root comes back; the optional parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.layout_detail_service_publish_info, parent, false);
    if (attachToParent) {
      // Adding the view is a separate step; attachToParent true assumes the parent is non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailServicePublishInfoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it identifies the view that was not found.
    int id;
    // Views are checked in a fixed order: the Developer pair, then PublishTime, Publisher and
    // ReleaseTime. For example, if mTvPublisher is absent, id is R.id.mTvPublisher when the break
    // leaves this block, and the ReleaseTime views are never looked up.
    missingId: {
      id = R.id.mTvDeveloper;
      TextView mTvDeveloper = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvDeveloper == null) {
        break missingId;
      }

      id = R.id.mTvDeveloperContent;
      TextView mTvDeveloperContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvDeveloperContent == null) {
        break missingId;
      }

      id = R.id.mTvPublishTime;
      TextView mTvPublishTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPublishTime == null) {
        break missingId;
      }

      id = R.id.mTvPublishTimeContent;
      TextView mTvPublishTimeContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPublishTimeContent == null) {
        break missingId;
      }

      id = R.id.mTvPublisher;
      TextView mTvPublisher = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPublisher == null) {
        break missingId;
      }

      id = R.id.mTvPublisherContent;
      TextView mTvPublisherContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvPublisherContent == null) {
        break missingId;
      }

      id = R.id.mTvReleaseTime;
      TextView mTvReleaseTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReleaseTime == null) {
        break missingId;
      }

      id = R.id.mTvReleaseTimeContent;
      TextView mTvReleaseTimeContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReleaseTimeContent == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a RelativeLayout,
      // otherwise this cast throws ClassCastException.
      return new LayoutDetailServicePublishInfoBinding((RelativeLayout) rootView, mTvDeveloper,
          mTvDeveloperContent, mTvPublishTime, mTvPublishTimeContent, mTvPublisher,
          mTvPublisherContent, mTvReleaseTime, mTvReleaseTimeContent);
    }
    // getResourceName turns the stored integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
