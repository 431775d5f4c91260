/*
 * Binds the float_queue_view layout: a RelativeLayout holding exit, fast-pass and hide controls, a
 * ViewFlipper, a RecyclerView, a nested RelativeLayout and queue-time text. inflate builds the
 * tree and calls bind, which looks up eight children in order and reuses the root itself as rllBg,
 * so that field needs no lookup or null check. The exit view is a FontAdaptionTextView, so the
 * layout must declare that class for its cast to succeed. A missing child aborts with a
 * NullPointerException naming its id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView;

public final class FloatQueueViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FontAdaptionTextView rather than TextView, so callers get that subclass's members
   * without a cast.
   */
  @NonNull
  public final FontAdaptionTextView exit;

  @NonNull
  public final TextView fastPass;

  @NonNull
  public final ImageView hide;

  @NonNull
  public final ViewFlipper queueModuleFlipper;

  @NonNull
  public final RecyclerView queueRl;

  @NonNull
  public final TextView queueWa;

  @NonNull
  public final RelativeLayout rl1;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout rllBg;

  @NonNull
  public final TextView tvQueueTime;

  private FloatQueueViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAdaptionTextView exit, @NonNull TextView fastPass, @NonNull ImageView hide,
      @NonNull ViewFlipper queueModuleFlipper, @NonNull RecyclerView queueRl,
      @NonNull TextView queueWa, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rllBg,
      @NonNull TextView tvQueueTime) {
    this.rootView = rootView;
    this.exit = exit;
    this.fastPass = fastPass;
    this.hide = hide;
    this.queueModuleFlipper = queueModuleFlipper;
    this.queueRl = queueRl;
    this.queueWa = queueWa;
    this.rl1 = rl1;
    this.rllBg = rllBg;
    this.tvQueueTime = tvQueueTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatQueueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatQueueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.float_queue_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatQueueViewBinding bind(@NonNull View rootView) {
    int id;
    // If tv_queue_time is missing, the seven earlier lookups pass, the rllBg step leaves id
    // unchanged, and id is set to R.id.tv_queue_time just before the failing check.
    missingId: {
      id = R.id.exit;
      FontAdaptionTextView exit = (FontAdaptionTextView) ViewFinder.findChildViewById(id, rootView);
      if (exit == null) {
        break missingId;
      }

      id = R.id.fast_pass;
      TextView fastPass = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (fastPass == null) {
        break missingId;
      }

      id = R.id.hide;
      ImageView hide = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (hide == null) {
        break missingId;
      }

      id = R.id.queue_module_flipper;
      ViewFlipper queueModuleFlipper = (ViewFlipper) ViewFinder.findChildViewById(id, rootView);
      if (queueModuleFlipper == null) {
        break missingId;
      }

      id = R.id.queue_rl;
      RecyclerView queueRl = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (queueRl == null) {
        break missingId;
      }

      id = R.id.queue_wa;
      TextView queueWa = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (queueWa == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rl1 == null) {
        break missingId;
      }

      // The root layout itself is the rll_bg view
      RelativeLayout rllBg = (RelativeLayout) rootView;

      // Last lookup. Since rllBg needs no check, this is the only id assigned after rl1.
      id = R.id.tv_queue_time;
      TextView tvQueueTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvQueueTime == null) {
        break missingId;
      }

      // rootView appears twice, as root and as rllBg, so getRoot() and rllBg return the same
      // RelativeLayout.
      return new FloatQueueViewBinding((RelativeLayout) rootView, exit, fastPass, hide,
          queueModuleFlipper, queueRl, queueWa, rl1, rllBg, tvQueueTime);
    }
    // Turns the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
