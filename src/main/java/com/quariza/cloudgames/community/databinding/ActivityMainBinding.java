/*
 * Binds the main screen's layout, a ConstraintLayout holding a FrameLayout and a
 * CustomizeTabLayout, to typed fields. bind requires both children and the root type, inflate only
 * adds layout inflation in front of bind, and getRoot hands back the same root that bind was
 * given.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final CustomizeTabLayout tabLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainerView, @NonNull CustomizeTabLayout tabLayout) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, as it is from the one-argument inflate, the root is inflated without
    // parent layout params, and attachToParent must then be false.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are missing the error names fragment_container_view,
      // not tabLayout.
      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomizeTabLayout tabLayout = (CustomizeTabLayout) ViewFinder.findChildView(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is cast only after both children are found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-id message.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainerView,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
