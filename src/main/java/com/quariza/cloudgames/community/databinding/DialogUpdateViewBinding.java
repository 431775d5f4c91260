/*
 * Binds the dialog_update_view layout, exposing two text buttons, a message container, two plain
 * views and title and message texts under a RelativeLayout root. inflate builds the tree and calls
 * bind, which looks up the seven children in order and throws on the first missing one, naming its
 * id. The returned binding holds final references, so it reflects one inflated tree for its
 * lifetime.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogUpdateViewBinding implements ViewBinding {
  /**
   * Same view that bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCc;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout contextMsg;

  @NonNull
  public final View dialogFg;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTt;

  private DialogUpdateViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCc,
      @NonNull TextView btnOk, @NonNull LinearLayout contextMsg, @NonNull View dialogFg,
      @NonNull View spaceView, @NonNull TextView tvMessage, @NonNull TextView tvTt) {
    this.rootView = rootView;
    this.btnCc = btnCc;
    this.btnOk = btnOk;
    this.contextMsg = contextMsg;
    this.dialogFg = dialogFg;
    this.spaceView = spaceView;
    this.tvMessage = tvMessage;
    this.tvTt = tvTt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here; the view is added below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up. For instance, if spaceView is absent, btnCc through
    // dialogFg pass, and id holds R.id.spaceView when the block is left.
    missingId: {
      id = R.id.btnCc;
      TextView btnCc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCc == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.context_msg;
      LinearLayout contextMsg = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (contextMsg == null) {
        break missingId;
      }

      id = R.id.dialogFg;
      // dialogFg and spaceView are kept as plain View, so no cast can fail for them; only presence
      // is checked.
      View dialogFg = ViewFinder.findChildViewById(id, rootView);
      if (dialogFg == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewFinder.findChildViewById(id, rootView);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTt;
      TextView tvTt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTt == null) {
        break missingId;
      }

      // All seven references are non-null here. The root cast needs the layout's top element to be
      // a RelativeLayout.
      return new DialogUpdateViewBinding((RelativeLayout) rootView, btnCc, btnOk, contextMsg,
          dialogFg, spaceView, tvMessage, tvTt);
    }
    // Names the missing view through its resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
