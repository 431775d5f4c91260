/*
 * Binds the item_ai layout, a LinearLayout root holding a left and a right RelativeLayout and
 * TextView pair, plus a FrameLayout, three icons and a text view on the left side. inflate builds
 * the tree, and bind finds all nine children by ID, failing on the first absent one. The private
 * constructor stores them in public final fields that callers set directly.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemAiRlLeft;

  @NonNull
  public final RelativeLayout itemAiRlRight;

  @NonNull
  public final TextView itemAiTvLeft;

  @NonNull
  public final TextView itemAiTvRight;

  @NonNull
  public final FrameLayout leftFr;

  @NonNull
  public final ImageView leftIvCai;

  @NonNull
  public final ImageView leftIvCopy;

  /**
   * Typed TextView, unlike the other left_iv_ entries, which are ImageViews. The layout must keep
   * a TextView at this ID or the cast in bind throws.
   */
  @NonNull
  public final TextView leftIvLoading;

  @NonNull
  public final ImageView leftIvZan;

  /**
   * Reached only through bind, so every argument has already been checked for null.
   */
  private ItemAiBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout itemAiRlLeft,
      @NonNull RelativeLayout itemAiRlRight, @NonNull TextView itemAiTvLeft,
      @NonNull TextView itemAiTvRight, @NonNull FrameLayout leftFr, @NonNull ImageView leftIvCai,
      @NonNull ImageView leftIvCopy, @NonNull TextView leftIvLoading, @NonNull ImageView leftIvZan) {
    this.rootView = rootView;
    this.itemAiRlLeft = itemAiRlLeft;
    this.itemAiRlRight = itemAiRlRight;
    this.itemAiTvLeft = itemAiTvLeft;
    this.itemAiTvRight = itemAiTvRight;
    this.leftFr = leftFr;
    this.leftIvCai = leftIvCai;
    this.leftIvCopy = leftIvCopy;
    this.leftIvLoading = leftIvLoading;
    this.leftIvZan = leftIvZan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below so that bind
    // always gets the item root, and attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    missingId: {
      // id changes before each lookup, so a break leaves the failing ID in it. For example, a
      // layout with item_ai_rl_left but no item_ai_rl_right throws naming item_ai_rl_right, and
      // nothing after it is searched.
      id = R.id.item_ai_rl_left;
      RelativeLayout itemAiRlLeft = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (itemAiRlLeft == null) {
        break missingId;
      }

      id = R.id.item_ai_rl_right;
      RelativeLayout itemAiRlRight = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (itemAiRlRight == null) {
        break missingId;
      }

      id = R.id.item_ai_tv_left;
      TextView itemAiTvLeft = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemAiTvLeft == null) {
        break missingId;
      }

      id = R.id.item_ai_tv_right;
      TextView itemAiTvRight = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemAiTvRight == null) {
        break missingId;
      }

      id = R.id.left_fr;
      FrameLayout leftFr = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (leftFr == null) {
        break missingId;
      }

      id = R.id.left_iv_cai;
      ImageView leftIvCai = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (leftIvCai == null) {
        break missingId;
      }

      id = R.id.left_iv_copy;
      ImageView leftIvCopy = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (leftIvCopy == null) {
        break missingId;
      }

      id = R.id.left_iv_loading;
      TextView leftIvLoading = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (leftIvLoading == null) {
        break missingId;
      }

      id = R.id.left_iv_zan;
      ImageView leftIvZan = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (leftIvZan == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after every child was found.
      return new ItemAiBinding((LinearLayout) rootView, itemAiRlLeft, itemAiRlRight, itemAiTvLeft,
          itemAiTvRight, leftFr, leftIvCai, leftIvCopy, leftIvLoading, leftIvZan);
    }
    // Reached only by a break, and the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
