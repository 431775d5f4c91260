/*
 * Binds the app_title_bar layout's back button, title text and end image to typed fields.
 * Inflation always goes through bind, which resolves those three children by id and throws a
 * NullPointerException naming the first one not found; the background field needs no lookup.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class AppTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg is the same ConstraintLayout as rootView, set by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView endIv;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextView tvTitle;

  private AppTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull ImageView endIv, @NonNull ImageButton ibBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.endIv = endIv;
    this.ibBack = ibBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so it is attached only when attachToParent is true; a true
    // flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.app_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The root is cast before any id is set, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.end_iv;
      ImageView endIv = ViewFinder.findView(id, rootView);
      if (endIv == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewFinder.findView(id, rootView);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new AppTitleBarBinding((ConstraintLayout) rootView, bg, endIv, ibBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
