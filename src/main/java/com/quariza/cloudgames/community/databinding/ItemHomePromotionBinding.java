/*
 * Binds the item_home_promotion layout into one holder of final fields: a CardView root holding an
 * avatar image, a RealtimeBlurView, a RelativeLayout and four text views. inflate builds the tree
 * from the layout and forwards it to bind, and bind can also take a root inflated elsewhere. All
 * seven children are required. The holder is only constructed once every lookup has returned
 * non-null, so callers can use its fields without null checks.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView;

public final class ItemHomePromotionBinding {
  /**
   * Kept private and exposed through getRoot, typed as CardView because bind casts the root to
   * that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAvatarP;

  @NonNull
  public final RealtimeBlurView realBlur;

  @NonNull
  public final RelativeLayout rlCurtain;

  @NonNull
  public final TextView tvPDes;

  @NonNull
  public final TextView tvPTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  private ItemHomePromotionBinding(@NonNull CardView rootView, @NonNull ImageView ivAvatarP,
      @NonNull RealtimeBlurView realBlur, @NonNull RelativeLayout rlCurtain,
      @NonNull TextView tvPDes, @NonNull TextView tvPTitle, @NonNull TextView tvScore,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatarP = ivAvatarP;
    this.realBlur = realBlur;
    this.rlCurtain = rlCurtain;
    this.tvPDes = tvPDes;
    this.tvPTitle = tvPTitle;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the add happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePromotionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; every break follows an assignment, so when the throw
    // below runs it always names the missing view.
    int id;
    // Lookups run in this fixed order, so only the first absent view is reported. If tv_p_title is
    // missing, id is left at R.id.tv_p_title and tv_score and tv_time are never tried.
    missingId: {
      id = R.id.iv_avatar_p;
      ImageView ivAvatarP = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAvatarP == null) {
        break missingId;
      }

      id = R.id.real_blur;
      RealtimeBlurView realBlur = (RealtimeBlurView) ViewFinder.findChildViewById(id, rootView);
      if (realBlur == null) {
        break missingId;
      }

      id = R.id.rl_curtain;
      RelativeLayout rlCurtain = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlCurtain == null) {
        break missingId;
      }

      id = R.id.tv_p_des;
      TextView tvPDes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPDes == null) {
        break missingId;
      }

      id = R.id.tv_p_title;
      TextView tvPTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPTitle == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView, which is separate
      // from the missing-view error.
      return new ItemHomePromotionBinding((CardView) rootView, ivAvatarP, realBlur, rlCurtain,
          tvPDes, tvPTitle, tvScore, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
