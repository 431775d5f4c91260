/*
 * Holds typed references to the views of the account screen layout, so callers can reach the title
 * bar, the sign-out text, the list and the root without repeated lookups. Both inflate overloads
 * load the layout and hand its root to bind. bind looks up each child by id, throws at the first
 * lookup that comes back null, and otherwise builds the holder once with final fields. llMain is
 * never looked up, because bind uses the root itself for it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final TextView btnSignOut;

  @NonNull
  public final LinearLayout llMain;

  /**
   * Points to the same object as rootView and getRoot(), because bind casts the root instead of
   * searching for a child.
   */
  @NonNull
  public final RecyclerView recy;

  private ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull AppTitleBar appTitleBar,
      @NonNull TextView btnSignOut, @NonNull LinearLayout llMain, @NonNull RecyclerView recy) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.btnSignOut = btnSignOut;
    this.llMain = llMain;
    this.recy = recy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view. Attaching happens only through addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so when several views are absent the error names the first one.
    // For example, if btnSignOut and recy are both missing, id still holds R.id.btnSignOut at the
    // break.
    missingId: {
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.find(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      TextView btnSignOut = (TextView) ViewFinder.find(id, rootView);
      if (btnSignOut == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException instead of
      // the missing-view error.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.recy;
      RecyclerView recy = (RecyclerView) ViewFinder.find(id, rootView);
      if (recy == null) {
        break missingId;
      }

      return new ActivityAccountBinding((LinearLayout) rootView, appTitleBar, btnSignOut, llMain,
          recy);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
