/*
 * Binds the dialog_web_recharge layout, whose LinearLayout root holds one required FrameLayout,
 * frame_web. inflate creates the tree and calls bind, which looks up frame_web and either wraps it
 * with the root or throws, naming the id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogWebRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameWeb;

  private DialogWebRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameWeb) {
    this.rootView = rootView;
    this.frameWeb = frameWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_web_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebRechargeBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the one id is checked and reported
    // directly.
    int id = R.id.frame_web;
    FrameLayout frameWeb = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
    if (frameWeb == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast requires the layout's top element to be a LinearLayout, or ClassCastException
    // is thrown.
    return new DialogWebRechargeBinding((LinearLayout) rootView, frameWeb);
  }
}
