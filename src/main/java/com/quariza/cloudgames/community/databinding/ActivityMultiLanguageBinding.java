/*
 * Binds the multi-language screen's layout, a ConstraintLayout root with a title bar and a
 * RecyclerView, to typed fields. inflate feeds bind, which must find both children before the
 * private constructor runs.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityMultiLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  /**
   * Only the view reference is held; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView languageRecy;

  private ActivityMultiLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull RecyclerView languageRecy) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.languageRecy = languageRecy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent, if any, only shapes the root's layout params. Adding the root to
    // the parent is the separate step below, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_multi_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appTitleBar is looked up first, so when both it and language_recy are absent the error
      // names appTitleBar.
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildView(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.language_recy;
      RecyclerView languageRecy = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (languageRecy == null) {
        break missingId;
      }

      return new ActivityMultiLanguageBinding((ConstraintLayout) rootView, appTitleBar,
          languageRecy);
    }
    // With only language_recy missing, id holds R.id.language_recy here, and the thrown
    // NullPointerException message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
