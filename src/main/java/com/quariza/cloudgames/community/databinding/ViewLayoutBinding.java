/*
 * Binds the view_layout layout: a RelativeLayout root with a FlowLayout, a reset text, an inner
 * RelativeLayout, a label text and a plain View. inflate creates the tree and calls bind. bind
 * resolves the five children in a fixed order: flow_view, resetTab, rl_root_drawer, tv_label, then
 * view. The first one missing stops the process and is named in the thrown exception; when all
 * exist, the root is cast and every field is set once.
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
import com.quariza.cloudgames.community.weiget.FlowLayout;

public final class ViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlowLayout flowView;

  @NonNull
  public final TextView resetTab;

  /**
   * Obtained through an id lookup, not by casting the root view as rootView is.
   */
  @NonNull
  public final RelativeLayout rlRootDrawer;

  @NonNull
  public final TextView tvLabel;

  /**
   * Held as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View view;

  private ViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FlowLayout flowView,
      @NonNull TextView resetTab, @NonNull RelativeLayout rlRootDrawer,
      @NonNull TextView tvLabel, @NonNull View view) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.resetTab = resetTab;
    this.rlRootDrawer = rlRootDrawer;
    this.tvLabel = tvLabel;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without a parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the layout params; adding the view to it is left to the
    // attachToParent check.
    View root = inflater.inflate(R.layout.view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.flow_view;
      FlowLayout flowView = (FlowLayout) ViewFinder.findChildViewById(id, rootView);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.resetTab;
      TextView resetTab = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (resetTab == null) {
        break missingId;
      }

      id = R.id.rl_root_drawer;
      RelativeLayout rlRootDrawer = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlRootDrawer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast is applied; only presence is checked.
      View view = ViewFinder.findChildViewById(id, rootView);
      if (view == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewLayoutBinding((RelativeLayout) rootView, flowView, resetTab, rlRootDrawer,
          tvLabel, view);
    }
    // For example, if flow_view and resetTab exist but rl_root_drawer does not, id still holds
    // rl_root_drawer, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
